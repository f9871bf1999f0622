/*
 * Wires a HelpFragment to its inflated layout: bind finds the refresh container, the list and the
 * Space by resource id and stores them in the fragment's fields, and unbind sets all three fields
 * back to null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HelpFragment$$ViewBinder<T extends com.belrimex.profitfriends.view.fragment.HelpFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView fails if source lacks the id, and castView converts the found view
        // to the field's type; the quoted field name labels either failure.
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
        target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
    }

    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
    }
}
