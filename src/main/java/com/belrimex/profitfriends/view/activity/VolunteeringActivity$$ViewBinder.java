/*
 * Binds the three views VolunteeringActivity uses to its fields by resource id, and clears those
 * fields again. bind finds each required view in the source through the finder, casts it to the
 * field's type and assigns it. unbind sets the same three fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class VolunteeringActivity$$ViewBinder<T extends VolunteeringActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field name is passed with the id so the finder can say which field failed
        // when the view is missing or has the wrong type.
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
