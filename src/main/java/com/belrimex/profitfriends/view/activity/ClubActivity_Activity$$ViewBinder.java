/*
 * Copies view references from an inflated layout into the fields of a ClubActivity_Activity, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife finder and
 * casts it to the field's type. unbind sets the same ten fields back to null so the target no
 * longer holds those views. bind must run once the target's layout exists, since every lookup is
 * required.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, writing directly to
 * its package-visible fields.
 */
public class ClubActivity_Activity$$ViewBinder<T extends ClubActivity_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView checks the view against the declared type. Removing one of these ids from the
        // layout, or changing a view's class, therefore breaks binding here rather than later.
        target.mSwipeMenuRecyclerView = (CustomRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field \'mSwipeMenuRecyclerView\'"), R.id.recycle, "field \'mSwipeMenuRecyclerView\'");
        target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field \'mSpace\'"), R.id.space, "field \'mSpace\'");
        target.mLyTitlebar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_titlebar, "field \'mLyTitlebar\'"), R.id.ly_titlebar, "field \'mLyTitlebar\'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field \'mTvTime\'"), R.id.tv_time, "field \'mTvTime\'");
        target.mTvActivityJoinUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_joinunit, "field \'mTvActivityJoinUnit\'"), R.id.tv_activity_joinunit, "field \'mTvActivityJoinUnit\'");
        target.mTvActivityPeoPle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_people, "field \'mTvActivityPeoPle\'"), R.id.tv_activity_people, "field \'mTvActivityPeoPle\'");
        target.mTvTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field \'mTvTitle\'"), R.id.tv_title, "field \'mTvTitle\'");
        target.mTvActivityLong = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_long, "field \'mTvActivityLong\'"), R.id.tv_activity_long, "field \'mTvActivityLong\'");
        target.mTvDescription = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field \'mTvDescription\'"), R.id.tv_description, "field \'mTvDescription\'");
        target.mTvBt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bt, "field \'mTvBt\'"), R.id.tv_bt, "field \'mTvBt\'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field assigned in bind, in the same order, so no bound view outlives an
        // unbind.
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
        target.mLyTitlebar = null;
        target.mTvTime = null;
        target.mTvActivityJoinUnit = null;
        target.mTvActivityPeoPle = null;
        target.mTvTitle = null;
        target.mTvActivityLong = null;
        target.mTvDescription = null;
        target.mTvBt = null;
    }
}
