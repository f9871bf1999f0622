/*
 * Connects MessageDetailActivity's web view and status-bar spacer to its layout, and nulls both on
 * unbind.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class MessageDetailActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.MessageDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is missing, and castView fails if the view is not a
		// WebView.
		view = finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'");
		target.webViewNet = (WebView) finder.castView(view, R.id.webViewNet, "field 'webViewNet'");
		view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
		target.mSpace = (Space) finder.castView(view, R.id.space, "field 'mSpace'");
	}

	@Override
	public void unbind(T target) {
		// Releases the same two views that bind assigned.
		target.webViewNet = null;
		target.mSpace = null;
	}
}
