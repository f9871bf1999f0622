/*
 * Binds each pocket record to a row showing the draw amount and time. A card button is added only
 * for kinds 1 and 2.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.MyPacketModel;

import java.util.List;

/**
 * 我的口袋适配器
 */
public class MyPocketAdapter extends BaseQuickAdapter<MyPacketModel, BaseViewHolder> {
    public MyPocketAdapter(int layoutResId, @Nullable List<MyPacketModel> data) {
        super(layoutResId, data);
    }

    public MyPocketAdapter(@Nullable List<MyPacketModel> data) {
        super(data);
    }

    public MyPocketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPacketModel model) {
        // Amount and time are passed straight to setText, so they appear exactly as the model
        // holds them, without formatting.
        helper.setText(R.id.tv_money, model.getDarwAmount());
        helper.setText(R.id.tv_time, model.getDarwTime());
        TextView tv_card = helper.getView(R.id.tv_card);
        // The button is registered as a child click target only when it is shown. The else branch
        // hides it, so a row recycled from kind 1 or 2 does not carry it over.
        if (model.getKind() == 1 || model.getKind() == 2) {
            tv_card.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_card);
        } else {
            tv_card.setVisibility(View.GONE);
        }
    }
}
