/*
 * Binds the activity's twelve annotated view fields to views in an inflated layout, and clears
 * them again. bind looks up each ID through the supplied Finder and casts the view to the field's
 * declared type. unbind sets the same twelve fields back to null. bind must run after the layout
 * has been set, and unbind releases the references that the target holds.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class MutualActivity_Activity$$ViewBinder<T extends MutualActivity_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSwipeMenuRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSpace = finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
    target.mLyTitlebar = finder.castView((View) finder.findRequiredView(source, R.id.ly_titlebar, "field 'mLyTitlebar'"), R.id.ly_titlebar, "field 'mLyTitlebar'");
    target.mTvActivityType = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_type, "field 'mTvActivityType'"), R.id.tv_activity_type, "field 'mTvActivityType'");
    target.mTvActivityAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_address, "field 'mTvActivityAddress'"), R.id.tv_activity_address, "field 'mTvActivityAddress'");
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_endtime, "field 'mTvEndTime'"), R.id.tv_endtime, "field 'mTvEndTime'");
    target.mTvDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'"), R.id.tv_description, "field 'mTvDescription'");
    target.mTvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_starttime, "field 'mTvStartTime'"), R.id.tv_starttime, "field 'mTvStartTime'");
    target.mLyActivityImg = finder.castView((View) finder.findRequiredView(source, R.id.ly_activity_img, "field 'mLyActivityImg'"), R.id.ly_activity_img, "field 'mLyActivityImg'");
    target.mTvBt = finder.castView((View) finder.findRequiredView(source, R.id.tv_bt, "field 'mTvBt'"), R.id.tv_bt, "field 'mTvBt'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
    target.mLyTitlebar = null;
    target.mTvActivityType = null;
    target.mTvActivityAddress = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvEndTime = null;
    target.mTvDescription = null;
    target.mTvStartTime = null;
    target.mLyActivityImg = null;
    target.mTvBt = null;
  }
}
