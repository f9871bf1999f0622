/*
 * Copies the four views that SongRankFragment marks with @Bind out of the inflated layout into its
 * fields, and clears them again on unbind.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SongRankFragment$$ViewBinder<T extends SongRankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts it to the field's type. findRequiredView throws if the
   * layout lacks the id, so every one of these four views must exist in the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'mTvMyRank'");
    target.mTvMyRank = finder.castView(view, R.id.tv_my_rank, "field 'mTvMyRank'");
    view = finder.findRequiredView(source, R.id.riv_img_myrank, "field 'mRivImgMyRank'");
    target.mRivImgMyRank = finder.castView(view, R.id.riv_img_myrank, "field 'mRivImgMyRank'");
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds the view hierarchy. Code that runs
   * after this must not touch these fields.
   */
  @Override
  public void unbind(T target) {
    target.mTvMyRank = null;
    target.mRivImgMyRank = null;
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
