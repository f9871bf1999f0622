/*
 * Generated binder that sets the RegisterActivity view fields from layout ids and clears them
 * again. bind uses ButterKnife's findRequiredView for each of the eight ids and then castView to
 * each field's type, so binding fails when an id is missing from the inflated views. unbind sets
 * every field back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * <p>If there is not direct field for a View or you do not like using direct fields
   * then use the {@code Finder} methods to access directly.</p>
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvRegisterCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_register_cancel, "field 'mIvRegisterCancel'"), R.id.iv_register_cancel, "field 'mIvRegisterCancel'");
    target.mTvRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'"), R.id.tv_register, "field 'mTvRegister'");
    target.mEtRegisterName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_name, "field 'mEtRegisterName'"), R.id.et_register_name, "field 'mEtRegisterName'");
    target.mEtRegisterPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_phone, "field 'mEtRegisterPhone'"), R.id.et_register_phone, "field 'mEtRegisterPhone'");
    target.mEtRegisterCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_code, "field 'mEtRegisterCode'"), R.id.et_register_code, "field 'mEtRegisterCode'");
    // The code button is declared as a TextView under the id tv_register_codebt, although its
    // field name starts with mEt like the edit boxes.
    target.mEtRegisterCodeBt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_register_codebt, "field 'mEtRegisterCodeBt'"), R.id.tv_register_codebt, "field 'mEtRegisterCodeBt'");
    target.protectCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_protect, "field 'protectCb'"), R.id.cb_protect, "field 'protectCb'");
    target.protectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_protect, "field 'protectTv'"), R.id.tv_protect, "field 'protectTv'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it no longer needs them.
   */
  @Override
  public void unbind(T target) {
    target.mIvRegisterCancel = null;
    target.mTvRegister = null;
    target.mEtRegisterName = null;
    target.mEtRegisterPhone = null;
    target.mEtRegisterCode = null;
    target.mEtRegisterCodeBt = null;
    target.protectCb = null;
    target.protectTv = null;
  }
}
