/*
 * Shows a web page named in the intent, in a WebView with its own title bar. onCreate reads the
 * title and url extras, configures the WebView through initWebview, then loads the url. The
 * WebViewClient loads ordinary http and https links in place, and hands some video links and
 * non-web schemes to an outside app through gotoweb. It also shows a loading dialog while pages
 * load. Page scripts can call share and back through JsInterface, and the back key steps through
 * page history before closing the screen.
 */
package com.belrimex.profitfriends.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.model.SongShareModel;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.webViewNet)
    WebView webViewNet;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mRlTitlebar;


    // 分享
    private SongShareModel shareModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        if (!ObjectUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
            // One specific title hides the title bar and any other non-empty title shows it; with
            // no title, visibility stays as the layout sets it.
            if (getIntent().getStringExtra("title").equals("培训平台"))
                mRlTitlebar.setVisibility(View.GONE);
            else
                mRlTitlebar.setVisibility(View.VISIBLE);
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
        System.out.println("=====>" + getIntent().getStringExtra("url"));

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings settings = webViewNet.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The page is always loaded from the network; app cache and database storage are off, but
        // DOM storage stays on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // The second call replaces the first, so compatibility mode is the setting in effect.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsInterface to page scripts under the name app, so a page can call
        // app.share(...) and app.back().
        webViewNet.addJavascriptInterface(new JsInterface(), "app");
        webViewNet.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Links that contain these addresses, or use a scheme other than http and
                    // https, open outside through gotoweb; every other link loads in this WebView.
                    if (request.getUrl().toString().contains("v.qq.com") || request.getUrl().toString().contains("http://vbook.wanda.cn/newmedia/")) {
                        gotoweb(request.getUrl().toString());
                    } else if (!"http".equalsIgnoreCase(request.getUrl().getScheme()) && !"https".equalsIgnoreCase(request.getUrl().getScheme())) {
                        gotoweb(request.getUrl().toString());
                    } else {
                        view.loadUrl(request.getUrl().toString());
                    }
                } else {
                    if (request.toString().contains("v.qq.com")) {
                        gotoweb(request.toString());
                    } else {
                        view.loadUrl(request.toString());
                    }
                }
                // Returning true tells the WebView this callback has already handled the
                // navigation.
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A loading dialog is shown on each page start and dismissed when the page
                // finishes.
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @TargetApi(23)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();
            }
        });
    }

    private void gotoweb(String url) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // resolveActivity returns null when no app can handle the url. In that case the intent is
        // started directly, and a toast is shown if that throws.
        if (!ObjectUtils.isEmpty(intent.resolveActivity(getPackageManager()))) {
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            LogUtils.e("componentName = " + componentName.getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            //该设备未安装浏览器
            try {
                Uri uri1 = Uri.parse(url);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
            } catch (Exception e) {
                MyToastUtils.showShort("未检测到第三方浏览器。请下载浏览器");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //webview可回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView's history and closes the screen only when there is
            // nothing to go back to.
            if (ObjectUtils.isEmpty(webViewNet) || !webViewNet.canGoBack())
                finish();
            else
                webViewNet.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //平台的h5交互接口
    public class JsInterface {
        @JavascriptInterface//此处的方法名要与js调用的名字模拟一致
        public void share(String description, String imgCover, String title, String url) {
            // The four script arguments are kept in shareModel, which the share popup reads.
            shareModel = new SongShareModel();
            shareModel.setDescription(description);
            shareModel.setImgCover(imgCover);
            shareModel.setTitle(title);
            shareModel.setUrl(url);
            // JavascriptInterface methods run on a WebView background thread, so the popup is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareUtil(WebViewActivity.this, shareModel).showSharePopupWindow();
                }
            });
        }

        @JavascriptInterface//此处的方法名要与js调用的名字模拟一致
        public void back() {
            // Lets the page close this screen.
            finish();
        }
    }

}
