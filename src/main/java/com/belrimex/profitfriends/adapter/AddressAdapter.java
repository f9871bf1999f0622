/*
 * Binds AddressModel rows to a selectable address list. convert sets the checkbox from the model's
 * checked flag and fills in the receiver's name, phone and full address.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<AddressModel> data) {
        super(layoutResId, data);
    }

    public AddressAdapter(@Nullable List<AddressModel> data) {
        super(data);
    }

    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        helper.setChecked(R.id.cb_address, item.isChecked());
        helper.setText(R.id.tv_address_name, item.getReceiver());
        helper.setText(R.id.tv_address_phone, item.getReceiverPhone());
        // The four address parts are concatenated with no separator, so parts "P", "C", "A" and
        // "D" show as "PCAD". A null part appears as the text "null".
        helper.setText(R.id.tv_address_describe, item.getReceiverProvince() + item.getReceiverCity() + item.getReceiverArea() + item.getReceiverAddress());
    }
}
