/*
 * Connects the three @Bind fields of CollectionActivity to views found in source and clears them
 * again. bind looks each id up as a required view through the finder and casts it to the field's
 * declared type. The quoted field name describes the view in any failure message. unbind sets the
 * same three fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class CollectionActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
  }

  /**
   * Nulls each field that bind filled, so the target no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
