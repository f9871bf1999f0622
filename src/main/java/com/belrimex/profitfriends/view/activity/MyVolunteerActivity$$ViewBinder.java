/*
 * Binds the recycler and the status-bar spacer of a MyVolunteerActivity's layout to its fields by
 * id, failing in findRequiredView if either is missing; unbind clears both fields to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyVolunteerActivity$$ViewBinder<T extends MyVolunteerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.<SwipeMenuRecyclerView>castView(view, R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.<Space>castView(view, R.id.space, "field 'mSpace'");
  }

  /**
   * After this, the activity holds no reference to these two views.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
