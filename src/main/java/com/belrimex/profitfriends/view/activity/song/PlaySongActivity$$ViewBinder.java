/*
 * Wires the play-song screen's views into a PlaySongActivity instance and clears them again. bind
 * looks up eight required views by resource id in the given source and casts each into the
 * matching field of the target. unbind nulls the same eight fields, so the binder leaves no view
 * references on the target after teardown.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

/**
 * Generic over any subtype of the activity, so subclasses reuse this binder as long as they keep
 * the same fields.
 */
public class PlaySongActivity$$ViewBinder<T extends PlaySongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field; the finder uses it when reporting a required
    // view that is absent, so a layout without this id fails during bind instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back_playsong, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back_playsong, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.seek_progress_play, "field 'mSeekProgress'");
    target.mSeekProgress = finder.castView(view, R.id.seek_progress_play, "field 'mSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime_play, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_currenttime_play, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime_play, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.tv_totaltime_play, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.manyLyricsView, "field 'mManyLyricsView'");
    target.mManyLyricsView = finder.castView(view, R.id.manyLyricsView, "field 'mManyLyricsView'");
    view = finder.findRequiredView(source, R.id.iv_cc_play, "field 'mIvCcPlay'");
    target.mIvCcPlay = finder.castView(view, R.id.iv_cc_play, "field 'mIvCcPlay'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'mIvUpload'");
    target.mIvUpload = finder.castView(view, R.id.iv_upload, "field 'mIvUpload'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror the assignments in bind; a field assigned there but not cleared here keeps its
    // view after unbind.
    target.mIvBack = null;
    target.mSeekProgress = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mManyLyricsView = null;
    target.mIvCcPlay = null;
    target.mIvPlay = null;
    target.mIvUpload = null;
  }
}
