/*
 * Generated ButterKnife binder for PersonalActivity. bind looks up six required views by id in the
 * source and casts each one into the matching field of the target. unbind sets those same six
 * fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.PullToZoomScrollViewEx;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if an id is missing, so the bound
    // layout must contain every one of these six ids. castView then casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.ly_titlebar, "field 'mLyTitleBar'");
    target.mLyTitleBar = finder.castView(view, R.id.ly_titlebar, "field 'mLyTitleBar'");
    view = finder.findRequiredView(source, R.id.ly_titlebarbg, "field 'mLyTitleBarbg'");
    target.mLyTitleBarbg = finder.castView(view, R.id.ly_titlebarbg, "field 'mLyTitleBarbg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
  }

  /**
   * Dropping the references means the activity no longer holds on to views from the layout after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.mSpace = null;
    target.mLyTitleBar = null;
    target.mLyTitleBarbg = null;
    target.back = null;
    target.mTvSign = null;
  }
}
