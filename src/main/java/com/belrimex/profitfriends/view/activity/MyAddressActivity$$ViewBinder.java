/*
 * Finds four required views in the activity's layout by id, casts each to its widget type and
 * stores it in the matching field of the target activity. unbind sets the same four fields back to
 * null. Each lookup and cast is passed a text naming the field it fills.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = (Space) finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.ly_addressno, "field 'mLyAddressNo'");
    target.mLyAddressNo = (LinearLayout) finder.castView(view, R.id.ly_addressno, "field 'mLyAddressNo'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference that bind stored, so the target no longer holds these views.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
    target.mLyAddressNo = null;
  }
}
