/*
 * Binds a LoginActivity's WeChat login text and phone login image from its layout by id, casting
 * each view to its field's type. unbind nulls both fields again.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup puts the quoted field name in the error it raises when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_wx_login, "field 'mTvWxLogin'");
    target.mTvWxLogin = finder.castView(view, R.id.tv_wx_login, "field 'mTvWxLogin'");
    view = finder.findRequiredView(source, R.id.iv_phone_login, "field 'mIvPhoneLogin'");
    target.mIvPhoneLogin = finder.castView(view, R.id.iv_phone_login, "field 'mIvPhoneLogin'");
  }

  @Override public void unbind(T target) {
    target.mTvWxLogin = null;
    target.mIvPhoneLogin = null;
  }
}
