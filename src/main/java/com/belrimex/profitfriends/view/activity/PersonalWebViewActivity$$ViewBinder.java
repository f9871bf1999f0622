/*
 * Binds the five @Bind views of PersonalWebViewActivity. bind looks up each id in source through
 * the Finder, casts the view and stores it on the target. unbind nulls the same fields so the
 * activity no longer holds those views.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class PersonalWebViewActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.PersonalWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'");
    target.webViewNet = finder.castView(view, R.id.webViewNet, "field 'webViewNet'");
    view = finder.findRequiredView(source, R.id.ly_notask, "field 'mLyNotask'");
    target.mLyNotask = finder.castView(view, R.id.ly_notask, "field 'mLyNotask'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'mtv_attention'");
    target.mtv_attention = finder.castView(view, R.id.tv_attention, "field 'mtv_attention'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  @Override
  public void unbind(T target) {
    target.webViewNet = null;
    target.mLyNotask = null;
    target.mtv_attention = null;
    target.mSpace = null;
    target.share = null;
  }
}
