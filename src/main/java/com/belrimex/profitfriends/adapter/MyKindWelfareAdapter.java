/*
 * Renders each in-kind welfare item with an image, a name, either a card button or share counts,
 * and a status stamp. The stamp is chosen from the order flag and the sum state.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.MyKindWelfareModel;

import java.util.List;

public class MyKindWelfareAdapter extends BaseQuickAdapter<MyKindWelfareModel, BaseViewHolder> {
    public MyKindWelfareAdapter(int layoutResId, @Nullable List<MyKindWelfareModel> data) {
        super(layoutResId, data);
    }

    public MyKindWelfareAdapter(@Nullable List<MyKindWelfareModel> data) {
        super(data);
    }

    public MyKindWelfareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyKindWelfareModel model) {
        TextView title = helper.getView(R.id.tv_welfare_title);
        TextView total = helper.getView(R.id.tv_welfare_total);
        TextView remain = helper.getView(R.id.tv_welfare_remain);
        ImageView used = helper.getView(R.id.iv_welfare_used);
        ImageView iv_welfare_img = helper.getView(R.id.iv_welfare_img);
        LinearLayout ly_num = helper.getView(R.id.ly_num);
        TextView tv_card = helper.getView(R.id.tv_card);

        // The item's list image loads with wel_mr and 300, 300 passed to the shared loader.
        GlideLoadUtils.getInstance().glideLoad(mContext, model.getListImg(), iv_welfare_img, R.mipmap.wel_mr, 300, 300);
        title.setText(model.getWelfareName());
        // Kinds 1 and 2 replace the counts block with a card button, which is also registered as a
        // child click target. Any other kind shows the counts and hides the button.
        if (model.getKind() == 1 || model.getKind() == 2) {
            tv_card.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_card);
            ly_num.setVisibility(View.GONE);
        } else {
            ly_num.setVisibility(View.VISIBLE);
            tv_card.setVisibility(View.GONE);
            // Empty totals or remainders display as zero. A remainder of 3, for example, reads
            // "剩余3份".
            if (ObjectUtils.isEmpty(model.getTotal())) {
                total.setText("共0份");
            } else {
                total.setText("共" + model.getTotal() + "份");
            }
            if (ObjectUtils.isEmpty(model.getRemain())) {
                remain.setText("剩余0份");
            } else {
                remain.setText("剩余" + model.getRemain() + "份");
            }
        }
        // For ordered items, sum state 7 shows dfh, and both 8 and 9 show yfh. Any other sum state
        // changes neither the visibility nor the image, so the stamp keeps what the recycled view
        // had.
        if (model.getIsOrder() == 1) {
            if (model.getSumState() == 7) {
                used.setVisibility(View.VISIBLE);
                used.setBackgroundResource(R.mipmap.dfh);
            } else if (model.getSumState() == 8) {
                used.setVisibility(View.VISIBLE);
                used.setBackgroundResource(R.mipmap.yfh);
            } else if (model.getSumState() == 9) {
                used.setVisibility(View.VISIBLE);
                used.setBackgroundResource(R.mipmap.yfh);
            }
        } else {
            // For unordered items, sum state 0 shows dlq and every other value shows ysx, so the
            // stamp is always visible on this branch.
            if (model.getSumState() == 0) {
                used.setVisibility(View.VISIBLE);
                used.setBackgroundResource(R.mipmap.dlq);
            } else {
                used.setVisibility(View.VISIBLE);
                used.setBackgroundResource(R.mipmap.ysx);
            }
        }
    }
}
