/*
 * Binds ActivityModel rows into a list through BaseQuickAdapter, which calls convert for each row
 * with a recycled BaseViewHolder. The isMy value passed to the three-argument constructor picks
 * one of three labellings of the same views. isMyType is set only there, so one adapter instance
 * renders all of its rows in one mode, and the other constructors leave it at 0.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.ActivityModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<ActivityModel, BaseViewHolder> {
    /**
     * 0 正常 ；1 我发起的；2 我参与的
     */
    private int isMyType;

    public ActivityAdapter(int layoutResId, @Nullable List<ActivityModel> data, int isMy) {
        super(layoutResId, data);
        isMyType = isMy;
    }


    public ActivityAdapter(@Nullable List<ActivityModel> data) {
        super(data);
    }

    public ActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityModel item) {
        RoundedImageView ivImg = helper.getView(R.id.iv_img);
        // Mode 1 hides the author row and the join marker with setGone(false) and overwrites the
        // three label views. The time text joins the begin and end strings with a hyphen, so "A"
        // and "B" give "A-B".
        if (isMyType == 1) {
            helper.setGone(R.id.ly_activity_user, false);
            helper.setGone(R.id.tv_activity_join, false);
            helper.setText(R.id.tv_activity_address_title, "活动地点：");
            helper.setText(R.id.tv_activity_time_title, "报名日期：");
            helper.setText(R.id.tv_activity_type_title, "活动类型：");
            helper.setText(R.id.tv_activity_title, item.getTitle());
            helper.setText(R.id.tv_activity_address, item.getCity());
            helper.setText(R.id.tv_activity_time, item.getBeginTimeStr() + "-" + item.getEndTimeStr());
            helper.setText(R.id.tv_activity_type, item.getCateName());
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getCateImg(), ivImg, R.mipmap.pic_mr, 500, 300);
        } else if (isMyType == 2) {
            // Mode 2 puts the work time in the address slot, the joining unit in the time slot,
            // and the hours plus 小时 in the type slot, so 3 gives "3小时". Its image comes from
            // getListImg instead of getCateImg.
            helper.setGone(R.id.ly_activity_user, false);
            helper.setGone(R.id.tv_activity_join, false);
            helper.setText(R.id.tv_activity_address_title, "日期：");
            helper.setText(R.id.tv_activity_time_title, "参与单位：");
            helper.setText(R.id.tv_activity_type_title, "参与时长：");
            helper.setText(R.id.tv_activity_title, item.getTitle());

            helper.setText(R.id.tv_activity_address, item.getWorkTimeStr());
            helper.setText(R.id.tv_activity_time, item.getJoinUnit());
            helper.setText(R.id.tv_activity_type, item.getCostHour() + "小时");
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), ivImg, R.mipmap.pic_mr, 500, 300);
        } else {
            helper.setText(R.id.tv_activity_title, item.getTitle());
            helper.setText(R.id.tv_activity_user, item.getUserName());
            helper.setText(R.id.tv_activity_address, item.getCity());
            helper.setText(R.id.tv_activity_time, item.getBeginTimeStr() + "-" + item.getEndTimeStr());
            // The join marker shows only when state is 1. Both branches set it, because a recycled
            // holder keeps the last row's visibility.
            if (item.getState() == 1) {
                helper.setGone(R.id.tv_activity_join, true);
            } else {
                helper.setGone(R.id.tv_activity_join, false);
            }
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getCateImg(), ivImg, R.mipmap.pic_mr, 500, 300);
        }
    }
}
