/*
 * Binds each transaction record to a row, filling title, helper user name, creation time and
 * payment amount straight from the RecordModel.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.RecordModel;

import java.util.List;

/**
 * @describe 交易记录
 */
public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    public RecordAdapter(int layoutResId, @Nullable List<RecordModel> data) {
        super(layoutResId, data);
    }

    public RecordAdapter(@Nullable List<RecordModel> data) {
        super(data);
    }


    public RecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        // Values are set as the model returns them, with no formatting; all four fields are
        // written on each bind, so nothing from a recycled row's earlier item remains.
        helper.setText(R.id.tv_recored_title, item.getTitle());
        helper.setText(R.id.tv_recored_name, item.getHelpUserName());
        helper.setText(R.id.tv_recored_time, item.getCreateTime());
        helper.setText(R.id.tv_recored_money, item.getPayAmount());
    }
}
