/*
 * Finds the refresh layout and the swipe-menu list in a MySongFragment's view by id, casts each to
 * its field's type and stores it in the fragment; unbind sets both fields back to null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MySongFragment$$ViewBinder<T extends MySongFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in ButterKnife's error when the required view is
        // absent from source.
        target.mSmartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'"), R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
    }
}
