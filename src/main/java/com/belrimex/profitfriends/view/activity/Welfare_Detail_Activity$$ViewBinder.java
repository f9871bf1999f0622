/*
 * Binds each listed field of the welfare detail activity to the view with the matching id in the
 * given source, and clears those fields again on unbind. bind runs the same two steps for every
 * field. The Finder looks the id up and fails with the quoted field description if the view is
 * absent, and castView then converts it to the field's declared type. unbind nulls the same 27
 * fields in the same order. The fields hold null until bind runs.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;

/**
 * The binder is generic over T, so it also serves subclasses of the activity. It writes the
 * target's fields directly, which only works because those fields are not private and share this
 * package.
 */
public class Welfare_Detail_Activity$$ViewBinder<T extends Welfare_Detail_Activity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each message string holds the field name rather than the id. If a view is missing from the
     * layout or has the wrong type, the error names the field that failed, so renaming a field
     * means updating its strings as well.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // R.id.recycle must be a CustomRecycleView or a subtype in the layout, or the castView
        // step rejects it.
        target.mSwipeMenuRecyclerView = (CustomRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
        target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
        target.tv_header_sure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_sure, "field 'tv_header_sure'"), R.id.tv_header_sure, "field 'tv_header_sure'");
        target.tv_header_done = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_done, "field 'tv_header_done'"), R.id.tv_header_done, "field 'tv_header_done'");
        target.iv_header_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header_img, "field 'iv_header_img'"), R.id.iv_header_img, "field 'iv_header_img'");
        target.tv_header_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'tv_header_title'"), R.id.tv_header_title, "field 'tv_header_title'");
        target.tv_header_welfare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_welfare, "field 'tv_header_welfare'"), R.id.tv_header_welfare, "field 'tv_header_welfare'");
        target.tv_welfare_total = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_welfare_total, "field 'tv_welfare_total'"), R.id.tv_welfare_total, "field 'tv_welfare_total'");
        target.tv_welfare_remain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_welfare_remain, "field 'tv_welfare_remain'"), R.id.tv_welfare_remain, "field 'tv_welfare_remain'");
        target.tv_header_explain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_explain, "field 'tv_header_explain'"), R.id.tv_header_explain, "field 'tv_header_explain'");
        target.tv_header_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_time, "field 'tv_header_time'"), R.id.tv_header_time, "field 'tv_header_time'");
        target.webViewNet = (NoScrollWebView) finder.castView((View) finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'"), R.id.webViewNet, "field 'webViewNet'");
        target.tv_header_data = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_data, "field 'tv_header_data'"), R.id.tv_header_data, "field 'tv_header_data'");
        target.tv_header_no = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_no, "field 'tv_header_no'"), R.id.tv_header_no, "field 'tv_header_no'");
        target.tv_header_ticketno = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_ticketno, "field 'tv_header_ticketno'"), R.id.tv_header_ticketno, "field 'tv_header_ticketno'");
        target.ly_used = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_used, "field 'ly_used'"), R.id.ly_used, "field 'ly_used'");
        target.ly_logisticsinfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_logisticsinfo, "field 'ly_logisticsinfo'"), R.id.ly_logisticsinfo, "field 'ly_logisticsinfo'");
        // Here the field name and the id differ: lyRecord comes from R.id.ly_record. mLyWelfare,
        // mLyWelfareOther and mLyReceiverAddress follow the same pattern.
        target.lyRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_record, "field 'lyRecord'"), R.id.ly_record, "field 'lyRecord'");
        target.mLyWelfare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_welfare, "field 'mLyWelfare'"), R.id.ly_welfare, "field 'mLyWelfare'");
        target.mLyWelfareOther = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_welfare_other, "field 'mLyWelfareOther'"), R.id.ly_welfare_other, "field 'mLyWelfareOther'");
        target.tv_welfare_total_other = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_welfare_total_other, "field 'tv_welfare_total_other'"), R.id.tv_welfare_total_other, "field 'tv_welfare_total_other'");
        target.tv_welfare_remain_other = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_welfare_remain_other, "field 'tv_welfare_remain_other'"), R.id.tv_welfare_remain_other, "field 'tv_welfare_remain_other'");
        target.mLyReceiverAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_receiver_address, "field 'mLyReceiverAddress'"), R.id.ly_receiver_address, "field 'mLyReceiverAddress'");
        target.tv_address_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_name, "field 'tv_address_name'"), R.id.tv_address_name, "field 'tv_address_name'");
        target.tv_address_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_phone, "field 'tv_address_phone'"), R.id.tv_address_phone, "field 'tv_address_phone'");
        target.tv_address_describe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address_describe, "field 'tv_address_describe'"), R.id.tv_address_describe, "field 'tv_address_describe'");
        // The id sl_wfdeatil is spelled as it stands. It must match the layout exactly, or the
        // lookup fails when the binder runs.
        target.mSlWfdeatil = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sl_wfdeatil, "field 'mSlWfdeatil'"), R.id.sl_wfdeatil, "field 'mSlWfdeatil'");
    }

    /**
     * After this runs, any code that reads these fields gets null, so callbacks that touch views
     * must not fire once the target is unbound.
     */
    @Override
    public void unbind(T target) {
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
        target.tv_header_sure = null;
        target.tv_header_done = null;
        target.iv_header_img = null;
        target.tv_header_title = null;
        target.tv_header_welfare = null;
        target.tv_welfare_total = null;
        target.tv_welfare_remain = null;
        target.tv_header_explain = null;
        target.tv_header_time = null;
        target.webViewNet = null;
        target.tv_header_data = null;
        target.tv_header_no = null;
        target.tv_header_ticketno = null;
        target.ly_used = null;
        target.ly_logisticsinfo = null;
        target.lyRecord = null;
        target.mLyWelfare = null;
        target.mLyWelfareOther = null;
        target.tv_welfare_total_other = null;
        target.tv_welfare_remain_other = null;
        target.mLyReceiverAddress = null;
        target.tv_address_name = null;
        target.tv_address_phone = null;
        target.tv_address_describe = null;
        target.mSlWfdeatil = null;
    }

}
