/*
 * Renders WelfareModel rows as envelope cards using the same welfare row ids as the coupon list.
 * convert hides the count and remaining fields, puts the sub name into the alternate total text
 * field and loads the list image. It then picks the status image and title colour from state, the
 * user's draw flag and the remaining count. Each outcome sets the status image visibility and both
 * colours, so a recycled row does not keep an earlier item's look.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.WelfareModel;

import java.util.List;

/**
 * Constructors pass straight to BaseQuickAdapter; convert is the only override.
 */
public class EnvelopeWelfareAdapter extends BaseQuickAdapter<WelfareModel,BaseViewHolder> {
    public EnvelopeWelfareAdapter(@LayoutRes int layoutResId, @Nullable List<WelfareModel> data) {
        super(layoutResId, data);
    }

    public EnvelopeWelfareAdapter(@Nullable List<WelfareModel> data) {
        super(data);
    }

    public EnvelopeWelfareAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {
        TextView title_tv=helper.getView(R.id.tv_welfare_title);
        TextView total_tv=helper.getView(R.id.tv_welfare_total);
        // The three count fields get their visibility on every bind, because a recycled holder can
        // arrive with any earlier setting.
        total_tv.setVisibility(View.GONE);
        TextView total_tv_text=helper.getView(R.id.tv_welfare_total_text);
        total_tv_text.setVisibility(View.VISIBLE);
        TextView remain_tv=helper.getView(R.id.tv_welfare_remain);
        remain_tv.setVisibility(View.GONE);
        ImageView type_img=helper.getView(R.id.iv_welfare_used);
        title_tv.setText(item.getMainName());
        total_tv_text.setText(item.getSubName());

        ImageView imageView=helper.getView(R.id.iv_welfare_img);
        // The image is reloaded on each bind with the wel_mr mipmap and the values 300 and 300.
        GlideLoadUtils.getInstance().glideLoad(mContext,item.getListImg(), imageView,R.mipmap.wel_mr,300,300);
        // Any state other than 1 takes the final branch: no status image and a grey title.
        if (item.getState()==1){
            // Once the user has drawn, ylq shows whatever the remaining count is.
            if (item.getIsUserDraw()==1){
                //已领取
                type_img.setVisibility(View.VISIBLE);
                type_img.setImageResource(R.mipmap.ylq);
                total_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
                title_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
            }else {
                // Here the remaining count decides, not isFinish. A remain of 0 or below shows ylw
                // with a grey title; a remain of 3 hides the image and turns the title black.
                if (item.getRemain()<=0){
                    //抽完
                    type_img.setVisibility(View.VISIBLE);
                    type_img.setImageResource(R.mipmap.ylw);
                    total_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
                    title_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
                }else {
                    //未领取
                    type_img.setVisibility(View.GONE);
                    total_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_color));
                    title_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_black));
                }
            }
        }else {
            // The not-started look matches the drawn colours but hides the status image entirely.
            type_img.setVisibility(View.GONE);
            total_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
            title_tv.setTextColor(ContextCompat.getColor(mContext,R.color.default_text_grey));
        }
    }
}
