/*
 * Binds the fragment's two required views by id. bind looks each view up in source through the
 * finder, casts it to its widget type and stores it in the target's field, passing the quoted
 * field name along with the id for the finder's messages.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DiscountCouponFragment$$ViewBinder<T extends DiscountCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references to views from the old layout.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
