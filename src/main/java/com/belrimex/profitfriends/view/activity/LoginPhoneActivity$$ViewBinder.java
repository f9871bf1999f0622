/*
 * Connects the six view fields of a LoginPhoneActivity to the widgets in its layout, and clears
 * them again on unbind. bind looks up each required id in source and casts the result to the
 * field's widget type. unbind sets the same fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class LoginPhoneActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.LoginPhoneActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails if the id is absent from source, and the quoted field name goes into
		// the failure message. castView fails in the same way if the widget is not the field's
		// declared type.
		view = finder.findRequiredView(source, R.id.iv_login_cancel, "field 'mIvLoginCancel'");
		target.mIvLoginCancel = (ImageView) finder.castView(view, R.id.iv_login_cancel, "field 'mIvLoginCancel'");
		view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
		target.mTvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
		view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mEtLoginPhone'");
		target.mEtLoginPhone = (EditText) finder.castView(view, R.id.et_login_phone, "field 'mEtLoginPhone'");
		view = finder.findRequiredView(source, R.id.et_login_pw, "field 'mEtLoginPw'");
		target.mEtLoginPw = (EditText) finder.castView(view, R.id.et_login_pw, "field 'mEtLoginPw'");
		view = finder.findRequiredView(source, R.id.cb_protect, "field 'protectCb'");
		target.protectCb = (CheckBox) finder.castView(view, R.id.cb_protect, "field 'protectCb'");
		view = finder.findRequiredView(source, R.id.tv_protect, "field 'protectTv'");
		target.protectTv = (TextView) finder.castView(view, R.id.tv_protect, "field 'protectTv'");
	}

	@Override
	public void unbind(T target) {
		// These nulls mirror bind one-for-one, so a field added to bind needs a matching line
		// here.
		target.mIvLoginCancel = null;
		target.mTvLogin = null;
		target.mEtLoginPhone = null;
		target.mEtLoginPw = null;
		target.protectCb = null;
		target.protectTv = null;
	}
}
