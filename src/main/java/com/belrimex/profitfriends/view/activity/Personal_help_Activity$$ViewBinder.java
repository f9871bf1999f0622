/*
 * Binds and releases the three views of Personal_help_Activity: bind finds the refresh layout, the
 * swipe-menu list and the status-bar space by id with ButterKnife's Finder and casts each into its
 * field, and unbind clears those three fields to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class Personal_help_Activity$$ViewBinder<T extends Personal_help_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // what its error message reports.
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
  }

  @Override public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
