/*
 * Hosts a task web page in a WebView and connects it to sharing, the clipboard and file upload. On
 * create it asks the server for task info, which fills shareHost and shareUrl, decides whether the
 * intent's url is loaded or the no-task layout is shown, and posts a sticky TaskModel on EventBus.
 * As pages start, the WebViewClient moves judgeTime through a small state machine and shows the
 * share icon in only one state. Tapping that icon opens a popup whose choices chain
 * getTaskShareInfo, showShare, getUserInfo and updateShareInfo. File inputs on the page go through
 * MyChromeWebClient, which stores the WebView callback and starts a permission check and a
 * chooser; onActivityResult then returns the chosen Uri to that callback.
 */
package com.belrimex.profitfriends.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.belrimex.profitfriends.view.model.TaskInfoModel;
import com.belrimex.profitfriends.view.model.TaskModel;
import com.belrimex.profitfriends.view.model.UserInfoModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks on the attention text and the share icon; the fields below are shared by the
 * network callbacks, the WebView clients and the popups.
 */
public class PersonalWebViewActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.webViewNet)
    WebView webViewNet;
    @Bind(R.id.ly_notask)
    LinearLayout mLyNotask;
    @Bind(R.id.tv_attention)
    TextView mtv_attention;
    @Bind(R.id.space)
    Space mSpace;
    /**
     * Request code for the chooser and for the settings screen opened when permission is denied;
     * onActivityResult only acts on this code.
     */
    private static final int PHOTO_REQUEST = 100;
    /**
     * Request code used by recordVideo.
     */
    private static final int VIDEO_REQUEST = 110;
    private String acceptType;
    /**
     * File the camera is told to write its photo to; onActivityResultAboveL falls back to it when
     * the result carries no Uri.
     */
    private Uri imageUri;

    /**
     * Pending callback from the openFileChooser hooks; it is set before a chooser starts and
     * nulled once it has been answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; it is cleared after it receives a value.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//5.0以上选择
    @Bind(R.id.share)
    ImageView share;
    private PopupWindow pw_share;
    private LinearLayout share_wechat;
    private LinearLayout share_wechatmoment;
    private TextView tv_pop_cancel;
    /**
     * Both are filled by getTaskInfo from the server. Until then they are empty, and since any
     * string contains "", every non-empty URL matches shareUrl in onPageStarted.
     */
    public String shareHost = "";
    public String shareUrl = "";
    private boolean isInitCache = false;
    /**
     * Navigation state read in onPageStarted: 0 idle, 1 on the task page, 2 moved from it to a
     * page outside shareHost, 3 returned to shareHost.
     */
    int judgeTime = 0;
    /**
     * URL of the last page that matched shareUrl; it is sent to the server when sharing.
     */
    private String detailUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalwebview);
        // Sizes the spacer to the status bar height so the content starts below the status bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        if (!ObjectUtils.isEmpty(getIntent().getStringExtra("title")))
            setTitle(getIntent().getStringExtra("title"));
        // The title-bar back button walks the WebView history first, and only closes the activity
        // when there is nothing to go back to.
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(webViewNet) && webViewNet.canGoBack()) {
                    webViewNet.goBack();
                } else {
                    PersonalWebViewActivity.this.finish();
                }
            }
        });
        mtv_attention.setOnClickListener(this);
        share.setOnClickListener(this);
        // The WebView is configured before getTaskInfo, whose callback calls loadUrl on it.
        initWebview();
        getTaskInfo();
    }

    /**
     * Requests the index task data; the response decides what the screen shows and what shareHost
     * and shareUrl hold.
     */
    private void getTaskInfo() {
        Type type = new TypeToken<BaseModel<TaskModel>>() {
        }.getType();
        // Posted with this activity as the tag and without parameters.
        OkGo.<BaseModel<TaskModel>>post(ApiConfig.getApi(ApiConfig.indexData)).tag(this).execute(new JsonCallback<BaseModel<TaskModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<TaskModel>, ? extends Request> request) {
                // Each task load restarts the navigation state and hides the share icon until
                // onPageStarted reaches state 2.
                judgeTime = 0;
                share.setVisibility(View.GONE);
                showDialog();
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<TaskModel>> response) {
                // Only a successful response with a body and data is acted on. Otherwise listeners
                // get an empty TaskModel, but the layouts are left as they were.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (!ObjectUtils.isEmpty(response.body().getData().getQyyxUrl())) {
                        shareHost = response.body().getData().getQyyxUrl();
                    }
                    if (!ObjectUtils.isEmpty(response.body().getData().getTaskAddr())) {
                        shareUrl = response.body().getData().getTaskAddr();
                    }
                    // The page opens only when isTransferTask is 1, transferTaskUrl is non-empty
                    // and the intent carries a url. Every other case shows the no-task layout and
                    // posts an empty TaskModel. The page loaded is the intent's url, not
                    // transferTaskUrl.
                    if (response.body().getData().getIsTransferTask() == 1) {
                        if (!ObjectUtils.isEmpty(response.body().getData().getTransferTaskUrl())) {
                            if (!ObjectUtils.isEmpty(getIntent().getStringExtra("url"))) {
                                if (getIntent().getStringExtra("url").startsWith("http"))
                                    webViewNet.loadUrl(getIntent().getStringExtra("url"));
                                else
                                    webViewNet.loadUrl("http://" + getIntent().getStringExtra("url"));
                                mLyNotask.setVisibility(View.GONE);
                                webViewNet.setVisibility(View.VISIBLE);
                                // Posted sticky so subscribers that register later still receive
                                // the task data.
                                EventBus.getDefault().postSticky(response.body().getData());
                            } else {
                                mLyNotask.setVisibility(View.VISIBLE);
                                webViewNet.setVisibility(View.GONE);
                                EventBus.getDefault().postSticky(new TaskModel());
                            }
                        } else {
                            mLyNotask.setVisibility(View.VISIBLE);
                            webViewNet.setVisibility(View.GONE);
                            EventBus.getDefault().postSticky(new TaskModel());
                        }
                    } else {
                        mLyNotask.setVisibility(View.VISIBLE);
                        webViewNet.setVisibility(View.GONE);
                        EventBus.getDefault().postSticky(new TaskModel());
                    }
                } else {
                    // Subscribers receive a TaskModel in every outcome, an empty one when the
                    // response is unusable.
                    EventBus.getDefault().postSticky(new TaskModel());
                }
            }

            @Override
            public void onError(Response<BaseModel<TaskModel>> response) {
                LogUtils.e(response.getException());
                // A network or parse failure shows the no-task layout and posts an empty
                // TaskModel.
                mLyNotask.setVisibility(View.VISIBLE);
                webViewNet.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new TaskModel());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with showDialog in onStart, so the dialog closes after both success and
                // error.
                dismissDialog();
            }

        });
    }

    /**
     * Sets up the WebView's settings, navigation client, chrome client and download handler; it is
     * called once from onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // JavaScript and DOM storage are on for the page script and JsInterface. App cache,
        // database storage and HTTP caching are off, so each load is fetched again.
        WebSettings settings = webViewNet.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);

        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);//自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsInterface to page script as window.app.
        webViewNet.addJavascriptInterface(new JsInterface(), "app");
        webViewNet.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Example with the task at shareUrl: opening it gives 1 and records detailUrl.
                // Moving to a page outside shareHost gives 2 and posts the sticky event 6 once.
                // Further outside pages stay at 2 without posting again. A page containing
                // shareHost then gives 3. Any later page that matches none of these branches
                // resets the state to 0.
                if (!ObjectUtils.isEmpty(url) && url.contains(shareUrl)) {
                    judgeTime = 1;
                    detailUrl = url;
                } else if ((judgeTime == 1 || judgeTime == 2) && !ObjectUtils.isEmpty(url) && !url.contains(shareHost)) {
                    if (judgeTime == 1)
                        EventBus.getDefault().postSticky(6);
                    judgeTime = 2;
                } else if (judgeTime == 2 && !ObjectUtils.isEmpty(url) && url.contains(shareHost)) {
                    judgeTime = 3;
                } else {
                    judgeTime = 0;
                }
                // The share icon is visible only in state 2, that is, after moving from the task
                // page to an outside page.
                if (judgeTime == 2) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }
                // Paired with dismissDialog in onPageFinished.
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            //https
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }
        });
        webViewNet.setWebChromeClient(new MyChromeWebClient());
        // 使用浏览器下载
        webViewNet.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // Downloads are not handled in the app; the URL is handed to a browser.
                downloadByBrowser(url);
            }
        });
    }

    /**
     * Bridge registered for page script under the name app.
     */
    public class JsInterface {
        /**
         * Called by page script as app.share(description, imgCover, title, url); the values go
         * straight into the popup from ShareUtil.
         */
        @JavascriptInterface
        public void share(String description, String imgCover, String title, String url) {
            SongShareModel songShareModel = new SongShareModel();
            songShareModel.setDescription(description);
            songShareModel.setImgCover(imgCover);
            songShareModel.setTitle(title);
            songShareModel.setUrl(url);
            new ShareUtil(PersonalWebViewActivity.this, songShareModel).showSharePopupWindow();
        }
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // BROWSABLE limits the match to activities that can be opened from a link; startActivity
        // throws if no activity handles the Uri.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when isMultiClick() from BaseActivity returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_attention:
                    copyText();
                    break;
                case R.id.share:
                    showSharePopWin();
                    break;
            }
        }
    }

    //复制文本
    ClipboardManager systemService;
    CustomPopupWindow popupWindow;

    /**
     * Copies the attention text and then shows the follow prompt. Any exception during the copy
     * ends in the failure toast, and the prompt is not shown.
     */
    private void copyText() {
        try {
            systemService = (ClipboardManager) PersonalWebViewActivity.this.getSystemService(PersonalWebViewActivity.this.CLIPBOARD_SERVICE);
            // Writes the text when the clipboard has no clip, no first item or no text. Otherwise
            // it writes only when the existing text differs, so an identical clip is left in
            // place.
            if (ObjectUtils.isEmpty(systemService) || ObjectUtils.isEmpty(systemService.getPrimaryClip()) || ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0)) || ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0).getText())) {
                systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
            } else {
                try {
                    if (!ObjectUtils.equals(systemService.getPrimaryClip().getItemAt(0).getText().toString(), mtv_attention.getText().toString())) {
                        systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
                    }
                } catch (Exception e) {
                    // If reading the current clip throws, the text is written anyway.
                    systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
                }
            }
            showPop(mtv_attention.getText().toString());
        } catch (Exception e) {
            MyToastUtils.showShort("复制失败");
        }
    }

    /**
     * cardName is placed in the message. The confirm button closes the popup and opens the
     * launcher activity of the package checked by AppUtils.isAppInstalled, with a toast when that
     * app is missing or cannot be started.
     */
    private void showPop(String cardName) {
        popupWindow = new CustomPopupWindow(PersonalWebViewActivity.this);
        TextView pop_contant = popupWindow.getPopView().findViewById(R.id.pop_contant);
        pop_contant.setVisibility(View.VISIBLE);
        pop_contant.setText("微信公众号“" + cardName + "”已复制，请前往微信搜索并关注！");
        if (!ObjectUtils.isEmpty(popupWindow)) {
            popupWindow.updatePop("提示", "去关注");
            popupWindow.commitBt(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // NEW_TASK starts the other app in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToastUtils.showShort("跳转失败,请检查是否已安装微信客户端");
                        }
                    } else {
                        MyToastUtils.showShort("检查微信没有安装，请先安装微信客户端");
                    }
                }
            });
            popupWindow.showPop();
        }
    }

    /**
     * The popup and its two share listeners are built once and then reused. Both listeners send
     * detailUrl, the page recorded when judgeTime became 1.
     */
    protected void showSharePopWin() {
        if (pw_share == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
            pw_share = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_weichat);
            share_wechatmoment = (LinearLayout) view.findViewById(R.id.ll_share_pengyouquan);
            tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw_share.dismiss();
                    getTaskShareInfo(Wechat.NAME, detailUrl);
                }
            });
            share_wechatmoment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw_share.dismiss();
                    getTaskShareInfo(WechatMoments.NAME, detailUrl);
                }
            });
        }
        // Set again on each call, replacing the earlier listener, which has the same action.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_share.dismiss();
            }
        });
        // 触摸pop窗口以外区域时pop会消失
        pw_share.setTouchable(true);
        // Focusable and outside-touchable let a tap outside the popup, or the back key, close it,
        // which fires the dismiss listener.
        pw_share.setFocusable(true);
        pw_share.setOutsideTouchable(true);

        // 显示popWin，于底部居中,
        pw_share.showAtLocation(share, Gravity.BOTTOM, 0, 0);
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the activity to half opacity while the popup is showing; onDismiss restores full
        // opacity on any close.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);


        pw_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });
    }

    /**
     * Asks the server for the title, text, cover and url of the page in request (detailUrl), and
     * shares them on sharePlatfore only when the response is successful and has data; failures are
     * only logged.
     */
    private void getTaskShareInfo(String sharePlatfore, String request) {
        Type type = new TypeToken<BaseModel<TaskInfoModel>>() {
        }.getType();
        // The page is sent as the form parameter url.
        OkGo.<BaseModel<TaskInfoModel>>post(ApiConfig.getApi(ApiConfig.taskShareInfo)).tag(this).params("url", request).execute(new JsonCallback<BaseModel<TaskInfoModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<TaskInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<TaskInfoModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    showShare(sharePlatfore, response.body().getData());
                }
            }

            @Override
            public void onError(Response<BaseModel<TaskInfoModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showShare(String platform, TaskInfoModel data) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(data.getTitle());  //标题
        sp.setTitleUrl(data.getUrl());//标题链接
        sp.setText(data.getDescription());    //描述
        sp.setImageUrl(data.getImgCover());    //网络图片路径
        sp.setUrl(data.getUrl());
        // Both Wechat platforms share a webpage link; platform is the ShareSDK name passed from
        // the popup.
        if (ObjectUtils.equals(platform, WechatMoments.NAME) || ObjectUtils.equals(platform, Wechat.NAME)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform tencent = ShareSDK.getPlatform(platform);
        tencent.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 回调信息，可以在这里获取详细的分享错误信息
                MyToastUtils.showShort("分享失败");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                MyToastUtils.showShort("分享成功");
                //分享成功后请求后台接口,记录分享成功信息
                if (!ObjectUtils.isEmpty(data.getEventId()) && !ObjectUtils.equals(data.getEventId(), "0")) {
                    getUserInfo(platform, (String) arg0.getDb().get("nickname"), data.getEventId());
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                MyToastUtils.showShort("取消分享");
            }
        });

        tencent.share(sp);
    }

    /**
     * Fetches the current user's openid, which updateShareInfo needs. The eventId check is
     * repeated here, so this path never reports an unset event.
     */
    private void getUserInfo(String platform, String nickname, String eventId) {
        Type type = new TypeToken<BaseModel<UserInfoModel>>() {
        }.getType();
        OkGo.<BaseModel<UserInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo)).tag(this).execute(new JsonCallback<BaseModel<UserInfoModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<UserInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<UserInfoModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (ObjectUtils.isEmpty(eventId) || ObjectUtils.equals(eventId, "0"))
                        return;
                    updateShareInfo(platform, nickname, response.body().getData().getOpenid(), eventId);
                }
            }

            @Override
            public void onError(Response<BaseModel<UserInfoModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Reports a completed share with a timestamp in seconds; for example 1234567 ms becomes 1234.
     * Unlike the other requests, the URL is ApiConfig.updateShareInfo as it stands, not passed
     * through getApi.
     */
    private void updateShareInfo(String platform, String nickname, String openid, String eventId) {
        String shareType;
        // Moments shares are tagged timeline; every other platform, including Wechat, is tagged
        // friend.
        if (ObjectUtils.equals(platform, WechatMoments.NAME)) {
            shareType = "timeline";//文章被分享到朋友圈
        } else {
            shareType = "friend";//文章被分享到好友聊天框
        }
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        OkGo.<BaseModel<Object>>post(ApiConfig.updateShareInfo).tag(this)
                .params("tar_status", "success")
                .params("tar_timestamp", System.currentTimeMillis() / 1000)
                .params("tar_kind", shareType)
                .params("tar_nickname", nickname)
                .params("tar_oid", openid)
                .params("tar_event", eventId)
                .execute(new JsonCallback<BaseModel<Object>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<Object>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            ObjectUtils.isEmpty(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<Object>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    //android6.0权限适配
    @SuppressLint("CheckResult")
    private void startGetPhoto(boolean isImage) {
        // The subscriber receives one Boolean, which is true only when both storage read and
        // camera are granted.
        RxPermissions rxpermissions = new RxPermissions(this);
        rxpermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // 用户批准读取数据
                            showPhotoChooser(isImage);
                        } else {
                            // 用户拒绝确认权限
                            Toast.makeText(PersonalWebViewActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                            // The settings screen reuses PHOTO_REQUEST, so when it returns,
                            // onActivityResult answers the pending web callback with a null result
                            // unless the result is RESULT_OK.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, PHOTO_REQUEST);
                        }
                    }
                });
    }

    //显示相册或文件选择，并可拍照
    private void showPhotoChooser(boolean isImage) {
        // Image mode opens a gallery pick; otherwise any openable file type can be chosen. In both
        // cases the camera is offered as an extra choice.
        String photoTitle;
        Intent pickImage;
        if (isImage) {
            photoTitle = "选择图片";
            pickImage = new Intent(Intent.ACTION_PICK);
            pickImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            photoTitle = "选择文件";
            pickImage = new Intent(Intent.ACTION_GET_CONTENT);
            pickImage.addCategory(Intent.CATEGORY_OPENABLE);
            pickImage.setType("*/*");
        }
        // The camera target is a new file named <millis>.jpg in the external storage root.
        File imageStorageDir = new File(Environment. getExternalStorageDirectory().getPath()
                + "/" + System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(imageStorageDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file Uri cannot be passed to other apps, so a FileProvider Uri is
            // used; getUriForFile throws unless a provider with the authority <package>.provider
            // is declared.
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageStorageDir);
        }
        Intent takePhoto = new Intent();
        // The read grant lets the camera app resolve the content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            takePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        takePhoto.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, photoTitle);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickImage);
        // The camera intent is added as an initial intent, so it appears as an option next to the
        // apps that handle the pick intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        startActivityForResult(chooserIntent, PHOTO_REQUEST);
    }

    //录制视频
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 is high quality, and the duration limit is 10 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    //把选择结果交给网页的文件选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST:
                // With no pending callback there is nothing to answer, so the result is ignored.
                if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                    return;
                }
                //回调结果
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                // A 5.0+ callback is answered first, with a Uri array. Otherwise the older
                // callback gets a single Uri, or null on cancel, and is then cleared so that a
                // later chooser can start.
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Only PHOTO_REQUEST reaches this method, from onActivityResult.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // The camera writes to EXTRA_OUTPUT and returns no data, so imageUri is reported.
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results come as ClipData; a non-null data string then replaces them
                // with its single Uri. For example, one gallery pick yields a one-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                // When neither is present, the camera file is reported.
                if (results == null) {
                    results = new Uri[]{imageUri};
                }
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
        // A cancelled or failed pick leaves results null. The callback receives that value once
        // and is dropped, because WebView expects each callback to be called a single time.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * When true, the openFileChooser hooks start recordVideo instead of the photo chooser.
     */
    private boolean isVideo = false;

    /**
     * The openFileChooser overloads are not overrides; older WebView versions look them up by
     * signature. onShowFileChooser is the API 21+ path.
     */
    public class MyChromeWebClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            if (isVideo)
                recordVideo();
            else
                startGetPhoto(true);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            if (isVideo)
                recordVideo();
            else
                startGetPhoto(true);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            mUploadMessage = uploadMsg;
            if (isVideo)
                recordVideo();
            else
                startGetPhoto(true);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            acceptType = fileChooserParams.getAcceptTypes()[0];
            boolean isImage = (!TextUtils.isEmpty(acceptType) && acceptType.contains("image"));
            startGetPhoto(isImage);
            // Returning true tells WebView that this client will answer filePathCallback.
            return true;
        }
    }
}
