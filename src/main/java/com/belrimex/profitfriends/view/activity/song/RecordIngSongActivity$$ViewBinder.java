/*
 * Binds the recording screen's nine views to the activity's fields and clears them again. bind
 * looks up each view ID in source through the Finder, which requires the view to exist, then casts
 * it to the field's type. The quoted field name is passed along for error messages. unbind sets
 * the same nine fields back to null.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

public class RecordIngSongActivity$$ViewBinder<T extends RecordIngSongActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding; each lookup and cast is done before the next one, so a missing or
   * mistyped view stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_recordsong, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back_recordsong, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.manyLyricsView, "field 'mManyLyricsView'");
    target.mManyLyricsView = (ManyLyricsView) finder.castView(view, R.id.manyLyricsView, "field 'mManyLyricsView'");
    view = finder.findRequiredView(source, R.id.seek_progress_recording, "field 'mSeekProgress'");
    target.mSeekProgress = (SeekBar) finder.castView(view, R.id.seek_progress_recording, "field 'mSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime_recording, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (TextView) finder.castView(view, R.id.tv_currenttime_recording, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime_recording, "field 'mTvTotalTime'");
    target.mTvTotalTime = (TextView) finder.castView(view, R.id.tv_totaltime_recording, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.iv_bz_recording, "field 'mIvBzRecording'");
    target.mIvBzRecording = (ImageView) finder.castView(view, R.id.iv_bz_recording, "field 'mIvBzRecording'");
    view = finder.findRequiredView(source, R.id.iv_cc_recording, "field 'mIvCcRecording'");
    target.mIvCcRecording = (ImageView) finder.castView(view, R.id.iv_cc_recording, "field 'mIvCcRecording'");
    view = finder.findRequiredView(source, R.id.iv_wc_recording, "field 'mIvWcRecording'");
    target.mIvWcRecording = (ImageView) finder.castView(view, R.id.iv_wc_recording, "field 'mIvWcRecording'");
    // The ID iv_yy_recording is stored in the field mIvYcRecording.
    view = finder.findRequiredView(source, R.id.iv_yy_recording, "field 'mIvYcRecording'");
    target.mIvYcRecording = (ImageView) finder.castView(view, R.id.iv_yy_recording, "field 'mIvYcRecording'");
  }

  /**
   * Dropping the references lets the views be freed with the layout; the activity must not touch
   * these fields after this runs.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mManyLyricsView = null;
    target.mSeekProgress = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mIvBzRecording = null;
    target.mIvCcRecording = null;
    target.mIvWcRecording = null;
    target.mIvYcRecording = null;
  }
}
