/*
 * Connects WelfareFragment's six view fields to views in an inflated layout and clears them again.
 * bind finds each view by id through the Finder and casts it to the field's type. unbind sets the
 * same six fields back to null, so the fragment holds no views once its layout is released.
 */
package com.belrimex.profitfriends.view.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.TriangleScrollingTabs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class WelfareFragment$$ViewBinder<T extends WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is set in two steps: a required lookup by id from source, then a cast. The quoted
    // string names the field, so a failed lookup or cast can say which binding broke.
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll_tabs, "field 'mScrollingTabs'");
    target.mScrollingTabs = (TriangleScrollingTabs) finder.castView(view, R.id.scroll_tabs, "field 'mScrollingTabs'");
    view = finder.findRequiredView(source, R.id.vp_tabs, "field 'mViewPager'");
    target.mViewPager = (CustomViewPager) finder.castView(view, R.id.vp_tabs, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = (Space) finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (Banner) finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.lmd_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.lmd_toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set; they stay null until bind runs again.
    target.mSmartRefreshLayout = null;
    target.mScrollingTabs = null;
    target.mViewPager = null;
    target.mSpace = null;
    target.mBanner = null;
    target.toolbar = null;
  }
}
