/*
 * Binds and clears the dialog's SmartRefreshLayout field. bind looks up the view with id
 * smartrefresh in the source and fails with the field name if that view is absent; it then casts
 * the view and stores it on the target. unbind sets the field back to null.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressDialog$$ViewBinder<T extends com.belrimex.profitfriends.view.custom.customdialog.AddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartrefresh, "field 'mSmartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mSmartRefreshLayout = null;
  }
}
