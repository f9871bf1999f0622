/*
 * Copies four views from the inflated SettingActivity layout into its annotated fields and clears
 * them again; bind looks up each view by resource id and casts it to the field's type, and unbind
 * sets every field back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import com.belrimex.profitfriends.R;

public class SettingActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.SettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails when the id is absent, and the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.tv_to_address, "field 'tvtoaddress'");
    target.tvtoaddress = finder.castView(view, R.id.tv_to_address, "field 'tvtoaddress'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvsize'");
    target.tvsize = finder.castView(view, R.id.tv_size, "field 'tvsize'");
    view = finder.findRequiredView(source, R.id.ly_to_clear, "field 'lytoclear'");
    target.lytoclear = finder.castView(view, R.id.ly_to_clear, "field 'lytoclear'");
  }

  @Override public void unbind(T target) {
    target.mSpace = null;
    target.tvtoaddress = null;
    target.tvsize = null;
    target.lytoclear = null;
  }
}
