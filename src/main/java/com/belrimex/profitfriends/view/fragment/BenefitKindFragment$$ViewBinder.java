/*
 * Butter Knife view binder for BenefitKindFragment. bind looks up the smartrefresh and recycle
 * views, which must be present, and casts each into the fragment's matching field. unbind nulls
 * both fields so the fragment keeps no views afterwards.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class BenefitKindFragment$$ViewBinder<T extends BenefitKindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
