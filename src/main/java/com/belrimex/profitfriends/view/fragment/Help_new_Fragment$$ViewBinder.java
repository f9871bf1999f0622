/*
 * Binds the help fragment's views. bind looks up each layout id in source through the ButterKnife
 * finder, casts the found view to the type of the target field and stores it there. unbind sets
 * each of those same fields back to null. The two methods cover the same twenty-four fields, so a
 * field added to one must also be added to the other. Its id must also exist in the inflated
 * layout.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

/**
 * The binder is generic over the fragment type, so ButterKnife.bind(this, view) in the fragment
 * can drive it for that class and its subclasses.
 */
public class Help_new_Fragment$$ViewBinder<T extends Help_new_Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from source,
        // and castView does the same when the view's class doesn't match the field type. A layout
        // change therefore fails at bind time instead of leaving a null for later. Assignments run
        // top to bottom, so a failure partway leaves the earlier fields already set.
        target.mSmartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
        target.mSpace = finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
        target.mTvCharity = finder.castView((View) finder.findRequiredView(source, R.id.tv_charity, "field 'mTvCharity'"), R.id.tv_charity, "field 'mTvCharity'");
        target.mCustomRecycleView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mCustomRecycleView'"), R.id.recyclerView, "field 'mCustomRecycleView'");
        target.mTvCollectionMore = finder.castView((View) finder.findRequiredView(source, R.id.tv_collection_more, "field 'mTvCollectionMore'"), R.id.tv_collection_more, "field 'mTvCollectionMore'");
        target.mTvHistoryCollectionMore = finder.castView((View) finder.findRequiredView(source, R.id.tv_historycollection_more, "field 'mTvHistoryCollectionMore'"), R.id.tv_historycollection_more, "field 'mTvHistoryCollectionMore'");
        target.mTvHelpPeople = finder.castView((View) finder.findRequiredView(source, R.id.tv_help_helppeople, "field 'mTvHelpPeople'"), R.id.tv_help_helppeople, "field 'mTvHelpPeople'");
        target.mTvHelpMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_help_helpmoney, "field 'mTvHelpMoney'"), R.id.tv_help_helpmoney, "field 'mTvHelpMoney'");
        target.mLyHelpHistoryRecycle = finder.castView((View) finder.findRequiredView(source, R.id.ly_help_historyrecycle, "field 'mLyHelpHistoryRecycle'"), R.id.ly_help_historyrecycle, "field 'mLyHelpHistoryRecycle'");
        target.mLyHelpCollectioning = finder.castView((View) finder.findRequiredView(source, R.id.lv_help_collectioning, "field 'mLyHelpCollectioning'"), R.id.lv_help_collectioning, "field 'mLyHelpCollectioning'");
        target.mLyWdjs = finder.castView((View) finder.findRequiredView(source, R.id.ly_wdjs, "field 'mLyWdjs'"), R.id.ly_wdjs, "field 'mLyWdjs'");
        // noScrollWebView receives the view with id webViewNet. The fragment's initWebview
        // configures it only after this binding has run.
        target.noScrollWebView = finder.castView((View) finder.findRequiredView(source, R.id.webViewNet, "field 'noScrollWebView'"), R.id.webViewNet, "field 'noScrollWebView'");
        target.mLySbjc = finder.castView((View) finder.findRequiredView(source, R.id.ly_sblc, "field 'mLySbjc'"), R.id.ly_sblc, "field 'mLySbjc'");
        target.mTvSbjcTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_sblc_title, "field 'mTvSbjcTitle'"), R.id.tv_sblc_title, "field 'mTvSbjcTitle'");
        target.mTvSbjcContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_sblc_contant, "field 'mTvSbjcContent'"), R.id.tv_sblc_contant, "field 'mTvSbjcContent'");
        target.mIvSblcDown = finder.castView((View) finder.findRequiredView(source, R.id.iv_sblc_down, "field 'mIvSblcDown'"), R.id.iv_sblc_down, "field 'mIvSblcDown'");
        target.mLyGljg = finder.castView((View) finder.findRequiredView(source, R.id.ly_gljg, "field 'mLyGljg'"), R.id.ly_gljg, "field 'mLyGljg'");
        target.mTvGljgTitle = finder.castView((View) finder.findRequiredView(source, R.id.iv_gljg_title, "field 'mTvGljgTitle'"), R.id.iv_gljg_title, "field 'mTvGljgTitle'");
        target.mTvGljgContent = finder.castView((View) finder.findRequiredView(source, R.id.iv_gljg_contant, "field 'mTvGljgContent'"), R.id.iv_gljg_contant, "field 'mTvGljgContent'");
        target.mLyJljz = finder.castView((View) finder.findRequiredView(source, R.id.ly_jljz, "field 'mLyJljz'"), R.id.ly_jljz, "field 'mLyJljz'");
        target.mTvJljzTitle = finder.castView((View) finder.findRequiredView(source, R.id.iv_jljz_title, "field 'mTvJljzTitle'"), R.id.iv_jljz_title, "field 'mTvJljzTitle'");
        target.mTvJljzContent = finder.castView((View) finder.findRequiredView(source, R.id.iv_jljz_contant, "field 'mTvJljzContent'"), R.id.iv_jljz_contant, "field 'mTvJljzContent'");
        target.mBanner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    }

    /**
     * Clearing the references lets the view hierarchy be collected while the fragment object lives
     * on. Any code that touches these fields afterwards sees null and throws NullPointerException
     * on use.
     */
    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
        target.mTvCharity = null;
        target.mCustomRecycleView = null;
        target.mTvCollectionMore = null;
        target.mTvHistoryCollectionMore = null;
        target.mTvHelpPeople = null;
        target.mTvHelpMoney = null;
        target.mLyHelpHistoryRecycle = null;
        target.mLyHelpCollectioning = null;
        target.mLyWdjs = null;
        target.noScrollWebView = null;
        target.mLySbjc = null;
        target.mTvSbjcTitle = null;
        target.mTvSbjcContent = null;
        target.mIvSblcDown = null;
        target.mLyGljg = null;
        target.mTvGljgTitle = null;
        target.mTvGljgContent = null;
        target.mLyJljz = null;
        target.mTvJljzTitle = null;
        target.mTvJljzContent = null;
        target.mBanner = null;
    }
}
