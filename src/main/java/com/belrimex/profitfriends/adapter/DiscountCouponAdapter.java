/*
 * Binds each WelfareModel coupon row in a BaseQuickAdapter list. convert first fills the fixed "券"
 * badge, the two names and the share counts. It then walks a decision tree on state, draw type,
 * whether the user has drawn, and the win and finish flags to pick one of several looks. The looks
 * differ in whether the status image and action button show, which ticket background is used, and
 * whether the texts are greyed. Every leaf of the tree sets the same group of view properties.
 * Rows are recycled, so a property left unset would carry over from the item shown before.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.WelfareModel;

import java.util.List;

/**
 * 卡券列表
 */
public class DiscountCouponAdapter extends BaseQuickAdapter<WelfareModel,BaseViewHolder> {

    /**
     * Each constructor hands its arguments unchanged to BaseQuickAdapter; the annotation allows a
     * null data list.
     */
    public DiscountCouponAdapter(@LayoutRes int layoutResId, @Nullable List<WelfareModel> data) {
        super(layoutResId, data);
    }

    public DiscountCouponAdapter(@Nullable List<WelfareModel> data) {
        super(data);
    }

    public DiscountCouponAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * BaseQuickAdapter calls this for each bound position. The row layout must contain every id
     * looked up below, since all of them are dereferenced on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {
        TextView ticket_tv = helper.getView(R.id.tv_welfare_Type);
        TextView title_tv = helper.getView(R.id.tv_welfare_title);
        TextView subtitle_tv = helper.getView(R.id.tv_welfare_welfare);
        ImageView type_img = helper.getView(R.id.iv_welfare_used);
        TextView total_tv = helper.getView(R.id.tv_welfare_total);
        TextView remain_tv = helper.getView(R.id.tv_welfare_remain);
        TextView btget=  helper.getView(R.id.tv_welfare_bt);
        // The badge is made visible with the same text and size on every bind, so no earlier row
        // can leave it changed.
        ticket_tv.setVisibility(View.VISIBLE);
        ticket_tv.setText("券");
        ticket_tv.setTextSize(20);
        title_tv.setText(item.getMainName());
        subtitle_tv.setText(item.getSubName());
        // ObjectUtils.isEmpty counts null (and empty strings or collections) as empty, so a
        // missing total reads "共0份  " instead of showing "null"; a total of 20 reads "共20份  ". The
        // two trailing spaces pad it before the remaining count.
        if (ObjectUtils.isEmpty(item.getTotal())) {
            total_tv.setText("共0份  ");
        } else {
            total_tv.setText("共" + item.getTotal() + "份  ");
        }
        // The same rule applies to the remaining count: null shows "剩余0份", and 5 shows "剩余5份".
        if (ObjectUtils.isEmpty(item.getRemain())) {
            remain_tv.setText("剩余0份");
        } else {
            remain_tv.setText("剩余" + item.getRemain() + "份");
        }
        // Only state 1 enters the draw logic. Any other value, for example 0, falls through to the
        // not-started look at the end.
        if (item.getState() == 1) {
            // Draw type 1 takes the passphrase (口令) path. Every other draw type is handled as the
            // picture path below.
            if (item.getDrawType() == 1) {
                //口令
                if (item.getIsUserDraw() == 1) {
                    //领取
                    if (item.getIsWin() == 0) {
                        //未中奖
                        type_img.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the button's space in the row, so the layout does not
                        // shift between drawn and undrawn rows. A not-won row gets the zhek_
                        // background, the wzj image and greyed texts.
                        btget.setVisibility(View.INVISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek_);
                        type_img.setImageResource(R.mipmap.wzj);
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    } else {
                        //中奖
                        type_img.setVisibility(View.VISIBLE);
                        // This is the same greyed look as the not-won branch; only the status
                        // image (yzj) tells the two apart.
                        btget.setVisibility(View.INVISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek_);
                        type_img.setImageResource(R.mipmap.yzj);
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    }
                } else {
                    // The user has not drawn. isFinish 1 means the coupon is used up, which shows
                    // the ylw image with the greyed look.
                    if (item.getIsFinish() == 1){
                        //抽完
                        type_img.setVisibility(View.VISIBLE);
                        btget.setVisibility(View.INVISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek_);
                        type_img.setImageResource(R.mipmap.ylw);
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    }else {
                        //未领取
                        type_img.setVisibility(View.GONE);
                        // This is the only passphrase outcome that offers an action: the status
                        // image is GONE, the button is visible, and the ticket uses the zhek
                        // background with red remaining text on the yellow shape, a black title
                        // and a blue subtitle.
                        btget.setVisibility(View.VISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek);
                        // Button text is set only in the two branches that make the button
                        // visible. Hidden branches leave whatever label the recycled view had.
                        btget.setText(mContext.getString(R.string.welfare_btget_draw));
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        remain_tv.setBackgroundResource(R.drawable.shape_ticket_yello);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_black));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
                    }
                }
            } else {
                //图片
                if (item.getIsUserDraw() == 1) {
                    //图片已领取
                    type_img.setVisibility(View.VISIBLE);
                    // On the picture path a drawn coupon always shows ylq with greyed texts; the
                    // win flag is not read here.
                    btget.setVisibility(View.INVISIBLE);
                    ticket_tv.setBackgroundResource(R.mipmap.zhek_);
                    type_img.setImageResource(R.mipmap.ylq);
                    total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                    remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
                    title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                } else {
                    //图片未领取
                    if (item.getIsFinish() == 1){
                        //抽完
                        type_img.setVisibility(View.VISIBLE);
                        // A picture coupon that is undrawn but finished gets the same ylw greyed
                        // look as the passphrase path.
                        btget.setVisibility(View.INVISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek_);
                        type_img.setImageResource(R.mipmap.ylw);
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    }else {
                        //未领取
                        type_img.setVisibility(View.GONE);
                        // This matches the passphrase draw branch except that the label comes from
                        // welfare_btget instead of welfare_btget_draw.
                        btget.setVisibility(View.VISIBLE);
                        ticket_tv.setBackgroundResource(R.mipmap.zhek);
                        btget.setText(mContext.getString(R.string.welfare_btget));
                        total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        remain_tv.setBackgroundResource(R.drawable.shape_ticket_yello);
                        title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_black));
                        subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
                    }

                }
            }
        } else {
            //未开始
            type_img.setVisibility(View.GONE);
            // In the not-started look the status image is GONE rather than hidden and no image is
            // assigned. The button is INVISIBLE and every text is greyed.
            btget.setVisibility(View.INVISIBLE);
            ticket_tv.setBackgroundResource(R.mipmap.zhek_);
            total_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
            remain_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
            remain_tv.setBackgroundResource(R.drawable.shape_help_grey);
            title_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
            subtitle_tv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
        }
    }
}
