/*
 * Binds the search-song screen's nine views to their fields on the activity, then clears them
 * again. bind looks up each view in the source by its layout id and casts it to the field's
 * declared type. unbind sets the same fields back to null so the activity no longer holds them.
 * The two methods must list the same fields, so a field added to one belongs in the other too.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class SearchSongActivity$$ViewBinder<T extends SearchSongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls looks a view up by id and then casts it into the target field.
    // ButterKnife's findRequiredView fails when the id is missing, and the quoted field name is
    // only used in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_searchsong, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back_searchsong, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.et_search_song, "field 'mEtSearchSong'");
    target.mEtSearchSong = finder.castView(view, R.id.et_search_song, "field 'mEtSearchSong'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_nodata, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recyclerView_song, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_control, "field 'mIvControl'");
    target.mIvControl = finder.castView(view, R.id.iv_control, "field 'mIvControl'");
    view = finder.findRequiredView(source, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    target.mSongSeekProgress = finder.castView(view, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.tv_totaltime, "field 'mTvTotalTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order. The views themselves are left
    // alone.
    target.mIvBack = null;
    target.mEtSearchSong = null;
    target.mLlNoData = null;
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mIvControl = null;
    target.mSongSeekProgress = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
  }
}
