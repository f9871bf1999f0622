/*
 * Binds the guide banner view from the layout into GuidanceActivity's mContentBanner and sets it
 * back to null on unbind; binding fails if the banner_guide_content id is missing.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class GuidanceActivity$$ViewBinder<T extends GuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
  }

  @Override public void unbind(T target) {
    target.mContentBanner = null;
  }
}
