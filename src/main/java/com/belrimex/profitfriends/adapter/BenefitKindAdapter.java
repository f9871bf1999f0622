/*
 * Renders WelfareModel entries as cards with an image, a name, total and remaining counts, and a
 * status badge. convert first fills in the text and image. It then walks the state, drawType,
 * isUserDraw, isWin and isFinish flags to choose the badge image and a greyed or active colour
 * scheme. Only one combination leaves the card active: state 1, isUserDraw not 1 and isFinish not
 * 1. Every other path greys the title, total and remaining views.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.WelfareModel;

import java.util.List;

public class BenefitKindAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> {
    public BenefitKindAdapter(int layoutResId, @Nullable List<WelfareModel> data) {
        super(layoutResId, data);
    }

    public BenefitKindAdapter(@Nullable List<WelfareModel> data) {
        super(data);
    }

    public BenefitKindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {
        // The views are fetched once so each branch below can set them directly. Every branch sets
        // the badge visibility, the three text colours and the remaining background, because
        // RecyclerView reuses holders and a skipped property would keep the previous card's look.
        TextView ivTitle = helper.getView(R.id.tv_welfare_title);
        TextView tvTotal = helper.getView(R.id.tv_welfare_total);
        TextView tvRemain = helper.getView(R.id.tv_welfare_remain);
        ImageView ivUsed = helper.getView(R.id.iv_welfare_used);
        ImageView ivImg = helper.getView(R.id.iv_welfare_img);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), ivImg, R.mipmap.wel_mr, 300, 300);
        ivTitle.setText(item.getMainName());
        // ObjectUtils.isEmpty treats null as empty, so a missing total prints as 0: null gives
        // "共0份 " and 12 gives "共12份 ". The trailing space is part of the text.
        if (ObjectUtils.isEmpty(item.getTotal())) {
            tvTotal.setText("共" + 0 + "份 ");
        } else {
            tvTotal.setText("共" + item.getTotal() + "份 ");
        }

        // The remaining count follows the same rule as the total, so null shows "剩余0份 ".
        if (ObjectUtils.isEmpty(item.getRemain())) {
            tvRemain.setText("剩余" + 0 + "份 ");
        } else {
            tvRemain.setText("剩余" + item.getRemain() + "份 ");
        }


        // Any state other than 1 skips all draw checks and shows the greyed card without a badge.
        if (item.getState() == 1) {
            // With drawType 1, the badge for a user who has drawn is chosen by isWin. For any
            // other drawType, a user who has drawn always gets ylq.
            if (item.getDrawType() == 1) {
                if (item.getIsUserDraw() == 1) {   //包括已中奖和未中奖
                    // isWin 0 selects wzj and any other value selects yzj. Both outcomes use the
                    // same greyed colours, so only the badge differs.
                    if (item.getIsWin() == 0) {
                        ivUsed.setVisibility(View.VISIBLE);
                        ivUsed.setImageResource(R.mipmap.wzj);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    } else {
                        ivUsed.setVisibility(View.VISIBLE);
                        ivUsed.setImageResource(R.mipmap.yzj);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));

                    }
                } else {   //没有抽奖的用户
                    // For a user who has not drawn, isFinish 1 shows ylw and greys the card. The
                    // same check repeats unchanged in the other drawType branch.
                    if (item.getIsFinish() == 1) {
                        ivUsed.setVisibility(View.VISIBLE);
                        ivUsed.setImageResource(R.mipmap.ylw);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    } else {  //未结束的抽奖  还未参与的状态
                        // This is the only active style. It hides the badge, shows the remaining
                        // count in red on shape_ticket_yello, and draws the title in
                        // default_text_black.
                        ivUsed.setVisibility(View.GONE);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        tvRemain.setBackgroundResource(R.drawable.shape_ticket_yello);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_black));
                    }
                }
            } else {
                // A user who has drawn under a drawType other than 1 gets ylq, without any check
                // of isWin or isFinish.
                if (item.getIsUserDraw() == 1) {
                    ivUsed.setVisibility(View.VISIBLE);
                    ivUsed.setImageResource(R.mipmap.ylq);
                    tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                    tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
                    ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                } else {
                    if (item.getIsFinish() == 1) {
                        ivUsed.setVisibility(View.VISIBLE);
                        ivUsed.setImageResource(R.mipmap.ylw);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
                    } else {
                        ivUsed.setVisibility(View.GONE);
                        tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
                        tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        tvRemain.setBackgroundResource(R.drawable.shape_ticket_yello);
                        ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_black));
                    }
                }

            }
        } else {
            // A state other than 1 hides the badge instead of showing ylw, even though its colours
            // match the finished style.
            ivUsed.setVisibility(View.GONE);
            tvTotal.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
            tvRemain.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
            tvRemain.setBackgroundResource(R.drawable.shape_help_grey);
            ivTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_grey));
        }


    }
}
