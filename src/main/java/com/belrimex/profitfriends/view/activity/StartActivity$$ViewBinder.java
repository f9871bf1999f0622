/*
 * Connects StartActivity's three view fields to its layout: bind looks up each required view by id
 * in source, casts it to the field's type and assigns it, and unbind sets the same three fields
 * back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomVideoView;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The description string passed with each id names the field in the error reported when
        // that view is missing or has the wrong type.
        target.mIvStart = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart'"), R.id.iv_start, "field 'mIvStart'");
        target.mTvGuideSkip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guide_skip, "field 'mTvGuideSkip'"), R.id.tv_guide_skip, "field 'mTvGuideSkip'");
        target.mCustomVideoView = (CustomVideoView) finder.castView((View) finder.findRequiredView(source, R.id.videoview, "field 'mCustomVideoView'"), R.id.videoview, "field 'mCustomVideoView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references means the activity no longer holds the views after unbinding.
        target.mIvStart = null;
        target.mTvGuideSkip = null;
        target.mCustomVideoView = null;
    }
}
