/*
 * Pops up a push message, or a welfare or greeting-card poster, and shows it either as an image or
 * as a web page, while a second web view loads a poster page that the user can save as a picture.
 * setData fills the shared jpushInfo from a push message, and setUrlData builds it from a server
 * model; both rely on initView having bound the views and configured both web views. A tap on the
 * image, or the page calling hello() through JavaScript, runs doSomething, which opens a web page
 * or posts an EventBus code and then closes the popup. On close, onDismiss may show a
 * PosterDismissDialog, and it clears the matching notification.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseDialog;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.pixelshot.PixelShot;
import com.belrimex.profitfriends.pixelshot.WebViewScreenShotUtils;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.GuidanceActivity;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.RegisterActivity;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.model.GreetingCardModel;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.WelfarepopModel;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 *  自定新闻 弹出框
 */
public class PosterDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Foreground web view that shows the message or popup page; its page can call back into the
     * dialog through JsInterface.
     */
    WebView webViewNet;
    ImageView iv_bigimage;
    /**
     * Background web view that loads the poster page; saving captures this view, not the
     * foreground one.
     */
    WebView webViewNet_bg;
    ImageView iv_bigimage_bg;
    /**
     * Save button, hidden by setData and setUrlData and shown again only when the poster page
     * finishes loading.
     */
    TextView tv_save;
    ImageView iv_dismiss;
    LinearLayout ly_content;
    /**
     * Current message, set by setData or built by setUrlData, then read by doSomething and
     * onDismiss.
     */
    JpushInfo jpushInfo;
    /**
     * Created on the first dismissal that needs it and reused afterwards.
     */
    PosterDismissDialog posterDismissDialog;
    /**
     * True when the popup came from setUrlData or the page called hello(); onDismiss then skips
     * the follow-up dialog and resets this to false.
     */
    boolean isJSdo=false;
    RxPermissions rxPermissions;
    /**
     * Guards saveImage so only one capture runs at a time; both result callbacks set it back to
     * false.
     */
    boolean isDoing=false;


    public PosterDialog(Context context,Fragment fragment) {
        super(context,fragment);
        // The permission requester is bound to the host, so each constructor builds it from its
        // own fragment or activity.
        rxPermissions = new RxPermissions(mFragment);
    }

    public PosterDialog(Context context,FragmentActivity mActivity) {

        super(context,mActivity);
        rxPermissions = new RxPermissions(mActivity);
    }

    @Override
    public void initView() {
        webViewNet = (WebView) mRootView.findViewById(R.id.webViewNet);
        iv_bigimage = (ImageView) mRootView.findViewById(R.id.iv_bigimage);
        webViewNet_bg = (WebView) mRootView.findViewById(R.id.webViewNet_bg);
        iv_bigimage_bg = (ImageView) mRootView.findViewById(R.id.iv_bigimage_bg);

        tv_save = (TextView) mRootView.findViewById(R.id.tv_save);
        iv_dismiss = (ImageView) mRootView.findViewById(R.id.iv_dismiss);
        ly_content= (LinearLayout) mRootView.findViewById(R.id.ly_content);
        // Content width is the screen width less 80dp, raised to at least 300dp; at density 3 on a
        // 1080px-wide screen, 1080-240=840 is raised to 900.
        int width= ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80);
        if (width<SizeUtils.dp2px(300)){
            width=SizeUtils.dp2px(300);
        }

        // Height keeps an 8:5 ratio to the width, with the integer division done first, so widths
        // 900 and 901 both give 1440.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width/5*8);
        ly_content.setLayoutParams(layoutParams);

        // The dialog itself handles these clicks and its own dismissal, in onClick and onDismiss
        // below.
        tv_save.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
        iv_bigimage.setOnClickListener(this);
        setOnDismissListener(this);
        // Both web views are configured here, before any setData or setUrlData call loads a page
        // into them.
        initWebview();
        initWebviewbg();
    }

    public void setData(JpushInfo jpushInfo) {
        // Hidden until the background page reports it has finished loading.
        tv_save.setVisibility(View.GONE);
        // A null or empty message leaves the views and the stored jpushInfo unchanged.
        if (!ObjectUtils.isEmpty(jpushInfo)){
            this.jpushInfo = jpushInfo;
            if (jpushInfo.getType()==0){
                if (jpushInfo.getMsgType()==0){
                    if (jpushInfo.getRedirectType()==0){
                    }else if (jpushInfo.getRedirectType()==1){
                    }else if (jpushInfo.getRedirectType()==3){
                    }
                }else if (jpushInfo.getMsgType()==1){
                    // msgType 1 treats the message as an image URL, loaded at 600x960 with ad_mr
                    // as the placeholder; msgType 2 treats it as a page URL with the user's token
                    // appended.
                    GlideLoadUtils.getInstance().glideLoad(mContext,jpushInfo.getMsg(),iv_bigimage,R.drawable.ad_mr,600,960);
                    iv_bigimage.setVisibility(View.VISIBLE);
                    webViewNet.setVisibility(View.GONE);
                }else if (jpushInfo.getMsgType()==2){
                    // Type 0 loads only the foreground page, so the save button does not appear
                    // for it.
                    webViewNet.loadUrl(getTokenUrl(jpushInfo.getMsg()));
                    iv_bigimage.setVisibility(View.GONE);
                    webViewNet.setVisibility(View.VISIBLE);
                }
            }else if (jpushInfo.getType()==1){
                if (jpushInfo.getMsgType()==0){
                }else if (jpushInfo.getMsgType()==1){
                    GlideLoadUtils.getInstance().glideLoad(mContext,jpushInfo.getMsg(),iv_bigimage,R.drawable.ad_mr,600,960);
                    iv_bigimage.setVisibility(View.VISIBLE);
                    webViewNet.setVisibility(View.GONE);
                }else if (jpushInfo.getMsgType()==2){
                    webViewNet.loadUrl(getTokenUrl(jpushInfo.getMsg()));
                    // Types 1 and 2 also load msgCopy into the background view, which later lets
                    // the user save it.
                    webViewNet_bg.loadUrl(getTokenUrl(jpushInfo.getMsgCopy()));
                    iv_bigimage.setVisibility(View.GONE);
                    webViewNet.setVisibility(View.VISIBLE);
                }
            }else if (jpushInfo.getType()==2){
                if (jpushInfo.getMsgType()==0){
                }else if (jpushInfo.getMsgType()==1){
                    GlideLoadUtils.getInstance().glideLoad(mContext,jpushInfo.getMsg(),iv_bigimage,R.drawable.ad_mr,600,960);
                    iv_bigimage.setVisibility(View.VISIBLE);
                    webViewNet.setVisibility(View.GONE);
                }else if (jpushInfo.getMsgType()==2){
                    webViewNet.loadUrl(getTokenUrl(jpushInfo.getMsg()));
                    webViewNet_bg.loadUrl(getTokenUrl(jpushInfo.getMsgCopy()));
                    iv_bigimage.setVisibility(View.GONE);
                    webViewNet.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Returns "" for a null or empty URL, and returns the URL unchanged if it already contains
     * "token" anywhere. Otherwise it appends the stored login token, using "&" when a "?" is
     * present and "?" when not; "page?x=1" with token abc becomes "page?x=1&token=abc". Without
     * stored login info, or if reading it throws, the URL comes back unchanged.
     */
    private String getTokenUrl(String url) {
        if (!ObjectUtils.isEmpty(url)){

            if (!url.contains("token")) {
                if (url.contains("?")){
                    try {
                        //拼接用户的token
                        if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                            LoginModel   infoBean = Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel());
                            url=url+"&token="+infoBean.getToken();
                        }

                    } catch (Exception e) {}
                }else {
                    try {
                        //拼接用户的token
                        if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                            LoginModel   infoBean = Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel());
                            url=url+"?token="+infoBean.getToken();
                        }

                    } catch (Exception e) {}
                }

            }


        }else {
            url="";
        }
        return url;
    }
    /**
     * 福利弹窗
     * @param welfarepopModel
     */

    public void setUrlData(WelfarepopModel welfarepopModel){
        if (!ObjectUtils.isEmpty(welfarepopModel)){
            // Set before the popup is shown, so closing it does not open the follow-up dialog.
            isJSdo=true;
            jpushInfo = new JpushInfo();
            //拿大图用这个
            jpushInfo.setMsgCopy(welfarepopModel.getPosterUrl());
            jpushInfo.setMsg(welfarepopModel.getMsg());
            jpushInfo.setRedirectType(welfarepopModel.getRedirectType());
            jpushInfo.setMsgType(welfarepopModel.getMsgType());
            jpushInfo.setId(welfarepopModel.getId());
            jpushInfo.setType(welfarepopModel.getType());
            jpushInfo.setRedirectContent(welfarepopModel.getRedirectContent());
            jpushInfo.setTitle(welfarepopModel.getTitle());
            tv_save.setVisibility(View.GONE);
            iv_bigimage.setVisibility(View.GONE);
            webViewNet.setVisibility(View.VISIBLE);
            // The popup URL is loaded as given, with no token appended, unlike the pages in
            // setData.
            webViewNet.loadUrl(welfarepopModel.getPopupUrl());
            // Without a poster URL the background view loads nothing, so the save button stays
            // hidden.
            if(!ObjectUtils.isEmpty(welfarepopModel.getPosterUrl())){
                webViewNet_bg.loadUrl(welfarepopModel.getPosterUrl());
            }


        }

    }

    /**
     * 贺卡弹窗
     * @param welfarepopModel
     */

    public void setUrlData(GreetingCardModel welfarepopModel){
        if (!ObjectUtils.isEmpty(welfarepopModel)){
            isJSdo=true;
            jpushInfo = new JpushInfo();
            //拿大图用这个
            jpushInfo.setMsgCopy(welfarepopModel.getPosterUrl());
            // A greeting card has no message text, and msgType is fixed at 2, the page-content
            // case.
            jpushInfo.setMsg("");
            jpushInfo.setRedirectType(welfarepopModel.getRedirectType());
            jpushInfo.setMsgType(2);
            jpushInfo.setId(welfarepopModel.getId());
            jpushInfo.setType(welfarepopModel.getType());
            jpushInfo.setRedirectContent(welfarepopModel.getRedirectContent());
            jpushInfo.setTitle(welfarepopModel.getTitle());
            tv_save.setVisibility(View.GONE);
            iv_bigimage.setVisibility(View.GONE);
            webViewNet.setVisibility(View.VISIBLE);
            webViewNet.loadUrl(welfarepopModel.getPopupUrl());
            if(!ObjectUtils.isEmpty(welfarepopModel.getPosterUrl())){
                webViewNet_bg.loadUrl(welfarepopModel.getPosterUrl());
            }
        }
    }
    /**
     * Captures the given web view to a JPG named WYYL_ plus the current milliseconds, under
     * ApiConfig.Save_NewsFile. A null view, or one with zero height because it is not laid out
     * yet, is skipped without any message. showDialog and dismissDialog bracket the capture.
     */
    public void saveImage(WebView webView){
        if (!isDoing){
            if (!ObjectUtils.isEmpty(webView)&&webView.getHeight()>0){
                isDoing=true;
                showDialog();
                PixelShot.of(webView).setResultListener(new PixelShot.PixelShotListener() {
                    @Override
                    public void onPixelShotSuccess(String path) {
                        MyToastUtils.showShort("保存成功");
                        isDoing=false;
                        dismissDialog();
                    }

                    @Override
                    public void onPixelShotFailed() {
                        // If PixelShot fails, WebViewScreenShotUtils tries the same view once
                        // more, and its boolean result picks the toast.
                        boolean flags= WebViewScreenShotUtils.ActionScreenshot(mContext,webView,ApiConfig.Save_NewsFile);
                        if (flags){
                            MyToastUtils.showShort("保存成功");
                        }else  MyToastUtils.showShort("保存失败");
                        isDoing=false;
                        dismissDialog();
                    }
                }).setFilename("WYYL_"+System.currentTimeMillis()).setPath(ApiConfig.Save_NewsFile).toJPG().save();
            }


        }else {
            // A second tap while a capture is running only shows this notice.
            MyToastUtils.showShort("正在处理中，请稍后");
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // An image tap runs the message's redirect, which also closes the dialog.
            case R.id.iv_bigimage:
                doSomething();
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_save:
                // The two storage permissions are requested together and reported as one combined
                // result.
                rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted){ // 用户已经同意该权限
                            // The background poster view is saved, not the foreground popup page.
                            saveImage(webViewNet_bg);
                        }else if (permission.shouldShowRequestPermissionRationale){// 用户拒绝了该权限

                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            // Reached when the user has denied the permission and chosen not to be
                            // asked again, so the toast points the user to the system settings.
                            MyToastUtils.showShort(AppUtils.getAppName() + "存储权限获取失败，请到设置中打开权限");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The follow-up dialog appears only for types other than 0, and only when the popup was
        // neither built by setUrlData nor closed through hello().
        if (!ObjectUtils.isEmpty(jpushInfo)){
            if (jpushInfo.getType()!=0){
                if (!isJSdo){
                    if (ObjectUtils.isEmpty(posterDismissDialog)){
                        posterDismissDialog=new PosterDismissDialog(mContext);
                    }
                    // Keeps the reused follow-up dialog from being shown a second time while it is
                    // open.
                    if (!posterDismissDialog.isShowing()){
                        posterDismissDialog.show();
                    }

                }
            }
            // The notification with this message's jpushId is cleared whatever the type.
            JPushInterface.clearNotificationById(mContext, jpushInfo.getJpushId());
        }
        // Reset even when there is no message, so the next display starts with the follow-up
        // enabled.
        isJSdo=false;
    }

    /**
     * Runs the message's redirect and then always dismisses. Redirect 1 opens WebViewActivity, and
     * redirect 3 switches app screens through EventBus; any other redirect, or no message at all,
     * just dismisses.
     */
    private void doSomething(){
        if (!ObjectUtils.isEmpty(jpushInfo)){
            if (jpushInfo.getRedirectType()==1){
                Intent intent = new Intent(mContext, WebViewActivity.class);
                if (jpushInfo.getRedirectContent().contains("http")){
                    intent.putExtra("url", jpushInfo.getRedirectContent());
                }else {
                    intent.putExtra("url", "http://" + jpushInfo.getRedirectContent());
                }
                intent.putExtra("title", jpushInfo.getTitle());
                // NEW_TASK lets mContext start the activity even when it is not an activity
                // itself; CLEAR_TOP finishes activities above an existing instance.
                intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }else if (jpushInfo.getRedirectType()==3){
                // Any exception during the switch is swallowed, and the dialog still closes.
                try {
                    // While the start, guidance, login or register screen is on top, no screen
                    // switch happens.
                    if (ActivityUtils.getTopActivity() instanceof StartActivity || ActivityUtils.getTopActivity() instanceof GuidanceActivity
                            || ActivityUtils.getTopActivity() instanceof LoginActivity || ActivityUtils.getTopActivity() instanceof RegisterActivity){
                        //绑定信息不用管
                    }else {
                        // Content "0" to "7" map to EventBus integers; "7" posts 2 and then 15,
                        // and unmatched content posts nothing.
                        if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"0")){
                            // 跳转网赚首页
                            EventBus.getDefault().post(13);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"1")){
                            // 跳转网赚大厅
                            EventBus.getDefault().post(1);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"2")){
                            // 跳转我的页面
                            EventBus.getDefault().post(2);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"3")){
                            // 跳转收益明细界面
                            EventBus.getDefault().post(3);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"4")){
                            // 跳转可提现余额界面
                            EventBus.getDefault().post(4);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"5")){
                            // 跳转自申领界面
                            EventBus.getDefault().post(12);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"6")){
                            // 跳转邀请好友页面
                            EventBus.getDefault().post(11);
                        }else if (ObjectUtils.equals(jpushInfo.getRedirectContent(),"7")){
                            // 跳转财富界面
                            EventBus.getDefault().post(2);
                            EventBus.getDefault().post(15);
                        }
                        // Runs for any content, matched or not, and finishes every activity except
                        // MainActivity.
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                    }
                }catch (Exception e){
                }
            }

        }
        dismiss();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // The page reaches JsInterface as the JavaScript object "justTest", whose only exposed
        // method is hello.
        webViewNet.addJavascriptInterface(new JsInterface(mContext), "justTest");//供页面JS调用
        WebSettings settings = webViewNet.getSettings();
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setAppCacheEnabled(false); // 关闭webview中缓存
        settings.setDatabaseEnabled(false); // 关闭webview中数据库
        settings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        settings.setUseWideViewPort(true); // 启用网页的viewport宽度
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应屏幕

        // With LOAD_NO_CACHE and the app cache off, each load fetches the page again from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭缓存

        webViewNet.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                //跳转的url在当前WebView中加载
                if (Build.VERSION.SDK_INT >= 21) {
                    // Returning true after loadUrl keeps every followed link inside this web view
                    // instead of handing it to another app.
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            //开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载完成后的操作
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //证书错误时停止加载
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page on any certificate error, so nothing is shown for
                // it.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();//获取状态码
            }
        });
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebviewbg() {
        // Uses the same settings as the foreground view, but adds no JavaScript interface.
        WebSettings settings = webViewNet_bg.getSettings();
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setAppCacheEnabled(false); // 关闭webview中缓存
        settings.setDatabaseEnabled(false); // 关闭webview中数据库
        settings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        settings.setUseWideViewPort(true); // 启用网页的viewport宽度
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应屏幕

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭缓存

        webViewNet_bg.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                //跳转的url在当前WebView中加载
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            //开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator stays up while the poster page loads.
                showDialog();
            }

            //加载完成后的操作
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
                // The save button becomes visible only after a poster page has finished loading.
                tv_save.setVisibility(View.VISIBLE);
            }

            //证书错误时停止加载
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();//获取状态码
            }
        });
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_poster;
    }


    /**
     * Bridge object handed to the foreground web view; it reaches the dialog's fields through the
     * enclosing instance.
     */
    private class JsInterface {
        Context mContext;

        public JsInterface(Context context) {
            this.mContext=context;
        }

        //此方法与web端方法名要一致
        @JavascriptInterface
        public void hello() {
            isJSdo=true;
            doSomething();
        }


    }
}
