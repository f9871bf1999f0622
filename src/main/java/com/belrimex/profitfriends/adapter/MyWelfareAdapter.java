/*
 * Renders each welfare entry in one of two layouts. Types 1 and 2 use a ticket layout with a
 * badge, name, deadline and subtitle. Any other type uses a kind layout with an image, a name and
 * count labels. Each branch sets the visibility of both layouts, so a recycled row never shows
 * both, and each branch picks its status stamp from the state value. The card button is shown only
 * for kinds 1 and 2.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.MyWelfareModel;

import java.util.List;

public class MyWelfareAdapter extends BaseQuickAdapter<MyWelfareModel, BaseViewHolder> {
    public MyWelfareAdapter(int layoutResId, @Nullable List<MyWelfareModel> data) {
        super(layoutResId, data);
    }

    public MyWelfareAdapter(@Nullable List<MyWelfareModel> data) {
        super(data);
    }

    public MyWelfareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWelfareModel model) {
        LinearLayout ly_itemlayout_ticket = helper.getView(R.id.ly_itemlayout_ticket);
        LinearLayout ly_itemlayout_kind = helper.getView(R.id.ly_itemlayout_kind);

        TextView tv_card = helper.getView(R.id.tv_card);
        TextView type = helper.getView(R.id.tv_welfare_Type);
        TextView title = helper.getView(R.id.tv_welfare_title);
        TextView time = helper.getView(R.id.tv_welfare_time);
        TextView welfare = helper.getView(R.id.tv_welfare_welfare);
        ImageView used = helper.getView(R.id.iv_welfare_used);

        ImageView iv_welfare_img = helper.getView(R.id.iv_welfare_img);
        TextView tv_welfare_title_kind = helper.getView(R.id.tv_welfare_title_kind);
        TextView tv_welfare_total = helper.getView(R.id.tv_welfare_total);
        TextView tv_welfare_remain = helper.getView(R.id.tv_welfare_remain);
        ImageView iv_welfare_used_kind = helper.getView(R.id.iv_welfare_used_kind);

        // The button is registered before branching, so its clicks reach the adapter's child click
        // listener on every row where it is visible.
        helper.addOnClickListener(R.id.tv_card);
        // Type 1 shows a discount label in 13sp text, and the ticket views take name, deadline and
        // subtitle straight from the model.
        if (model.getType() == 1) {
            ly_itemlayout_ticket.setVisibility(View.VISIBLE);
            ly_itemlayout_kind.setVisibility(View.GONE);
            type.setVisibility(View.VISIBLE);
            type.setText("折扣\n%");
            type.setTextSize(13);

            title.setText(model.getWelfareName());
            time.setText(model.getDeadlineTime());
            welfare.setText(model.getWelfareSubname());
            // State 0 hides the stamp and uses the zhek badge background. State 1 shows ysy, and
            // any other value shows ygq; both use the zhek_ background.
            if (model.getState() == 0) {
                used.setVisibility(View.GONE);
                type.setBackgroundResource(R.mipmap.zhek);
            } else if (model.getState() == 1) {
                used.setImageResource(R.mipmap.ysy);
                used.setVisibility(View.VISIBLE);
                type.setBackgroundResource(R.mipmap.zhek_);
            } else {
                used.setImageResource(R.mipmap.ygq);
                used.setVisibility(View.VISIBLE);
                type.setBackgroundResource(R.mipmap.zhek_);
            }
            if (model.getKind() == 1 || model.getKind() == 2) {
                tv_card.setVisibility(View.VISIBLE);
            }else {
                tv_card.setVisibility(View.GONE);
            }
        } else if (model.getType() == 2) {
            // Type 2 differs from type 1 only in the badge text "券" and its 20sp size. The stamp
            // and card rules are the same.
            ly_itemlayout_ticket.setVisibility(View.VISIBLE);
            ly_itemlayout_kind.setVisibility(View.GONE);
            type.setVisibility(View.VISIBLE);
            type.setText("券");
            type.setTextSize(20);

            title.setText(model.getWelfareName());
            time.setText(model.getDeadlineTime());
            welfare.setText(model.getWelfareSubname());

            if (model.getState() == 0) {
                used.setVisibility(View.GONE);
                type.setBackgroundResource(R.mipmap.zhek);
            } else if (model.getState() == 1) {
                used.setImageResource(R.mipmap.ysy);
                used.setVisibility(View.VISIBLE);
                type.setBackgroundResource(R.mipmap.zhek_);
            } else {
                used.setImageResource(R.mipmap.ygq);
                used.setVisibility(View.VISIBLE);
                type.setBackgroundResource(R.mipmap.zhek_);
            }
            if (model.getKind() == 1 || model.getKind() == 2) {
                tv_card.setVisibility(View.VISIBLE);
            }else {
                tv_card.setVisibility(View.GONE);
            }
        } else {
            // Ticket views are not reset here because they are hidden together with the ticket
            // layout.
            ly_itemlayout_ticket.setVisibility(View.GONE);
            ly_itemlayout_kind.setVisibility(View.VISIBLE);
            // The image call passes wel_mr and 300, 300 but reads no field of the model.
            GlideLoadUtils.getInstance().glideLoad(mContext, "", iv_welfare_img, R.mipmap.wel_mr, 300, 300);
            tv_welfare_title_kind.setText(model.getWelfareName());
            // These labels carry no numbers, unlike the counts filled in by the other welfare
            // adapters.
            tv_welfare_total.setText("共份");
            tv_welfare_remain.setText("剩余份");
            // The kind layout has its own stamp view: state 0 shows dfh and any other state shows
            // yfh, so the stamp is always visible.
            if (model.getState() == 0) {
                iv_welfare_used_kind.setImageResource(R.mipmap.dfh);
                iv_welfare_used_kind.setVisibility(View.VISIBLE);
            } else {
                iv_welfare_used_kind.setImageResource(R.mipmap.yfh);
                iv_welfare_used_kind.setVisibility(View.VISIBLE);
            }
            if (model.getKind() == 1 || model.getKind() == 2) {
                tv_card.setVisibility(View.VISIBLE);
            }else {
                tv_card.setVisibility(View.GONE);
            }
        }

    }
}
