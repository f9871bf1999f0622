/*
 * Connects the three view fields of a MessageActivity, namely the tab strip, the pager and the
 * status-bar spacer, to its layout. bind looks up and casts each one, and unbind nulls them.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.TriangleScrollingTabs;

public class MessageActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.MessageActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id, or a view that is not the expected custom class, makes binding fail with
		// the quoted field name.
		view = finder.findRequiredView(source, R.id.scroll_tabs, "field 'mScrollingTabs'");
		target.mScrollingTabs = (TriangleScrollingTabs) finder.castView(view, R.id.scroll_tabs, "field 'mScrollingTabs'");
		view = finder.findRequiredView(source, R.id.vp_tabs, "field 'mViewPager'");
		target.mViewPager = (CustomViewPager) finder.castView(view, R.id.vp_tabs, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
		target.mSpace = (Space) finder.castView(view, R.id.space, "field 'mSpace'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields set in bind.
		target.mScrollingTabs = null;
		target.mViewPager = null;
		target.mSpace = null;
	}
}
