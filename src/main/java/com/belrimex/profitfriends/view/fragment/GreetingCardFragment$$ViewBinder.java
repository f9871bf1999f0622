/*
 * Wires a GreetingCardFragment to its inflated layout: bind finds the refresh container and the
 * list by resource id and stores them in the fragment's fields, and unbind sets both fields back
 * to null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GreetingCardFragment$$ViewBinder<T extends com.belrimex.profitfriends.view.fragment.GreetingCardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when source lacks the id, and castView converts the found view to
        // the field's type; the quoted field name labels either failure.
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
    }
}
