/*
 * Fills TaskFragment's five view fields from the inflated layout by id, using ButterKnife's
 * Finder, and clears them again in unbind. findRequiredView throws when an id is absent, so
 * binding fails at once instead of leaving a field null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class TaskFragment$$ViewBinder<T extends com.belrimex.profitfriends.view.fragment.TaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'");
    target.webViewNet = finder.castView(view, R.id.webViewNet, "field 'webViewNet'");
    view = finder.findRequiredView(source, R.id.ly_notask, "field 'mLyNotask'");
    target.mLyNotask = finder.castView(view, R.id.ly_notask, "field 'mLyNotask'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'mtv_attention'");
    target.mtv_attention = finder.castView(view, R.id.tv_attention, "field 'mtv_attention'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  @Override
  public void unbind(T target) {
    target.mSpace = null;
    target.webViewNet = null;
    target.mLyNotask = null;
    target.mtv_attention = null;
    target.share = null;
  }
}
