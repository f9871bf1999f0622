/*
 * Shows a task screen. It fetches task data from the index endpoint, then either loads a
 * transfer-task page into the WebView or shows the no-task layout, and publishes the result as a
 * sticky EventBus event. As pages start loading, judgeTime tracks navigation from a page matching
 * shareUrl to pages outside shareHost, and the share icon appears only in that state. Picking a
 * share target runs a chain of calls: fetch share info for detailUrl, share it through ShareSDK,
 * then on success fetch the user's openid and report the share. Tapping the attention text copies
 * it to the clipboard and offers to open the messaging app.
 */
package com.belrimex.profitfriends.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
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

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.model.TaskInfoModel;
import com.belrimex.profitfriends.view.model.TaskModel;
import com.belrimex.profitfriends.view.model.UserInfoModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TaskFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.webViewNet)
    WebView webViewNet;

    @Bind(R.id.ly_notask)
    LinearLayout mLyNotask;
    @Bind(R.id.tv_attention)
    TextView mtv_attention;
    /**
     * A new popup is assigned on every showPop call; the commit listener reads this field, so it
     * dismisses whichever instance was assigned last.
     */
    CustomPopupWindow popupWindow;
    //    复体管理器
    ClipboardManager systemService;
    @Bind(R.id.share)
    ImageView share;
    /**
     * Both come from the latest task response (qyyxUrl and taskAddr) and are overwritten only when
     * the response holds a non-empty value; onPageStarted matches each page URL against them.
     */
    public String shareHost = "";
    public String shareUrl = "";

    /**
     * The share popup and its item views are created once, on the first showSharePopWin call, and
     * reused afterwards.
     */
    private PopupWindow pw_share;
    private LinearLayout share_wechat;
    private LinearLayout share_wechatmoment;
    private TextView tv_pop_cancel;
    /**
     * Set after the first cached task body has been forwarded to onSuccess, so later cache hits
     * during this fragment instance are ignored.
     */
    private boolean isInitCache = false;

    /**
     * Navigation state read and written by onPageStarted: 0 idle, 1 on a page whose URL contains
     * shareUrl, 2 moved from there to a page outside shareHost, 3 returned to a shareHost page
     * from state 2. onStart of each task fetch resets it to 0.
     */
    int judgeTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Binding must come before every use of the @Bind fields below.
        ButterKnife.bind(this, view);
        // Gives the spacer view the status bar height.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, "任务");
        // Installs the settings and the WebViewClient that drives judgeTime, the share icon and
        // the loading dialog.
        initWebview(view);
        mtv_attention.setOnClickListener(this);
        share.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        isFirstLoad = true;
        getTaskInfo();
    }

    public static TaskFragment newInstance(int position) {
        return new TaskFragment();
    }


    /**
     * With FIRST_CACHE_THEN_REQUEST a cached body may arrive through onCacheSuccess before the
     * network body reaches onSuccess; both are handled by the same onSuccess code.
     */
    private void getTaskInfo() {
        Type responseType = new TypeToken<BaseModel<TaskModel>>() {
        }.getType();
        OkGo.<BaseModel<TaskModel>>post(ApiConfig.getApi(ApiConfig.indexData))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<BaseModel<TaskModel>>(responseType) {
                    @Override
                    public void onStart(Request<BaseModel<TaskModel>, ? extends Request> request) {
                        // Each fetch restarts the navigation state and hides the share icon until
                        // onPageStarted sees the sequence again.
                        judgeTime = 0;
                        share.setVisibility(View.GONE);

                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<TaskModel>> response) {
                        // Every outcome of this method posts one sticky event: the TaskModel
                        // itself when a transfer URL is loaded, otherwise an empty TaskModel, so
                        // subscribers that register later still receive the latest state.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if (!ObjectUtils.isEmpty(response.body().getData().getQyyxUrl()))
                                shareHost = response.body().getData().getQyyxUrl();
                            if (!ObjectUtils.isEmpty(response.body().getData().getTaskAddr()))
                                shareUrl = response.body().getData().getTaskAddr();
                            // Only isTransferTask == 1 together with a non-empty transferTaskUrl
                            // shows the WebView; any other value shows the no-task layout.
                            if (response.body().getData().getIsTransferTask() == 1) {
                                if (!ObjectUtils.isEmpty(response.body().getData().getTransferTaskUrl())) {
                                    mLyNotask.setVisibility(View.GONE);
                                    webViewNet.setVisibility(View.VISIBLE);
                                    if (response.body().getData().getTransferTaskUrl().contains("http")) {
                                        webViewNet.loadUrl(response.body().getData().getTransferTaskUrl());
                                    } else {
                                        webViewNet.loadUrl("http://" + response.body().getData().getTransferTaskUrl());
                                    }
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
                            // An unsuccessful or empty body leaves the visible layout as it was
                            // and only posts the empty model.
                            EventBus.getDefault().postSticky(new TaskModel());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<TaskModel>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is shown
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // isInitCache is not reset anywhere in this class, so a repeated
                            // getTaskInfo in the same fragment skips cached bodies and waits for
                            // the network.
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<TaskModel>> response) {
                        // Errors are only logged; no sticky event is posted, so subscribers keep
                        // whatever was posted last.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview(View view) {
        // The title bar's back control steps back through the WebView history and does nothing on
        // the first page; it never leaves the fragment.
        setBack(view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(webViewNet)) {
                    if (webViewNet.canGoBack()) {
                        webViewNet.goBack();
                    }

                }
            }
        });
        WebSettings settings = webViewNet.getSettings();
        // JavaScript and DOM storage are on, app cache and database storage are off. With
        // LOAD_NO_CACHE, every load goes to the network.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        //设置web界面自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上默认不开启https下加载外链图片，所以需要开启，否则图片无法显示
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webViewNet.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link is loaded in this same WebView and true is returned, so no external
                // browser opens; onPageStarted then runs for the new URL.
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
                // Example trace: a page containing shareUrl sets 1 and stores detailUrl. The next
                // page outside shareHost posts sticky 6 and sets 2. Further off-host pages stay at
                // 2 without posting again. A page back on shareHost sets 3, and any other page
                // resets to 0.
                if (!ObjectUtils.isEmpty(url) && url.contains(shareUrl)) {
                    judgeTime = 1;
                    // detailUrl is the URL later sent to taskShareInfo when the user picks a share
                    // target.
                    detailUrl = url;
                } else {
                    // This branch accepts both 1 and 2, so the integer event 6 is posted only on
                    // the 1 to 2 transition.
                    if ((judgeTime == 1 || judgeTime == 2) && !ObjectUtils.isEmpty(url) && !url.contains(shareHost)) {
                        if (judgeTime == 1) {
                            EventBus.getDefault().postSticky(6);
                        }
                        judgeTime = 2;
                    } else if (judgeTime == 2 && !ObjectUtils.isEmpty(url) && url.contains(shareHost)) {
                        judgeTime = 3;
                    } else {
                        judgeTime = 0;
                    }
                }
                // The share icon is visible only in state 2, that is while browsing outside
                // shareHost after a shareUrl page.
                if (judgeTime == 2) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }
                // The loading dialog is shown on every page start and dismissed in onPageFinished.
                showDialog();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            //            针对https的处理方式
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Delegates to the default WebViewClient handling of certificate errors, which
                // cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap is acted on only when isMultiClick() returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_attention:
                    // The attention text is copied only if the package checked here is installed;
                    // otherwise a toast asks the user to install the client.
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        try {
                            systemService = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clipboard is written only when its first item differs from the
                            // attention text. A missing clip or item, empty text, or an exception
                            // during the comparison makes the code write it anyway.
                            if (!ObjectUtils.isEmpty(systemService) && !ObjectUtils.isEmpty(systemService.getPrimaryClip()) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0)) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0).getText())) {
                                try {
                                    if (!ObjectUtils.equals(systemService.getPrimaryClip().getItemAt(0).getText().toString(), mtv_attention.getText().toString())) {
                                        systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
                                    }
                                } catch (Exception e) {
                                    systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
                                }
                            } else {
                                systemService.setPrimaryClip(ClipData.newPlainText("text", mtv_attention.getText().toString()));
                            }
                            // The popup opens after the copy; if anything in this block throws,
                            // the copy-failed toast appears instead of the popup.
                            showPop(mtv_attention.getText().toString());
                        } catch (Exception e) {
                            MyToastUtils.showShort("复制失败");
                        }
                    } else {
                        MyToastUtils.showShort("检查微信没有安装，请先安装微信客户端");
                    }
                    break;
                case R.id.share:
                    showSharePopWin();
                    break;
            }
        }
    }

    private void showPop(String code) {
        // A new popup is built on each call and stored in the field, so the commit listener below
        // dismisses this instance.
        popupWindow = new CustomPopupWindow(getActivity());
        TextView tv_contant = (TextView) popupWindow.getPopView().findViewById(R.id.pop_contant);
        tv_contant.setVisibility(View.VISIBLE);
        tv_contant.setText("微信公众号“" + code + "”已复制，请前往微信搜索并关注！");
        if (!ObjectUtils.isEmpty(popupWindow)) {
            popupWindow.updatePop("提示", "去关注");
            popupWindow.commitBt(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        // Starts the app's launcher activity by explicit component;
                        // FLAG_ACTIVITY_NEW_TASK puts it in its own task. If it cannot be started,
                        // the exception is caught and a toast is shown.
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToastUtils.showShort("跳转失败,请检查是否已安装微信客户端");
                    }
                }
            });
            popupWindow.showPop();
        }
    }


    protected void showSharePopWin() {
        // The popup and its item listeners are built on first use. Each share item dismisses the
        // popup, then requests share info for the current detailUrl with its platform name.
        if (pw_share == null) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
            pw_share = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            share_wechat = (LinearLayout) inflate.findViewById(R.id.ll_share_weichat);
            share_wechatmoment = (LinearLayout) inflate.findViewById(R.id.ll_share_pengyouquan);
            tv_pop_cancel = (TextView) inflate.findViewById(R.id.tv_pop_cancel);
            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw_share.dismiss();
                    getTaskShareInfo(Wechat.NAME, detailUrl);
                }
            });
            share_wechatmoment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw_share.dismiss();
                    getTaskShareInfo(WechatMoments.NAME, detailUrl);
                }
            });
        }
        // The cancel listener is set again on every show; it only dismisses the popup.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_share.dismiss();
            }
        });
        pw_share.setTouchable(true);

        // Because the popup is focusable and outside-touchable, a tap outside it or Back dismisses
        // it, which fires the dismiss listener below.
        pw_share.setFocusable(true);
        pw_share.setOutsideTouchable(true);
        pw_share.showAtLocation(share, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to half opacity while the popup is shown. The dismiss listener
        // restores alpha 1, so every way of closing the popup undoes the dimming.
        final Window window = getActivity().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        pw_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });


    }

    /**
     * Written by onPageStarted and keeps its initial value until a page matching shareUrl has
     * started.
     */
    private String detailUrl = "";

    /**
     * First step of the share chain: posts the page URL to taskShareInfo and, when the body has
     * data, passes it to showShare with the chosen platform name. Failures are only logged, and
     * nothing is shared.
     */
    private void getTaskShareInfo(final String type, String url) {
        Type responseType = new TypeToken<BaseModel<TaskInfoModel>>() {
        }.getType();
        OkGo.<BaseModel<TaskInfoModel>>post(ApiConfig.getApi(ApiConfig.taskShareInfo))
                .tag(this)
                .params("url", url)
                .execute(new JsonCallback<BaseModel<TaskInfoModel>>(responseType) {
                    @Override
                    public void onStart(Request<BaseModel<TaskInfoModel>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<TaskInfoModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            showShare(type, response.body().getData());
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

    /**
     * Builds ShareSDK parameters from the server's share info. Wechat and WechatMoments shares are
     * sent as a web page, with the same url as title link and page link.
     */
    private void showShare(final String type, final TaskInfoModel taskInfoModel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(taskInfoModel.getTitle());
        sp.setTitleUrl(taskInfoModel.getUrl());
        sp.setText(taskInfoModel.getDescription());
        sp.setImageUrl(taskInfoModel.getImgCover());
        sp.setUrl(taskInfoModel.getUrl());
        if (ObjectUtils.equals(type, WechatMoments.NAME) || ObjectUtils.equals(type, Wechat.NAME))
            sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform pf = ShareSDK.getPlatform(type);
        pf.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                MyToastUtils.showShort("分享失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                MyToastUtils.showShort("分享成功");
                // The follow-up report runs only when eventId is non-empty and not "0"; the
                // nickname comes from the platform's stored account data after the share
                // completes.
                if (!ObjectUtils.isEmpty(taskInfoModel.getEventId()) && !ObjectUtils.equals(taskInfoModel.getEventId(), "0")) {
                    getUserInfo(type, platform.getDb().get("nickname"), taskInfoModel.getEventId());
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MyToastUtils.showShort("取消分享");
            }
        });

// 执行分享
        pf.share(sp);
    }

    /**
     * Fetches the current user's openid and hands it to updateShareInfo with the values carried
     * down from showShare; the eventId check repeats the one made there.
     */
    private void getUserInfo(final String type, final String nickName, final String eventId) {
        Type responseType = new TypeToken<BaseModel<UserInfoModel>>() {
        }.getType();
        OkGo.<BaseModel<UserInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo))
                .tag(this)
                .execute(new JsonCallback<BaseModel<UserInfoModel>>(responseType) {
                    @Override
                    public void onStart(Request<BaseModel<UserInfoModel>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<UserInfoModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if (!ObjectUtils.isEmpty(eventId) && !ObjectUtils.equals(eventId, "0"))
                                updateShareInfo(type, nickName, response.body().getData().getOpenid(), eventId);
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

    private void updateShareInfo(final String type, final String nickName, final String openid, final String eventId) {
        // WechatMoments shares are reported as "timeline"; any other platform name, Wechat
        // included, is reported as "friend".
        String targetType = "friend";
        if (ObjectUtils.equals(type, WechatMoments.NAME))
            targetType = "timeline";
        Type responseType = new TypeToken<BaseModel<Object>>() {
        }.getType();
        // tar_timestamp is whole seconds by integer division, so 1234567 ms is sent as 1234. The
        // request is always sent with tar_status "success", because it only runs after a completed
        // share.
        OkGo.<BaseModel<Object>>post(ApiConfig.updateShareInfo)
                .tag(this)
                .params("tar_status", "success")
                .params("tar_timestamp", System.currentTimeMillis() / 1000)
                .params("tar_kind", targetType)
                .params("tar_nickname", nickName)
                .params("tar_oid", openid)
                .params("tar_event", eventId)
                .execute(new JsonCallback<BaseModel<Object>>(responseType) {
                    @Override
                    public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<Object>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<Object>> response) {
                        // As with the other calls in this chain, failure is only logged and the
                        // report is not retried.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
