/*
 * Connects MyCertificateActivity's annotated view fields to the views in its layout and
 * disconnects them again. bind runs the same two steps for each of the seven fields: it looks up
 * the view by its resource id, then casts it to the field's type and assigns it to the target.
 * unbind sets the same fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;

public class MyCertificateActivity$$ViewBinder<T extends MyCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup: the view is found first, then cast and stored, one field at a time.
    // The quoted field description is only used in the error that ButterKnife reports when a
    // required id is missing or the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.<Space>castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'");
    target.webViewNet = finder.<NoScrollWebView>castView(view, R.id.webViewNet, "field 'webViewNet'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvupdate'");
    target.tvupdate = finder.<TextView>castView(view, R.id.tv_update, "field 'tvupdate'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvsave'");
    target.tvsave = finder.<TextView>castView(view, R.id.tv_save, "field 'tvsave'");
    view = finder.findRequiredView(source, R.id.tv_tocreate, "field 'tvtocreate'");
    target.tvtocreate = finder.<TextView>castView(view, R.id.tv_tocreate, "field 'tvtocreate'");
    view = finder.findRequiredView(source, R.id.ly_uncreate, "field 'lyuncreate'");
    target.lyuncreate = finder.<LinearLayout>castView(view, R.id.ly_uncreate, "field 'lyuncreate'");
    view = finder.findRequiredView(source, R.id.ly_created, "field 'lycreated'");
    target.lycreated = finder.<LinearLayout>castView(view, R.id.ly_created, "field 'lycreated'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind assigned, so that the target no longer holds references to its
    // views once it is unbound.
    target.mSpace = null;
    target.webViewNet = null;
    target.tvupdate = null;
    target.tvsave = null;
    target.tvtocreate = null;
    target.lyuncreate = null;
    target.lycreated = null;
  }
}
