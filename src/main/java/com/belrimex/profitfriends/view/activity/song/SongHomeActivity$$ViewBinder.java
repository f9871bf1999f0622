/*
 * Fills the seventeen view fields of SongHomeActivity from a layout and clears them again. bind
 * looks up each view by its resource id in the given source through the ButterKnife finder, casts
 * it to the field's declared type and stores it in the target. unbind sets the same fields back to
 * null. The ids and field names must match the @Bind annotations on the activity, and bind has to
 * run before the activity touches any of these views.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T is bounded by SongHomeActivity, so the binder also accepts subclasses and writes straight into
 * their package-visible fields.
 */
public class SongHomeActivity$$ViewBinder<T extends SongHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if its id is absent from the source, so a layout missing any one
   * of these views stops binding at that field; the quoted string only names the field in that
   * error.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast and stored right away, before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_songhome, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back_songhome, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'mFlSearch'");
    target.mFlSearch = finder.castView(view, R.id.fl_search, "field 'mFlSearch'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer'");
    target.mVideoplayer = finder.castView(view, R.id.videoplayer, "field 'mVideoplayer'");
    view = finder.findRequiredView(source, R.id.iv_kuang_video, "field 'mIvKuangVideo'");
    target.mIvKuangVideo = finder.castView(view, R.id.iv_kuang_video, "field 'mIvKuangVideo'");
    view = finder.findRequiredView(source, R.id.tv_join_num, "field 'mTvJoinNum'");
    target.mTvJoinNum = finder.castView(view, R.id.tv_join_num, "field 'mTvJoinNum'");
    // The radio group and its three buttons are bound separately, so code can both listen to the
    // group and check a single button.
    view = finder.findRequiredView(source, R.id.song_all_tab, "field 'mRgSong'");
    target.mRgSong = finder.castView(view, R.id.song_all_tab, "field 'mRgSong'");
    view = finder.findRequiredView(source, R.id.rb_all_song, "field 'mRbAllSong'");
    target.mRbAllSong = finder.castView(view, R.id.rb_all_song, "field 'mRbAllSong'");
    view = finder.findRequiredView(source, R.id.rb_mv_song, "field 'mRbMvSong'");
    target.mRbMvSong = finder.castView(view, R.id.rb_mv_song, "field 'mRbMvSong'");
    view = finder.findRequiredView(source, R.id.rb_dhc_song, "field 'mRbDhcSong'");
    target.mRbDhcSong = finder.castView(view, R.id.rb_dhc_song, "field 'mRbDhcSong'");
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'mIvRank'");
    target.mIvRank = finder.castView(view, R.id.iv_rank, "field 'mIvRank'");
    view = finder.findRequiredView(source, R.id.iv_songing, "field 'mIvSongIng'");
    target.mIvSongIng = finder.castView(view, R.id.iv_songing, "field 'mIvSongIng'");
    view = finder.findRequiredView(source, R.id.iv_mysong, "field 'mIvMySong'");
    target.mIvMySong = finder.castView(view, R.id.iv_mysong, "field 'mIvMySong'");
    view = finder.findRequiredView(source, R.id.iv_control, "field 'mIvControl'");
    target.mIvControl = finder.castView(view, R.id.iv_control, "field 'mIvControl'");
    view = finder.findRequiredView(source, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    target.mSongSeekProgress = finder.castView(view, R.id.song_seek_progress, "field 'mSongSeekProgress'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_currenttime, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_totaltime, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.tv_totaltime, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.vp_song_home, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_song_home, "field 'mVpContent'");
  }

  /**
   * Drops every reference that bind set, in the same field order; any access to these fields after
   * this sees null.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mFlSearch = null;
    target.mVideoplayer = null;
    target.mIvKuangVideo = null;
    target.mTvJoinNum = null;
    target.mRgSong = null;
    target.mRbAllSong = null;
    target.mRbMvSong = null;
    target.mRbDhcSong = null;
    target.mIvRank = null;
    target.mIvSongIng = null;
    target.mIvMySong = null;
    target.mIvControl = null;
    target.mSongSeekProgress = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mVpContent = null;
  }
}
