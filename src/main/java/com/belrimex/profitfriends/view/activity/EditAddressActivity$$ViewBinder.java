/*
 * Connects the six @Bind fields of EditAddressActivity to views found in source: the top spacer,
 * the name, phone and street edit fields, the region text and the text that triggers saving. Each
 * view is looked up by id as a required view through the finder and cast to the field's declared
 * type. The quoted field name describes the view in any failure. unbind sets the same six fields
 * back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class EditAddressActivity$$ViewBinder<T extends com.belrimex.profitfriends.view.activity.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editname'");
    target.editname = finder.castView(view, R.id.edit_name, "field 'editname'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editphone'");
    target.editphone = finder.castView(view, R.id.edit_phone, "field 'editphone'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity'");
    target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editaddress'");
    target.editaddress = finder.castView(view, R.id.edit_address, "field 'editaddress'");
    view = finder.findRequiredView(source, R.id.tv_bt, "field 'tvbt'");
    target.tvbt = finder.castView(view, R.id.tv_bt, "field 'tvbt'");
  }

  /**
   * Clears each field that bind set, so the activity stops holding its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.mSpace = null;
    target.editname = null;
    target.editphone = null;
    target.tvcity = null;
    target.editaddress = null;
    target.tvbt = null;
  }
}
