/*
 * Binds each saved address to a row showing receiver, phone and full address. It registers three
 * action views as child click targets for the owning screen to handle.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.AddressModel;

import java.util.List;

public class MyAddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public MyAddressAdapter(int layoutResId, @Nullable List<AddressModel> data) {
        super(layoutResId, data);
    }

    public MyAddressAdapter(@Nullable List<AddressModel> data) {
        super(data);
    }

    public MyAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel model) {
        // These calls only make the views report clicks. What each action does is decided by the
        // item-child click listener set on the adapter.
        helper.addOnClickListener(R.id.tv_address_do);
        helper.addOnClickListener(R.id.tv_address_edt);
        helper.addOnClickListener(R.id.tv_address_del);

        helper.setText(R.id.tv_address_name, model.getReceiver());
        helper.setText(R.id.tv_address_phone, model.getReceiverPhone());
        // Province, city, area and street address are joined directly, with no separator between
        // them.
        helper.setText(R.id.tv_address_describe, model.getReceiverProvince() + model.getReceiverCity() + model.getReceiverArea() + model.getReceiverAddress());

    }
}
