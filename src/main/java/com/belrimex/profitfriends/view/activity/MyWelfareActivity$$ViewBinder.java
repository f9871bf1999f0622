/*
 * Butter Knife binder that copies the refresh layout, the swipe-menu list and the Space view from
 * the inflated layout into the activity's fields, and clears those fields again when unbound.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

// Generated code from Butter Knife. Do not modify!
public class MyWelfareActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.MyWelfareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so Butter Knife throws during binding if any of the three IDs
   * is absent from the source view, rather than leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
  }

  /**
   * Clears all three references so the activity no longer holds its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
