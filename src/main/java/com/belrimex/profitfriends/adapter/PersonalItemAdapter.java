/*
 * Fills each row of a personal-item list from a PseronalItemInfo. The image view gets the item's
 * resource as its background, and the item's isUseSubtitle flag picks one of two title layouts, so
 * only one layout is shown per row.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.PseronalItemInfo;

import java.util.List;

/**
 * @describe Item列表适配器
 */
public class PersonalItemAdapter extends BaseQuickAdapter<PseronalItemInfo, BaseViewHolder> {

    public PersonalItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PersonalItemAdapter(@Nullable List<PseronalItemInfo> data) {
        super(data);
    }

    public PersonalItemAdapter(int layoutResId, @Nullable List<PseronalItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PseronalItemInfo item) {
        helper.setBackgroundRes(R.id.img, item.getResourceId());
        // Single-title mode: setGone shows a view when its flag is true, so only R.id.title stays
        // visible and the title/subtitle pair is removed.
        if (!item.isUseSubtitle()) {
            helper.setText(R.id.title, item.getTitle())
                    .setGone(R.id.title, true)
                    .setGone(R.id.title_subtitle, false)
                    .setGone(R.id.title_title, false);
        } else {
            // Both branches set all three views, because a recycled row may still carry the other
            // mode's visibility.
            helper.setText(R.id.title_title, item.getTitle())
                    .setText(R.id.title_subtitle, item.getSubtitle())
                    .setGone(R.id.title, false)
                    .setGone(R.id.title_subtitle, true)
                    .setGone(R.id.title_title, true);
        }


    }
}
