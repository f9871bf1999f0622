/*
 * ButterKnife binder for X5WebViewActivity: bind finds the spacer, title bar and web view by id in
 * the source, requires each to exist, casts it to the field's type and assigns it to the activity;
 * unbind sets the same three fields back to null so the activity stops holding the views.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.ProgressWebView;

public class X5WebViewActivity$$ViewBinder<T extends X5WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'mRlTitlebar'");
    target.mRlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'mRlTitlebar'");
    view = finder.findRequiredView(source, R.id.wb, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wb, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mSpace = null;
    target.mRlTitlebar = null;
    target.mWebView = null;
  }
}
