/*
 * Binds the song ranking screen's views into RankSongActivity's fields: the playback bar's images,
 * seek bar and time labels, plus the ranking radio group and pager. bind locates each view by id
 * in the source and casts it to the field's declared type. unbind sets every one of those fields
 * back to null, so the activity stops holding its views.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomViewPager;

public class RankSongActivity$$ViewBinder<T extends RankSongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows one pattern: find the required view by id, then cast it. The
    // quoted field name serves only as the description in failure messages.
    view = finder.findRequiredView(source, R.id.iv_back_rank, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back_rank, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_control, "field 'mIvControl'");
    target.mIvControl = (ImageView) finder.castView(view, R.id.iv_control, "field 'mIvControl'");
    view = finder.findRequiredView(source, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    target.mSongSeekProgress = (SeekBar) finder.castView(view, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (TextView) finder.castView(view, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotalTime'");
    target.mTvTotalTime = (TextView) finder.castView(view, R.id.tv_totaltime, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.rg_rank, "field 'mRgSongRank'");
    target.mRgSongRank = (RadioGroup) finder.castView(view, R.id.rg_rank, "field 'mRgSongRank'");
    view = finder.findRequiredView(source, R.id.vp_rank, "field 'mVpContent'");
    target.mVpContent = (CustomViewPager) finder.castView(view, R.id.vp_rank, "field 'mVpContent'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mIvControl = null;
    target.mSongSeekProgress = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mRgSongRank = null;
    target.mVpContent = null;
  }
}
