/*
 * ButterKnife binder for SongHomeFragment: bind looks up the refresh layout and the song list in
 * the source view and assigns them to the target's fields, and unbind nulls those fields so the
 * fragment holds no stale view references.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SongHomeFragment$$ViewBinder<T extends com.belrimex.profitfriends.view.fragment.SongHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first found as required by id, then cast to the field's type; the quoted string
    // names the field in the error raised when either step fails.
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the two fields that bind set.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
