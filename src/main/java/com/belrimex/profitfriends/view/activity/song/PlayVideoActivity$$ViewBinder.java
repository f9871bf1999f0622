/*
 * Looks up the jcPlayer view in the given source, casts it to JCVideoPlayerStandard and stores it
 * in the target's mJcPlayer field. unbind clears that field to null.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jcPlayer, "field 'mJcPlayer'");
    target.mJcPlayer = (JCVideoPlayerStandard) finder.castView(view, R.id.jcPlayer, "field 'mJcPlayer'");
  }

  @Override
  public void unbind(T target) {
    target.mJcPlayer = null;
  }
}
