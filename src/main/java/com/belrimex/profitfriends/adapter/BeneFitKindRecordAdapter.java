/*
 * Shows a list of BeneFitKindModel records, writing each item's content and creation time into two
 * text views per row. It keeps no state, and BaseQuickAdapter calls convert for each bound row.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.BeneFitKindModel;

import java.util.List;

public class BeneFitKindRecordAdapter extends BaseQuickAdapter<BeneFitKindModel, BaseViewHolder> {
    public BeneFitKindRecordAdapter(int layoutResId, @Nullable List<BeneFitKindModel> data) {
        super(layoutResId, data);
    }


    public BeneFitKindRecordAdapter(@Nullable List<BeneFitKindModel> data) {
        super(data);
    }

    public BeneFitKindRecordAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, BeneFitKindModel item) {
        helper.setText(R.id.tv_record_name, item.getContent());
        // The creation time is shown as the model supplies it, with no formatting here.
        helper.setText(R.id.tv_record_time, item.getCreateTime());
    }
}
