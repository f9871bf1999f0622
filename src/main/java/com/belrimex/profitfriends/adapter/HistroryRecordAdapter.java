/*
 * Lists past donation records. Each title is prefixed with its adapter position, and the subtitle
 * states how many staff donated and the total amount.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.DonationModel;

import java.util.List;

/**
 * 历史记录
 */
public class HistroryRecordAdapter extends BaseQuickAdapter<DonationModel,BaseViewHolder> {
    public HistroryRecordAdapter(@LayoutRes int layoutResId, @Nullable List<DonationModel> data) {
        super(layoutResId, data);
    }

    public HistroryRecordAdapter(@Nullable List<DonationModel> data) {
        super(data);
    }

    public HistroryRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationModel item) {

        // The position is used as is, with no offset, so the row at adapter position 0 reads
        // "0.Title".
        helper.setText(R.id.tv_title,helper.getAdapterPosition()+"."+item.getTitle());
        // The values are joined as returned: totalNum 12 and realAmount 300 give "12名员工捐赠300元".
        helper.setText(R.id.tv_subtitle,item.getTotalNum()+"名员工捐赠"+item.getRealAmount()+"元");
    }
}
