/*
 * Connects MyKindWelfareActivity to its layout: bind looks up the views with ids smartrefresh,
 * recycle and space in the given source and casts each into its matching field, and unbind sets
 * all three fields back to null. bind must run before the activity reads these fields.
 */
package com.belrimex.profitfriends.view.activity;

import butterknife.ButterKnife;

public class MyKindWelfareActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.MyKindWelfareActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView makes binding fail when the id is absent, and the quoted field name is
        // what its error reports.
        target.mSmartRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.belrimex.profitfriends.R.id.smartrefresh, "field 'mSmartRefreshLayout'"), com.belrimex.profitfriends.R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) finder.castView((android.view.View) finder.findRequiredView(source, com.belrimex.profitfriends.R.id.recycle, "field 'mSwipeMenuRecyclerView'"), com.belrimex.profitfriends.R.id.recycle, "field 'mSwipeMenuRecyclerView'");
        target.mSpace = (android.widget.Space) finder.castView((android.view.View) finder.findRequiredView(source, com.belrimex.profitfriends.R.id.space, "field 'mSpace'"), com.belrimex.profitfriends.R.id.space, "field 'mSpace'");
    }

    @Override
    public void unbind(T target)
    {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
    }
}
