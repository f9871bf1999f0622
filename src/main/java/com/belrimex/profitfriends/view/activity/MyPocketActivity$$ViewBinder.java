/*
 * Copies the four views of a MyPocketActivity's inflated layout into its fields and clears them
 * again. bind looks up each view by its id in source, fails in findRequiredView if any id is
 * absent, then casts the view to the field's type and assigns it. unbind nulls the same four
 * fields, so it belongs after the views are no longer used.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyPocketActivity$$ViewBinder<T extends MyPocketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.<SwipeMenuRecyclerView>castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.<Space>castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.lv_pocketno, "field 'mLvPocketno'");
    target.mLvPocketno = finder.<LinearLayout>castView(view, R.id.lv_pocketno, "field 'mLvPocketno'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views, and any later use of these
    // fields sees null.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
    target.mLvPocketno = null;
  }
}
