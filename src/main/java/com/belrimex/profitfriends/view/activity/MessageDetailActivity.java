/*
 * Shows a web page in a WebView. The page title and URL are read from the intent extras "title"
 * and "url". onCreate configures the WebView before loading, so the settings apply to the first
 * page. The back key walks the WebView's history before it closes the screen.
 */
package com.belrimex.profitfriends.view.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.webViewNet)
    WebView webViewNet;

    @Bind(R.id.space)
    Space mSpace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        // An empty or absent title leaves whatever title the base activity already set.
        if (!ObjectUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        }
        setBack();
        initWebview();
        if (!ObjectUtils.isEmpty(getIntent().getStringExtra("url"))) {
            if (getIntent().getStringExtra("url").startsWith("http")) {
                webViewNet.loadUrl(getIntent().getStringExtra("url"));
            } else {
                webViewNet.loadUrl("http://" + getIntent().getStringExtra("url"));
            }
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings settings = webViewNet.getSettings();
        // JavaScript and DOM storage are enabled, while app cache, the database and HTTP caching
        // are off. Each load goes to the network.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The second setMixedContentMode call replaces the first, so compatibility mode is the
        // setting that remains on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in page history when possible; otherwise it finishes the
        // activity. Returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
            if (!ObjectUtils.isEmpty(webViewNet) && webViewNet.canGoBack()) {
                webViewNet.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
