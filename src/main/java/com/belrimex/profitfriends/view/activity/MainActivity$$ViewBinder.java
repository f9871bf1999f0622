/*
 * Binds the two views MainActivity uses. bind finds each required view by id in the source, casts
 * it and stores it in the target field, passing a field description for error reporting. unbind
 * sets both fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mBottomBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.bbl, "field 'mBottomBarLayout'"), R.id.bbl, "field 'mBottomBarLayout'");
		target.mVpContent = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'"), R.id.vp_content, "field 'mVpContent'");
	}

	@Override
	public void unbind(T target) {
		target.mBottomBarLayout = null;
		target.mVpContent = null;
	}
}
