/*
 * Finds the refresh layout, the swipe-menu list and the spacer by id in a NewsFragment's inflated
 * view and stores them in the fragment's fields. unbind sets the same three fields back to null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and cast to the field's type. A missing id or a wrong view type
    // stops binding with an error naming the field, so the field is never left null.
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.<SwipeMenuRecyclerView>castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.<Space>castView(view, R.id.space, "field 'mSpace'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the old view tree be released.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
