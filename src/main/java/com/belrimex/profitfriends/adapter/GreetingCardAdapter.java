/*
 * Lists greeting cards. Each row shows the title with an icon drawn above it and the send time in
 * the subtitle view, and the card type picks the icon.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.GreetingCardModel;

import java.util.List;

public class GreetingCardAdapter extends BaseQuickAdapter<GreetingCardModel,BaseViewHolder> {

    public GreetingCardAdapter(@LayoutRes int layoutResId, @Nullable List<GreetingCardModel> data) {
        super(layoutResId, data);
    }

    public GreetingCardAdapter(@Nullable List<GreetingCardModel> data) {
        super(data);
    }

    public GreetingCardAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetingCardModel item) {
        TextView title_tv=helper.getView(R.id.tv_tips);
        TextView time_tv=helper.getView(R.id.tv_subtitle);

        // Types 0 and 1 run identical steps with the hk icon. Any other value, for example 2 or
        // -1, gets the znk icon. Title and time are set the same way in every branch.
        if (item.getType()==0){
            title_tv.setText(item.getTitle());
            // Only the top slot gets a drawable, at its intrinsic size. Passing null for the other
            // three sides clears any side icon a recycled row may carry.
            title_tv.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.mipmap.hk),null,null);
            time_tv.setText(item.getSendTime());
        }else if (item.getType()==1){
            title_tv.setText(item.getTitle());
            title_tv.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.mipmap.hk),null,null);
            time_tv.setText(item.getSendTime());
        }else {
            title_tv.setText(item.getTitle());
            title_tv.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.mipmap.znk),null,null);
            time_tv.setText(item.getSendTime());
        }
    }
}
