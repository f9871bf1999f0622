/*
 * Lists DonationnUserModel rows but writes only the holder's adapter position into tv_name. No
 * field of the item is read.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.DonationnUserModel;

import java.util.List;

public class CollectionInfoAdapter extends BaseQuickAdapter<DonationnUserModel, BaseViewHolder> {
    public CollectionInfoAdapter(int layoutResId, @Nullable List<DonationnUserModel> data) {
        super(layoutResId, data);
    }


    public CollectionInfoAdapter(@Nullable List<DonationnUserModel> data) {
        super(data);
    }

    public CollectionInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationnUserModel item) {
        // Appending "" turns the int into text, so setText does not treat it as a string resource
        // id. With no header, the first row shows "0".
        helper.setText(R.id.tv_name, helper.getAdapterPosition() + "");
    }
}
