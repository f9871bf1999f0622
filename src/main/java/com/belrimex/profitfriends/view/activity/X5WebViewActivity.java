/*
 * Shows one web page in the Tencent X5 web view. onCreate reads the title and url extras into
 * fields, then setView applies them, configures the settings, installs the page client and loads
 * the url. Page scripts can call back into the activity through a JavaScript bridge named app,
 * either to open a share popup or to close the screen. Back presses walk the web view's history
 * before finishing, and the lifecycle methods pause and resume the web view and finally detach and
 * destroy it.
 */
package com.belrimex.profitfriends.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.custom.ProgressWebView;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class X5WebViewActivity extends BaseActivity {

    /**
     * Both fields default to empty, so a missing extra leaves the title blank and loadUrl receives
     * an empty string.
     */
    String titleName = "";
    String url = "";
    private WebSettings mWebSettings;

    @Bind(R.id.wb)
    protected ProgressWebView mWebView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mRlTitlebar;
    /**
     * Holds the latest share request from the page; share writes it and the Runnable that share
     * posts reads it.
     */
    private SongShareModel shareModel;
    private WebChromeClient webChromeClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5webview);
        // getData must run before setView, because setView uses titleName and url.
        getData();
        setView();
    }

    private void getData() {
        if (getIntent().getStringExtra("title") != null) {
            titleName = getIntent().getStringExtra("title");
            // The title bar is hidden only when the title equals this one fixed label and shown
            // for any other non-null title; a null title leaves its visibility as the layout
            // defines it.
            if (getIntent().getStringExtra("title").equals("培训平台")) {
                mRlTitlebar.setVisibility(View.GONE);
            } else {
                mRlTitlebar.setVisibility(View.VISIBLE);
            }
        }
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
            Log.d("tap", "url===>" + url);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setView() {
        setTitle(titleName);
        setBack();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initSetting();
        setWebViewClient();
        mWebView.loadUrl(url);
    }

    private void initSetting() {
        mWebSettings = mWebView.getSettings();
        String              ua      = mWebSettings.getUserAgentString();
        // The suffix is added only when it is absent, so running setup again never doubles it; a
        // null user agent is left untouched.
        if (ua != null) {
            if ( !ua.contains(";GACClient")){
                ua = ua + ";GACClient";//添加标识头
                mWebSettings.setUserAgentString(ua);
            }
        }
        mWebSettings.setJavaScriptEnabled(true);//允许与javascript交互
        mWebSettings.setTextZoom(100);
        // Exposes JsInterface to page scripts as the global object app, so a page can call
        // app.share(...) and app.back().
        mWebView.addJavascriptInterface(new JsInterface(), "app");
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条覆盖在内容之上
        mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mWebSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 设置 Application Caches 缓存目录的最大空间。
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(cachePath);// 设置 Application Caches 缓存目录
        mWebSettings.setAllowFileAccess(true);// 允许 WebView 访问文件数据
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//渲染的模式
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false);// 不允许使用多窗口
        mWebSettings.setGeolocationEnabled(true);// 启用地理定位
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);// 按需加载插件
        // Pages are fetched without using the cache, even though the application cache is switched
        // on above.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        // Below API 19 images are held back during the first load and turned on later by
        // onPageFinished; on API 18 this sets false, while on API 19 and above it sets true and
        // the later check does nothing.
        mWebSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT < 19 ? false : true);

        if (Build.VERSION.SDK_INT >= 21) {//5.0以上
            // Mixed-content mode exists only from API 21, so older devices skip this call.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 混合内容模式
        }
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every link itself instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only the status code is logged; the default handling still runs through super.
                int code = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + code);
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load on any certificate error instead of going
                // ahead.
                sslErrorHandler.cancel(); // 拒绝无效证书

            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);

                // Switches image loading on after a page finishes if initSetting left it off; once
                // it is on, later pages skip this.
                if (!mWebSettings.getLoadsImagesAutomatically()) {
                    mWebSettings.setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    private void gotoweb(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // 判断是否存在第三方浏览器
        if (ObjectUtils.isEmpty(intent.resolveActivity(getPackageManager()))) {
            try {
                Intent intentTest = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intentTest);
            } catch (Exception e) {
                MyToastUtils.showShort("未检测到第三方浏览器。请下载浏览器");
            }
        } else {
            LogUtils.e("componentName = " + intent.resolveActivity(getPackageManager()).getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    public class JsInterface {

        @JavascriptInterface
        public void share(final String description, String imgCover, String title, String url) {
            shareModel = new SongShareModel();
            shareModel.setDescription(description);
            shareModel.setImgCover(imgCover);
            shareModel.setTitle(title);
            shareModel.setUrl(url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareUtil(X5WebViewActivity.this,shareModel).showSharePopupWindow();
                }
            });

        }

        @JavascriptInterface
        public void back() {
            // Lets the page close this screen directly, skipping the history walk in goUpPage.
            X5WebViewActivity.this.finish();
        }
    }

    /**
     * Steps one page back in the web view's history when it can, otherwise finishes. After two
     * pages, for example, the first back returns to the first page and the second back closes the
     * activity. Returns at once after onDestroy has cleared mWebView.
     */
    protected void goUpPage() {
        if (mWebView == null) {
            return;
        }

        // 是否退出 WebView
        boolean isExit = false;

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            isExit = true;
        }

        if (isExit) {
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        mWebView.onResume();

    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause handling, the reverse of the
        // order in onResume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key first goes back through the web view's history instead of closing the
        // screen straight away.
        goUpPage();
    }

}
