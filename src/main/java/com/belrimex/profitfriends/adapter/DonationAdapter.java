/*
 * Shows donations as numbered rows: each title is prefixed with its 1-based adapter position, and
 * the subtitle holds the description.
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
 * 捐赠条目
 */
public class DonationAdapter extends BaseQuickAdapter<DonationModel,BaseViewHolder> {
    public DonationAdapter(@LayoutRes int layoutResId, @Nullable List<DonationModel> data) {
        super(layoutResId, data);
    }

    public DonationAdapter(@Nullable List<DonationModel> data) {
        super(data);
    }

    public DonationAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationModel item) {
        // Java evaluates left to right, so the position is incremented as an int before the string
        // join. A row at position 2 with title "A" reads "3.A".
        helper.setText(R.id.tv_title,helper.getAdapterPosition()+1+"."+item.getTitle());
        helper.setText(R.id.tv_subtitle,item.getDescription());
    }
}
