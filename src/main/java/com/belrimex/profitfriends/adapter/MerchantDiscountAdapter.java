/*
 * Renders each WelfareModel as a discount ticket row. It fixes the badge to a discount label on
 * the zhek background, shows the end-time line and fills the title, subtitle and count texts. It
 * then hides the count, used-stamp, button and spacer views. Every one of these views has its
 * visibility set on each bind, so a recycled row never keeps the previous item's visibility.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.WelfareModel;

import java.util.List;

public class MerchantDiscountAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> {
    public MerchantDiscountAdapter(int layoutResId, @Nullable List<WelfareModel> data) {
        super(layoutResId, data);
    }

    public MerchantDiscountAdapter(@Nullable List<WelfareModel> data) {
        super(data);
    }

    public MerchantDiscountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel model) {
        TextView type = helper.getView(R.id.tv_welfare_Type);
        TextView title = helper.getView(R.id.tv_welfare_title);
        TextView welfare = helper.getView(R.id.tv_welfare_welfare);
        ImageView used = helper.getView(R.id.iv_welfare_used);
        TextView total = helper.getView(R.id.tv_welfare_total);
        TextView remain = helper.getView(R.id.tv_welfare_remain);
        TextView bt = helper.getView(R.id.tv_welfare_bt);
        TextView endtime = helper.getView(R.id.tv_welfare_endtime);
        Space space = helper.getView(R.id.sp_welfare);
        endtime.setVisibility(View.VISIBLE);
        total.setVisibility(View.GONE);
        remain.setVisibility(View.GONE);
        // The end-time string is shown exactly as the model formats it, after a fixed label.
        endtime.setText("截止时间：" + model.getEndTimeStr());
        type.setVisibility(View.VISIBLE);
        type.setText("折扣\n%");
        type.setTextSize(13);


        title.setText(model.getMainName());
        welfare.setText(model.getSubName());
        // A total that ObjectUtils.isEmpty treats as empty shows as zero rather than blank. For
        // example, a total of 12 reads "共12份  ", and the two trailing spaces separate it from the
        // remaining count.
        if (ObjectUtils.isEmpty(model.getTotal())) {
            total.setText("共0份  ");
        } else {
            total.setText("共" + model.getTotal() + "份  ");
        }
        // The remaining count follows the same rule, so an empty value reads "剩余0份".
        if (ObjectUtils.isEmpty(model.getRemain())) {
            remain.setText("剩余0份");
        } else {
            remain.setText("剩余" + model.getRemain() + "份");
        }
        used.setVisibility(View.GONE);
        bt.setVisibility(View.GONE);
        space.setVisibility(View.GONE);

        // Background, button text and colours are reapplied on every bind. The count texts are
        // already filled and coloured, so showing them only needs the visibility calls above
        // changed.
        type.setBackgroundResource(R.mipmap.zhek);
        bt.setText(mContext.getString(R.string.welfare_btget));
        total.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
        remain.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        remain.setBackgroundResource(R.drawable.shape_ticket_yello);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_black));
        welfare.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
    }
}
