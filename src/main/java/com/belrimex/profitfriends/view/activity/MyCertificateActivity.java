/*
 * Shows the user's certificate as a web page and lets them create, update and save it as an image.
 * onCreate first sets the layout, then configures the WebView and its client, then adds click
 * listeners and posts a request for the certificate. A successful response either loads the
 * certificate URL into the WebView with the created layout visible, or shows the not-created
 * layout instead. Two flags tie the flow together: the WebViewClient sets isLoadingFinish to false
 * when a page starts and true when it finishes, and saveImage holds isDoing true while a capture
 * is running. Both the save button and the update buttons check these flags before they act.
 */
package com.belrimex.profitfriends.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.pixelshot.PixelShot;
import com.belrimex.profitfriends.pixelshot.WebViewScreenShotUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;
import com.belrimex.profitfriends.view.custom.customdialog.CertificateDialog;
import com.belrimex.profitfriends.view.model.CertificateModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

///
// 我的证书
///
public class MyCertificateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by the generated ViewBinder's bind and nulled by its unbind; initView and initData
     * use them, so they must be bound by the time those run.
     */
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.webViewNet)
    NoScrollWebView webViewNet;
    @Bind(R.id.tv_update)
    TextView tvupdate;
    @Bind(R.id.tv_save)
    TextView tvsave;
    @Bind(R.id.tv_tocreate)
    TextView tvtocreate;
    @Bind(R.id.ly_uncreate)
    LinearLayout lyuncreate;
    @Bind(R.id.ly_created)
    LinearLayout lycreated;

    /**
     * Created in initView with this activity and used only by the save button to ask for storage
     * permission.
     */
    RxPermissions rxPermissions;
    /**
     * Created the first time updateCertificate has an error to show, then reused for later
     * messages.
     */
    private CertificateDialog certificateDialog;
    /*
    WebView是否加载完成
     */
    boolean isLoadingFinish = false;
    /*
    是否正在保存中
     */
    boolean isDoing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycertificate);
        initView();
        // initView installs the WebViewClient before initData sends the first request, so a URL
        // loaded from the response already has the client's loading and SSL handling.
        initData();
    }

    private void initView() {
        setBack();
        // Sets the spacer to the status bar height, so that the content sits below the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.certificate_title));
        rxPermissions = new RxPermissions(this);
        initWebview();
    }

    private void initData() {
        tvupdate.setOnClickListener(this);
        tvsave.setOnClickListener(this);
        tvtocreate.setOnClickListener(this);
        getCertificate();
    }

    //--
    // 获取证书
    //--
    private void getCertificate() {
        // An anonymous TypeToken subclass keeps the full generic type BaseModel<CertificateModel>,
        // which JsonCallback is given so that it can parse the response into that type.
        Type type = new TypeToken<BaseModel<CertificateModel>>() {
        }.getType();
        // Tagging with this activity lets OkGo cancel requests by that tag.
        OkGo.<BaseModel<CertificateModel>>post(ApiConfig.getApi(ApiConfig.CertGet))
                .tag(this)
                .execute(new JsonCallback<BaseModel<CertificateModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<CertificateModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<CertificateModel>> response) {
                        // Outcomes: a success with a body and data sets up the layouts; a success
                        // whose body has no data shows its error message; any other response with
                        // a body goes to reLogin when the error code is 102 and to a toast
                        // otherwise; a response with no body changes nothing.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // Only the value 1 counts as created. Any other value, for example
                                // 0, shows the not-created layout and loads nothing, so
                                // isLoadingFinish stays false and saving is refused.
                                if (response.body().getData().getIsCreated() == 1) {
                                    //已生成
                                    webViewNet.loadUrl(response.body().getData().getUrl());
                                    lycreated.setVisibility(View.VISIBLE);
                                    lyuncreate.setVisibility(View.GONE);
                                } else {
                                    //还未生成
                                    lycreated.setVisibility(View.GONE);
                                    lyuncreate.setVisibility(View.VISIBLE);
                                }
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<CertificateModel>> response) {
                        // Network and parse failures are only logged and the layout is left as it
                        // was.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    //--
    // 生成证书(更新)
    //--
    private void updateCertificate() {
        // The success path is the same as in getCertificate. Here, however, a missing data object
        // or a server error is shown in the CertificateDialog rather than as a toast. Error code
        // 102 still goes to reLogin.
        Type type = new TypeToken<BaseModel<CertificateModel>>() {
        }.getType();
        OkGo.<BaseModel<CertificateModel>>post(ApiConfig.getApi(ApiConfig.certUpdate))
                .tag(this)
                .execute(new JsonCallback<BaseModel<CertificateModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<CertificateModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<CertificateModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                if (response.body().getData().getIsCreated() == 1) {
                                    //已生成
                                    webViewNet.loadUrl(response.body().getData().getUrl());
                                    lycreated.setVisibility(View.VISIBLE);
                                    lyuncreate.setVisibility(View.GONE);
                                } else {
                                    //还未生成
                                    lycreated.setVisibility(View.GONE);
                                    lyuncreate.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The dialog is kept once created. If it is still showing, it is
                                // dismissed first, and then shown again with the new message.
                                if (ObjectUtils.isEmpty(certificateDialog)) {
                                    certificateDialog = new CertificateDialog(MyCertificateActivity.this);
                                } else {
                                    if (certificateDialog.isShowing()) {
                                        certificateDialog.dismiss();
                                    }
                                }
                                certificateDialog.setContantText(response.body().getErrorMsg());
                                certificateDialog.show();
                            }
                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    if (ObjectUtils.isEmpty(certificateDialog)) {
                                        certificateDialog = new CertificateDialog(MyCertificateActivity.this);
                                    } else {
                                        if (certificateDialog.isShowing()) {
                                            certificateDialog.dismiss();
                                        }
                                    }
                                    certificateDialog.setContantText(response.body().getErrorMsg());
                                    certificateDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<CertificateModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both actions only run when isMultiClick returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                // The update button and the create button both call updateCertificate. Since
                // isDoing is set only in saveImage, an update is refused while a save is running.
                case R.id.tv_update:
                    /*
                    更新证书
                     */
                    if (!isDoing) {
                        updateCertificate();
                    } else {
                        MyToastUtils.showShort("正在处理中，请稍后");
                    }
                    break;
                case R.id.tv_tocreate:
                    /*
                    去生成
                     */
                    if (!isDoing) {
                        updateCertificate();
                    } else {
                        MyToastUtils.showShort("正在处理中，请稍后");
                    }
                    break;
                case R.id.tv_save:
                    /*
                    保存
                     */
                    if (isLoadingFinish) {//WebView加载完成
                        // requestEachCombined gives one combined result for both permissions,
                        // which is granted only if both are granted. A denial is reported only
                        // when the user has chosen not to be asked again, that is, when
                        // shouldShowRequestPermissionRationale is false; any other denial is
                        // silent.
                        rxPermissions
                                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            //同意授权
                                            saveImage(webViewNet);
                                        } else {
                                            if (!permission.shouldShowRequestPermissionRationale) {
                                                //以后不再提示权限设置
                                                MyToastUtils.showShort(AppUtils.getAppName() + "存储权限获取失败，请到设置中打开权限");
                                            }
                                        }
                                    }
                                });
                    } else {
                        MyToastUtils.showShort("证书正在生成中，请稍后重试");
                    }
                    break;
            }
        }
    }

    /**
     * 保存图片到本地
     */
    public void saveImage(final WebView webView) {
        // A WebView of height 0 has not been laid out, so there is nothing to capture, and the
        // call then does nothing, not even a toast.
        if (!isDoing) {//保存时，状态判断
            if (!ObjectUtils.isEmpty(webView) && webView.getHeight() > 0) {
                // Set before the capture starts; both PixelShot callbacks clear it and close the
                // dialog, so the next save is allowed only after one of them has run.
                isDoing = true;
                showDialog();
                // PixelShot saves the WebView as a JPG named WYYL_ followed by the current time in
                // milliseconds, in the certificate directory. If that fails,
                // WebViewScreenShotUtils.ActionScreenshot tries again with the same directory, and
                // its boolean result decides whether success or failure is shown.
                PixelShot.of(webView).setResultListener(new PixelShot.PixelShotListener() {
                    @Override
                    public void onPixelShotSuccess(String result) {
                        MyToastUtils.showShort("保存成功");
                        isDoing = false;
                        dismissDialog();
                    }

                    @Override
                    public void onPixelShotFailed() {
                        if (WebViewScreenShotUtils.ActionScreenshot(MyCertificateActivity.this, webView, ApiConfig.Save_CertificateFile)) {
                            MyToastUtils.showShort("保存成功");
                        } else {
                            MyToastUtils.showShort("保存失败");
                        }
                        isDoing = false;
                        dismissDialog();
                    }
                }).setFilename("WYYL_" + System.currentTimeMillis()).setPath(ApiConfig.Save_CertificateFile).toJPG().save();
            }
        } else {
            MyToastUtils.showShort("正在处理中，请稍后");
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // JavaScript is enabled, while app cache, database and DOM storage are turned off.
        // LOAD_NO_CACHE makes each load fetch the page from the network.
        WebSettings settings = webViewNet.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        //缩放比例 1
        settings.setLoadWithOverviewMode(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            //混合内容处理方式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The second call replaces the first one, so compatibility mode is the setting in
            // effect on API 21 and above.
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webViewNet.setWebViewClient(new WebViewClient() {
            //重定向
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation is loaded again in this same WebView, and the method returns
                // true so that the system does not handle it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            //加载开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog covers the page while it loads, and clearing the flag blocks
                // saving until onPageFinished.
                showDialog();
                isLoadingFinish = false;
            }

            //加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Setting the flag back to true here is what allows the save button to go ahead.
                dismissDialog();
                isLoadingFinish = true;
            }

            //加载错误
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            //SSL证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled instead of continuing to the page.
                handler.cancel();
            }
        });
    }
}
