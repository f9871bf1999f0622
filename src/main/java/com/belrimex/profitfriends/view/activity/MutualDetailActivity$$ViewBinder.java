/*
 * Copies the views of a MutualDetailActivity layout into the activity's fields and clears them
 * again. `bind` looks up each view id in `source` through the `ButterKnife.Finder`, casts it, and
 * assigns it to the matching field of `target`. `unbind` sets the same fields back to null. The
 * activity reads these fields directly, so `bind` must run before any of them are used, and
 * nothing should touch them after `unbind`.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class MutualDetailActivity$$ViewBinder<T extends MutualDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The `recycle` id is assigned to `mSwipeMenuRecyclerView`, which the activity declares as a
    // CustomRecycleView, so the layout must supply that type under this id or the cast fails.
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    // `ly_titlebar` must be bound before the activity reads its height in onCreate, which is why
    // every lookup here happens at bind time rather than on demand.
    view = finder.findRequiredView(source, R.id.ly_titlebar, "field 'mLyTitlebar'");
    target.mLyTitlebar = finder.castView(view, R.id.ly_titlebar, "field 'mLyTitlebar'");
    view = finder.findRequiredView(source, R.id.im_img, "field 'mImImg'");
    target.mImImg = finder.castView(view, R.id.im_img, "field 'mImImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvtitle'");
    target.mTvtitle = finder.castView(view, R.id.tv_title, "field 'mTvtitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_time, "field 'mTvActivitytime'");
    target.mTvActivitytime = finder.castView(view, R.id.tv_activity_time, "field 'mTvActivitytime'");
    view = finder.findRequiredView(source, R.id.tv_activity_type, "field 'mTvActivitytype'");
    target.mTvActivitytype = finder.castView(view, R.id.tv_activity_type, "field 'mTvActivitytype'");
    view = finder.findRequiredView(source, R.id.tv_activity_address, "field 'mTvActivityaddress'");
    target.mTvActivityaddress = finder.castView(view, R.id.tv_activity_address, "field 'mTvActivityaddress'");
    view = finder.findRequiredView(source, R.id.tv_activity_endtime, "field 'mTvActivityendtime'");
    target.mTvActivityendtime = finder.castView(view, R.id.tv_activity_endtime, "field 'mTvActivityendtime'");
    view = finder.findRequiredView(source, R.id.tv_activity_describe, "field 'mTvActivitydescribe'");
    target.mTvActivitydescribe = finder.castView(view, R.id.tv_activity_describe, "field 'mTvActivitydescribe'");
    view = finder.findRequiredView(source, R.id.tv_bt, "field 'mTvbt'");
    target.mTvbt = finder.castView(view, R.id.tv_bt, "field 'mTvbt'");
    view = finder.findRequiredView(source, R.id.tv_activity_titletime, "field 'mTvActivityTitletime'");
    target.mTvActivityTitletime = finder.castView(view, R.id.tv_activity_titletime, "field 'mTvActivityTitletime'");
    view = finder.findRequiredView(source, R.id.tv_activity_titletype, "field 'mTvActivityTitleType'");
    target.mTvActivityTitleType = finder.castView(view, R.id.tv_activity_titletype, "field 'mTvActivityTitleType'");
    view = finder.findRequiredView(source, R.id.tv_activity_titleaddress, "field 'mTvActivityTitleAddress'");
    target.mTvActivityTitleAddress = finder.castView(view, R.id.tv_activity_titleaddress, "field 'mTvActivityTitleAddress'");
    // The three `ly_*` containers bound here and below are what the activity shows or hides as a
    // whole to switch between its two activity kinds.
    view = finder.findRequiredView(source, R.id.ly_activity_endtime, "field 'mLvActivityEndTime'");
    target.mLvActivityEndTime = finder.castView(view, R.id.ly_activity_endtime, "field 'mLvActivityEndTime'");
    view = finder.findRequiredView(source, R.id.ly_activity_people, "field 'mLvActivityPeople'");
    target.mLvActivityPeople = finder.castView(view, R.id.ly_activity_people, "field 'mLvActivityPeople'");
    view = finder.findRequiredView(source, R.id.tv_activity_people, "field 'mTvActivityPeople'");
    target.mTvActivityPeople = finder.castView(view, R.id.tv_activity_people, "field 'mTvActivityPeople'");
    view = finder.findRequiredView(source, R.id.ly_button, "field 'mLvButton'");
    target.mLvButton = finder.castView(view, R.id.ly_button, "field 'mLvButton'");
    view = finder.findRequiredView(source, R.id.ly_recycle, "field 'mLvRecycle'");
    target.mLvRecycle = finder.castView(view, R.id.ly_recycle, "field 'mLvRecycle'");
    // The scroll container is bound last; the activity makes it visible only once a response with
    // data has arrived.
    view = finder.findRequiredView(source, R.id.sv_mutualdetail, "field 'mSvMutualDetail'");
    target.mSvMutualDetail = finder.castView(view, R.id.sv_mutualdetail, "field 'mSvMutualDetail'");
  }

  /**
   * Clears exactly the twenty fields that bind assigned, in the same order, so the activity no
   * longer holds references to the layout's views.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
    target.mLyTitlebar = null;
    target.mImImg = null;
    target.mTvtitle = null;
    target.mTvActivitytime = null;
    target.mTvActivitytype = null;
    target.mTvActivityaddress = null;
    target.mTvActivityendtime = null;
    target.mTvActivitydescribe = null;
    target.mTvbt = null;
    target.mTvActivityTitletime = null;
    target.mTvActivityTitleType = null;
    target.mTvActivityTitleAddress = null;
    target.mLvActivityEndTime = null;
    target.mLvActivityPeople = null;
    target.mTvActivityPeople = null;
    target.mLvButton = null;
    target.mLvRecycle = null;
    target.mSvMutualDetail = null;
  }
}
