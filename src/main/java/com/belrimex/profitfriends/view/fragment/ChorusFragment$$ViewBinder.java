/*
 * Butter Knife view binder for ChorusFragment. bind finds the four required views (fl_changpian,
 * iv_changpian, iv_zhizhen and iv_play) and casts each into the matching fragment field. unbind
 * sets all four back to null.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class ChorusFragment$$ViewBinder<T extends ChorusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_changpian, "field 'mFlChangpian'");
    target.mFlChangpian = finder.castView(view, R.id.fl_changpian, "field 'mFlChangpian'");
    view = finder.findRequiredView(source, R.id.iv_changpian, "field 'mIvChangpian'");
    target.mIvChangpian = finder.castView(view, R.id.iv_changpian, "field 'mIvChangpian'");
    view = finder.findRequiredView(source, R.id.iv_zhizhen, "field 'mIvZhiZhen'");
    target.mIvZhiZhen = finder.castView(view, R.id.iv_zhizhen, "field 'mIvZhiZhen'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
  }

  @Override
  public void unbind(T target) {
    // Once these are cleared, the fragment must not touch the views until bind runs again.
    target.mFlChangpian = null;
    target.mIvChangpian = null;
    target.mIvZhiZhen = null;
    target.mIvPlay = null;
  }
}
