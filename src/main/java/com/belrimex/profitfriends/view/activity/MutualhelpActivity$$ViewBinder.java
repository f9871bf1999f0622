/*
 * Looks up the four views the activity needs from the given source and assigns them to its fields,
 * with each lookup going through ButterKnife's required-view check for its id. unbind clears the
 * same four fields so the activity no longer holds the views.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;

public class MutualhelpActivity$$ViewBinder<T extends MutualhelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds the view by id and then casts it to the field's declared type; the
    // quoted field name is used in the finder's error message.
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.recycle_materials, "field 'mSwipeMenuRecycleMaterials'");
    target.mSwipeMenuRecycleMaterials = finder.castView(view, R.id.recycle_materials, "field 'mSwipeMenuRecycleMaterials'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.ly_titlebar, "field 'mLyTitlebar'");
    target.mLyTitlebar = finder.castView(view, R.id.ly_titlebar, "field 'mLyTitlebar'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeMenuRecyclerView = null;
    target.mSwipeMenuRecycleMaterials = null;
    target.mSpace = null;
    target.mLyTitlebar = null;
  }
}
