/*
 * Binds the single view field of SubsidizeActivity: bind finds the required view with id space in
 * source and casts it to Space for mSpace, and unbind sets mSpace back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class SubsidizeActivity$$ViewBinder<T extends SubsidizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
    }

    @Override
    public void unbind(T target) {
        target.mSpace = null;
    }
}
