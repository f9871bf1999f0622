/*
 * Copies view references from the envelope detail layout into the fields of an
 * EnvelopeDetailActivity, and clears them again. bind looks up each of the thirteen views by
 * resource id in source, casts it to the field's declared type and assigns it. unbind sets the
 * same thirteen fields back to null. bind must run after the layout is inflated, because every
 * lookup is required.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class EnvelopeDetailActivity$$ViewBinder<T extends EnvelopeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or view to search, and finder decides how the lookup runs against it.
   * findRequiredView fails instead of returning null when an id is absent, and the quoted field
   * name goes into that failure message. A layout missing any of these ids therefore stops binding
   * at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its target type from the field, so a layout view whose class does not match
    // the field fails here, not at a later use.
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.envelope_bg, "field 'envelope_bg'");
    target.envelope_bg = finder.castView(view, R.id.envelope_bg, "field 'envelope_bg'");
    view = finder.findRequiredView(source, R.id.ly_close_bg, "field 'ly_close_bg'");
    target.ly_close_bg = finder.castView(view, R.id.ly_close_bg, "field 'ly_close_bg'");
    view = finder.findRequiredView(source, R.id.ly_close_info, "field 'ly_close_info'");
    target.ly_close_info = finder.castView(view, R.id.ly_close_info, "field 'ly_close_info'");
    view = finder.findRequiredView(source, R.id.iv_closetoopen, "field 'iv_closetoopen'");
    target.iv_closetoopen = finder.castView(view, R.id.iv_closetoopen, "field 'iv_closetoopen'");
    view = finder.findRequiredView(source, R.id.ly_open_bg, "field 'ly_open_bg'");
    target.ly_open_bg = finder.castView(view, R.id.ly_open_bg, "field 'ly_open_bg'");
    view = finder.findRequiredView(source, R.id.ly_open_info, "field 'ly_open_info'");
    target.ly_open_info = finder.castView(view, R.id.ly_open_info, "field 'ly_open_info'");
    view = finder.findRequiredView(source, R.id.tv_close_subname, "field 'mTvCloseSubname'");
    target.mTvCloseSubname = finder.castView(view, R.id.tv_close_subname, "field 'mTvCloseSubname'");
    view = finder.findRequiredView(source, R.id.tv_close_startendtime, "field 'mTvCloseStartEndTime'");
    target.mTvCloseStartEndTime = finder.castView(view, R.id.tv_close_startendtime, "field 'mTvCloseStartEndTime'");
    view = finder.findRequiredView(source, R.id.tv_open_title, "field 'mTvOpenTitle'");
    target.mTvOpenTitle = finder.castView(view, R.id.tv_open_title, "field 'mTvOpenTitle'");
    view = finder.findRequiredView(source, R.id.tv_open_message, "field 'mTvOpenMessage'");
    target.mTvOpenMessage = finder.castView(view, R.id.tv_open_message, "field 'mTvOpenMessage'");
    view = finder.findRequiredView(source, R.id.tv_open_money, "field 'mTvOpenMoney'");
    target.mTvOpenMoney = finder.castView(view, R.id.tv_open_money, "field 'mTvOpenMoney'");
    view = finder.findRequiredView(source, R.id.tv_open_subname, "field 'mTvOpenSubname'");
    target.mTvOpenSubname = finder.castView(view, R.id.tv_open_subname, "field 'mTvOpenSubname'");
  }

  /**
   * Dropping every reference lets the views be collected after unbinding, and any use of these
   * fields afterwards will meet null.
   */
  @Override public void unbind(T target) {
    target.mSpace = null;
    target.envelope_bg = null;
    target.ly_close_bg = null;
    target.ly_close_info = null;
    target.iv_closetoopen = null;
    target.ly_open_bg = null;
    target.ly_open_info = null;
    target.mTvCloseSubname = null;
    target.mTvCloseStartEndTime = null;
    target.mTvOpenTitle = null;
    target.mTvOpenMessage = null;
    target.mTvOpenMoney = null;
    target.mTvOpenSubname = null;
  }
}
