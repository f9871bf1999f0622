/*
 * ButterKnife binder for MySongsActivity. bind looks up by id in the source each of the seven
 * views the activity uses: the back and play/pause icons, the seek bar, the current-time and
 * total-time labels, the radio group and the custom view pager. It casts each view to the field's
 * type and assigns it. Every lookup is required, so a layout without one of these ids fails during
 * bind, and the quoted field name appears in the message. unbind sets the same seven fields back
 * to null.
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

public class MySongsActivity$$ViewBinder<T extends MySongsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_mysong, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back_mysong, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_control, "field 'mIvControl'");
    target.mIvControl = finder.castView(view, R.id.iv_control, "field 'mIvControl'");
    view = finder.findRequiredView(source, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    target.mSongSeekProgress = finder.castView(view, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.tv_totaltime, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.rg_mysong, "field 'mRgSongRank'");
    target.mRgSongRank = finder.castView(view, R.id.rg_mysong, "field 'mRgSongRank'");
    view = finder.findRequiredView(source, R.id.vp_mysong, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_mysong, "field 'mVpContent'");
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
