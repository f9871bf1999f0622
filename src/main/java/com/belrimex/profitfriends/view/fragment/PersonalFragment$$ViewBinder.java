/*
 * Connects PersonalFragment's annotated view fields to the views of its inflated layout. bind
 * looks up each id in the source, casts the view to the field's type and assigns it. unbind clears
 * the same eight fields. The fragment calls ButterKnife.bind(this, view), which drives bind, so
 * these fields can be used only after that call.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.PullToZoomScrollViewEx;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: if an id is absent, findRequiredView fails and names the quoted
        // field, rather than leaving the field null. castView reports the same description when
        // the view's type does not match.
        View view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
        target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
        view = finder.findRequiredView(source, R.id.ly_titlebar, "field 'mLyTitleBar'");
        target.mLyTitleBar = finder.castView(view, R.id.ly_titlebar, "field 'mLyTitleBar'");
        view = finder.findRequiredView(source, R.id.ly_titlebarbg, "field 'mLyTitleBarbg'");
        target.mLyTitleBarbg = finder.castView(view, R.id.ly_titlebarbg, "field 'mLyTitleBarbg'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
        target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
        view = finder.findRequiredView(source, R.id.iv_xf, "field 'mIvXf'");
        target.mIvXf = finder.castView(view, R.id.iv_xf, "field 'mIvXf'");
        view = finder.findRequiredView(source, R.id.iv_msg_read, "field 'mIvMsgRead'");
        target.mIvMsgRead = finder.castView(view, R.id.iv_msg_read, "field 'mIvMsgRead'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set, so the fragment keeps no references into the old
        // view tree.
        target.scrollView = null;
        target.mSpace = null;
        target.mLyTitleBar = null;
        target.mLyTitleBarbg = null;
        target.back = null;
        target.mTvSign = null;
        target.mIvXf = null;
        target.mIvMsgRead = null;
    }
}
