/*
 * Copies the seven views that the home layout declares into HomeFragment's fields by resource id,
 * and nulls those same fields when the view goes away.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id throws, and is then cast to the field's
   * declared type. The quoted field name only appears in failure messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.iv_main, "field 'mIvMain'");
    target.mIvMain = finder.castView(view, R.id.iv_main, "field 'mIvMain'");
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_news, "field 'mRecyclerViewNews'");
    target.mRecyclerViewNews = finder.castView(view, R.id.recyclerView_news, "field 'mRecyclerViewNews'");
  }

  /**
   * Clears every field that bind sets, so the fragment keeps no references to the released views.
   * A binding added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mSmartRefreshLayout = null;
    target.mSpace = null;
    target.mIvMain = null;
    target.mContentBanner = null;
    target.mBanner = null;
    target.mSwipeMenuRecyclerView = null;
    target.mRecyclerViewNews = null;
  }
}
