/*
 * Binds the fragment's refresh layout and swipe-menu list by view id when ButterKnife binds it,
 * failing with the field description if either view is absent, and clears both fields on unbind.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MerchantDiscountFragment$$ViewBinder<T extends MerchantDiscountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
  }

  /**
   * Nulling both fields drops the fragment's references to the unbound view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
