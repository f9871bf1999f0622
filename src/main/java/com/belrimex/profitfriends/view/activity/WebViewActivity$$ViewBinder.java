/*
 * Binds the three views WebViewActivity uses to its fields by resource id, and clears them again.
 * bind finds each required view in the source, casts it to the field's type and assigns it. unbind
 * sets the same three fields back to null.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The quoted field name goes along with each id so the finder can name the field when the view
    // is missing or mismatched.
    target.webViewNet = ((WebView)finder.castView((View)finder.findRequiredView(source, R.id.webViewNet, "field 'webViewNet'"), R.id.webViewNet, "field 'webViewNet'"));
    target.mSpace = ((Space)finder.castView((View)finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'"));
    target.mRlTitlebar = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_titlebar, "field 'mRlTitlebar'"), R.id.rl_titlebar, "field 'mRlTitlebar'"));
  }

  @Override
  public void unbind(T target)
  {
    target.webViewNet = null;
    target.mSpace = null;
    target.mRlTitlebar = null;
  }
}
