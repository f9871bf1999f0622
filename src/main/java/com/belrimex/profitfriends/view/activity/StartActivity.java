/*
 * Runs the launch screen: it asks for storage permission, waits one second, loads launch media
 * settings, checks for an app update, then shows an image or a looped video while a countdown
 * leads to the next screen. Control runs initData, StartCountDownTimerUtils, getLaunchImg,
 * getUpdateInfo, initHaweiPush, CountDownTimerUtils and toNext, each step started from the
 * previous step's callback. A denied permission skips the launch request and calls getUpdateInfo
 * with no model. The fields launchModel, seconds, updateInfo, isNeedUpdate and fliePath are
 * written by network callbacks and read by later steps and the lifecycle methods. A pending update
 * stops the chain at the dialog, whose buttons either restart the countdown or finish the
 * activity.
 */
package com.belrimex.profitfriends.view.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CustomVideoView;
import com.belrimex.profitfriends.view.model.LaunchModel;
import com.belrimex.profitfriends.view.model.UpdateInfoModel;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;

public class StartActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_start)
    ImageView mIvStart;
    @Bind(R.id.tv_guide_skip)
    TextView mTvGuideSkip;
    @Bind(R.id.videoview)
    CustomVideoView mCustomVideoView;

    /**
     * Set once the first cached launch response has been applied, so later cache callbacks do not
     * apply it again.
     */
    private boolean isInitCache = false;
    /**
     * Countdown length in seconds for CountDownTimerUtils. It is reset to 1 when the launch
     * request starts and replaced by the server value on success, so a value of 3 gives a 3000 ms
     * timer.
     */
    private int seconds = 1;
    private CountDownTimerUtils mCountDownTimerUtils;
    private StartCountDownTimerUtils mStartCountDownTimerUtils;
    RxPermissions rxPermissions;
    private LaunchModel launchModel;
    UpdateInfoModel updateInfo;
    /**
     * True once the server reports a newer version. While it is true, getUpdateInfo's onFinish
     * shows no launch media and starts no countdown, which leaves the dialog in control.
     */
    private boolean isNeedUpdate = false;
    /**
     * Kept so that onResume can show the update dialog again when the user comes back to this
     * screen.
     */
    MaterialDialog builderdialog;
    /**
     * Local path of the launch video. When it is non-empty, onRestart replays it, and the
     * completion listener reloads it to loop playback.
     */
    private String fliePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        initView();
        initData();
    }

    /**
     * 启动倒计时
     */
    private void initHaweiPush() {

        // Timer of seconds*1000 ms ticking every 500 ms, whose onFinish calls toNext. A seconds
        // value of 0 or less finishes at once, because CountDownTimer.start calls onFinish
        // straight away in that case.
        mCountDownTimerUtils = new CountDownTimerUtils(
                mTvGuideSkip, seconds * 1000, 500);
        mCountDownTimerUtils.start();
    }

    private void getToken() {
        // 异步接口，结果在onResult中返回
        LogUtils.e("get token: begin");
        // Requests a push token asynchronously. When the handler reports its result code, it
        // starts the same skip countdown as initHaweiPush.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {//获取Token的结果通知

                LogUtils.e("get token: end" + rst);
                mCountDownTimerUtils = new CountDownTimerUtils(
                        mTvGuideSkip, seconds * 1000, 500);
                mCountDownTimerUtils.start();

            }
        });
    }

    private void initView() {
        // Must exist before initData runs, because initData requests permissions through it.
        rxPermissions = new RxPermissions(this);
    }

    private void initData() {
        // Both storage permissions are requested as one combined result, so accept runs for the
        // pair rather than for each permission.
        mTvGuideSkip.setOnClickListener(this);
        rxPermissions.requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {
                            // A granted request waits one second, then StartCountDownTimerUtils
                            // calls getLaunchImg.
                            mStartCountDownTimerUtils = new StartCountDownTimerUtils(1000, 1000);
                            mStartCountDownTimerUtils.start();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // A denial that can still be asked again takes the same path as a
                            // permanent denial, only without the toast.
                            getUpdateInfo(null);
                        } else {
                            MyToastUtils.showShort(AppUtils.getAppName() + "存储权限获取失败，请到设置中打开权限");
                            getUpdateInfo(null);
                        }
                    }
                });
        ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the update dialog again if one was built and is now hidden, for example after the
        // positive button dismissed it and opened a browser. Because the dialog is not cancelable,
        // the prompt reappears whenever the activity resumes. Any exception thrown here is
        // ignored.
        try {
            if (!ObjectUtils.isEmpty(updateInfo) && !ObjectUtils.isEmpty(builderdialog) && !ObjectUtils.isEmpty(builderdialog.getBuilder()) && !builderdialog.isShowing()) {
                builderdialog.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Uses FIRST_CACHE_THEN_REQUEST, so a cached copy can be applied first and the network answer
     * can replace it. Whatever launchModel holds when the request ends, whether cached, fresh or
     * null, is passed to getUpdateInfo.
     */
    private void getLaunchImg() {
        Type type = new TypeToken<BaseModel<LaunchModel>>() {
        }.getType();
        ((PostRequest) OkGo.<BaseModel<LaunchModel>>post(ApiConfig.getApi(ApiConfig.loagingImg))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST))
                .execute(new JsonCallback<BaseModel<LaunchModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<LaunchModel>, ? extends Request> request) {
                        super.onStart(request);
                        // Starts from 1 second, so a failed request still leads to a one-second
                        // countdown.
                        seconds = 1;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<LaunchModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // An exception while reading the model is swallowed, which leaves
                            // seconds at its previous value.
                            try {
                                launchModel = response.body().getData();
                                seconds = launchModel.getSeconds();
                            } catch (Exception e) {
                            }

                        } else {
                            if (!ObjectUtils.isEmpty(response.body()))
                                MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<LaunchModel>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Only the first cached response is applied. Later cache hits are
                            // ignored because isInitCache is already set.
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }

                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<LaunchModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This callback comes after both success and error, so the update check
                        // runs even when the launch settings could not be loaded.
                        getUpdateInfo(launchModel);

                    }
                });
    }

    /**
     * Posts device type 1 and compares the returned version with the installed version code.
     * Inside the callbacks, launchModel refers to this parameter and not the field, so a call with
     * null shows no launch media.
     */
    private void getUpdateInfo(LaunchModel launchModel) {
        Type type = new TypeToken<BaseModel<UpdateInfoModel>>() {
        }.getType();
        ((PostRequest) OkGo.<BaseModel<UpdateInfoModel>>post(ApiConfig.getApi(ApiConfig.updateInfo))
                .tag(this)
                .params("deviceType", 1))
                .execute(new JsonCallback<BaseModel<UpdateInfoModel>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<UpdateInfoModel>, ? extends Request> request) {

                        // Each check starts from false, so only this response decides whether the
                        // launch flow is held back.
                        isNeedUpdate = false;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<UpdateInfoModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Only a strictly greater server version counts: with 12 installed, a
                            // server version of 12 shows nothing, while 13 opens the dialog.
                            if (response.body().getData().getVersion() > AppUtils.getAppVersionCode()) {
                                isNeedUpdate = true;
                                updateInfo = response.body().getData();
                                showUpdateDialog(updateInfo);
                            }
                        } else {
                            if (!ObjectUtils.isEmpty(response.body()))
                                MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<UpdateInfoModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // With no pending update, the launch media is shown and the countdown is
                        // started. With a pending update, both wait for the dialog's buttons.
                        if (!isNeedUpdate) {
                            try {
                                if (!ObjectUtils.isEmpty(launchModel)) {
                                    if (launchModel.getType() == 1) {// 1图片 2视频
                                        GlideLoadUtils.getInstance().glideLoad(StartActivity.this, ApiConfig.getImgApi(launchModel.getUrl()), mIvStart, R.mipmap.start_pic, -1, -1);
                                        mIvStart.setOnClickListener(StartActivity.this);
                                    } else {
                                        try {
                                            // The stored video is reused only when the stored URL
                                            // equals the current URL and a path key exists. A
                                            // mismatch or a missing key leads to a new download. A
                                            // fresh download is not played here: its path is saved
                                            // for onRestart or for a later launch.
                                            if (!(Hawk.contains(ApiConfig.spKey_updateVideoUrl) && ObjectUtils.equals(Hawk.get(ApiConfig.spKey_updateVideoUrl, ""), launchModel.getUrl()) && Hawk.contains(ApiConfig.spKey_updateVideoPath))) {
                                                downLoadVideo(launchModel.getUrl());
                                            } else {
                                                fliePath = Hawk.get(ApiConfig.spKey_updateVideoPath, "");
                                                // The stored path is checked on disk as well,
                                                // because the file may have been removed since it
                                                // was saved.
                                                if (ObjectUtils.isEmpty(fliePath) || !FileUtils.isFileExists(fliePath)) {
                                                    downLoadVideo(launchModel.getUrl());
                                                } else {
                                                    playVideo(fliePath);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when showing the media threw, because both try blocks
                            // swallow their exceptions.
                            initHaweiPush();
                        }

                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps them from calling toNext or getLaunchImg after the activity
        // is destroyed.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) {
            mCountDownTimerUtils.cancel();
        }
        if (!ObjectUtils.isEmpty(mStartCountDownTimerUtils)) {
            mStartCountDownTimerUtils.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when isMultiClick reports false. A tap on the image moves on only when the
        // model carries a redirect, and the skip label moves on with no model.
        if (!isMultiClick()) return;
        switch (v.getId()) {
            case R.id.iv_start:
                if (!ObjectUtils.isEmpty(launchModel) && launchModel.getRedirectType() != 0) {
                    toNext(launchModel);
                }
                break;
            case R.id.tv_guide_skip:
                toNext(null);
                break;
        }
    }

    /**
     * 下载文件
     *
     * @param Url
     */
    private void downLoadVideo(String Url) {
        ((GetRequest) OkGo.<File>get(Url)
                .tag(this))
                .execute(new FileCallback(getExternalFilesDir(ApiConfig.Save_RootFile).getPath(), "video") {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // The file is written under the app's external files directory in
                        // ApiConfig.Save_RootFile with the name "video". Both the path and the
                        // source URL are stored, and the cache check in getUpdateInfo compares
                        // them on the next launch.
                        fliePath = response.body().getPath();
                        Hawk.put(ApiConfig.spKey_updateVideoPath, fliePath);
                        Hawk.put(ApiConfig.spKey_updateVideoUrl, Url);
                        //文件下载成功
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        //文件下载失败
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        //文件下载结束
                    }
                });
    }


    @Override
    protected void onRestart() {
        // onPause stops playback, so returning to the activity starts the video again from the
        // saved path.
        if (!ObjectUtils.isEmpty(fliePath)) {
            playVideo(fliePath);
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        if (!ObjectUtils.isEmpty(mCustomVideoView)) {
            // Stops the video whenever the activity leaves the foreground.
            mCustomVideoView.stopPlayback();
        }
        super.onPause();
    }

    private void playVideo(String path) {
        //初始化这个对象，注意导包
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        //setDataSource有很多重载方法 ，我这里用的是传本地视频文件名的方法
        retr.setDataSource(path);
        // The frame size and rotation read from the file's metadata set the view size before
        // playback starts.
        double videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        double videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            retr.release();
        } catch (Exception e) {
        }

        // The height always equals the screen height, and the width is scaled to keep the aspect
        // ratio, with a rotation of 90 or 270 swapping width and height. On a screen 1920 px high,
        // a 1920x1080 file rotated 90 gets a width of 1080*(1920/1920)=1080. Unrotated, it gets
        // 1920*(1920/1080), which is about 3413, wider than the screen.
        if (ObjectUtils.equals(rotation,"90")||ObjectUtils.equals(rotation,"270")){
            mCustomVideoView.setLayoutParams(new FrameLayout.LayoutParams((int)(videoHeight*(ScreenUtils.getScreenHeight()/videoWidth)),ScreenUtils.getScreenHeight()));
        }else {
            mCustomVideoView.setLayoutParams(new FrameLayout.LayoutParams((int)(videoWidth*(ScreenUtils.getScreenHeight()/videoHeight)),ScreenUtils.getScreenHeight()));
        }

        mCustomVideoView.setVideoURI(Uri.parse(path));
        mCustomVideoView.start();
        mCustomVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Crop-to-fit scaling matches the oversized layout computed above instead of
                // letterboxing it.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mCustomVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Every info event, not only rendering start, schedules hiding the start
                        // image 300 ms later, so the image covers the view until the first frames
                        // appear.
                        new CountDownTimer(300, 300) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                mIvStart.setVisibility(View.GONE);
                            }
                        }.start();
                        return true;
                    }
                });

            }
        });
        mCustomVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束后重新播放
                mCustomVideoView.setVideoPath(fliePath);
                // Loops by reloading from the fliePath field. Both callers of playVideo pass that
                // same value.
                mCustomVideoView.start();
            }
        });
        mCustomVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, down and up alike, reaches this check. Returning false leaves
                // the event unconsumed.
                if (!ObjectUtils.isEmpty(launchModel) && launchModel.getRedirectType() != 0) {
                    toNext(launchModel);
                }
                return false;
            }
        });
    }

    private void showUpdateDialog(UpdateInfoModel updateInfo) {
        // The dialog is not cancelable, so it closes only through its buttons, and builderdialog
        // keeps it so onResume can show it again.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(StartActivity.this).title("更新提示").content(updateInfo.getInfo()).positiveText("更新").positiveColor(ContextCompat.getColor(StartActivity.this, R.color.default_blue)).negativeColor(ContextCompat.getColor(StartActivity.this, R.color.default_text_grey)).cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                if (!ObjectUtils.isEmpty(updateInfo.getUrl())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(updateInfo.getUrl());
                    intent.setData(content_url);
                    // When some activity can handle the URL, a browser chooser opens. In that case
                    // the countdown is not started, so onResume brings the dialog back when the
                    // user returns.
                    if (!ObjectUtils.isEmpty(intent.resolveActivity(getPackageManager()))) {
                        ComponentName componentName = intent.resolveActivity(getPackageManager());
                        LogUtils.e("componentName = " + componentName.getClassName());
                        startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            MyToastUtils.showShort("更新地址有误或未检测到第三方浏览器。请下载浏览器后再更新");
                            // With isFlag equal to 1 a failed URL finishes the activity; any other
                            // value continues to the countdown.
                            if (updateInfo.getIsFlag() != 1) {
                                initHaweiPush();
                            } else {
                                finish();
                            }
                        }
                    }
                } else {
                    MyToastUtils.showShort("更新地址错误");
                    if (updateInfo.getIsFlag() != 1) {
                        initHaweiPush();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Only when isFlag is not 1 does the dialog get a cancel button, which dismisses it and
        // starts the countdown.
        if (updateInfo.getIsFlag() != 1) {
            builder.negativeText("取消");
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    initHaweiPush();
                }
            });
        }
        builderdialog = builder.build();
        builderdialog.show();
    }

    /**
     * The label shows the remaining seconds rounded up. For 3000 ms with 500 ms ticks, 2999 and
     * 2499 ms left show 3, 1999 and 1499 show 2, and 999 and 499 show 1. At the end the label
     * hides and toNext runs with no model.
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;
        private long millisInFuture;

        public CountDownTimerUtils(TextView textView, long millisInFuture,
                                   long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label stays hidden on a tick within 100 ms of the start, such as one right after
            // start(), and becomes visible from a later tick.
            if (millisUntilFinished <= millisInFuture - 100 && mTextView.getVisibility() != View.VISIBLE) {
                mTextView.setVisibility(View.VISIBLE);
            }
            mTextView.setText((millisUntilFinished / 1000 + 1) + "s跳过 >");
        }

        @Override
        public void onFinish() {
            mTextView.setVisibility(View.GONE);
            toNext(null);
        }
    }

    /**
     * A one-shot delay with no per-tick work. It is created with 1000 ms, so getLaunchImg starts
     * one second after permission is granted.
     */
    public class StartCountDownTimerUtils extends CountDownTimer {
        public StartCountDownTimerUtils(long millisInFuture,
                                        long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getLaunchImg();
        }
    }

    private void toNext(LaunchModel launchModel) {
        // A stored login info key decides between MainActivity and LoginActivity; before the
        // first login the guide pages come first, once.
        if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
            Intent intent = new Intent(this, MainActivity.class);
            if (!ObjectUtils.isEmpty(launchModel)) {
                intent.putExtra("launchModel", launchModel);
            }
            try {
                // The notification message and id from the launching intent are forwarded only
                // when msg is non-empty. If reading them throws, an empty message and id 0 are
                // sent instead.
                String msg = getIntent().getStringExtra("msg");
                if (!ObjectUtils.isEmpty(msg)) {
                    intent.putExtra("msg", msg);
                    intent.putExtra("notificationId", getIntent().getIntExtra("notificationId", 0));
                }
            } catch (Exception e) {
                intent.putExtra("msg", "");
                intent.putExtra("notificationId", 0);
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(this, Hawk.contains(ApiConfig.spKey_guide_Info) ? LoginActivity.class : GuidanceActivity.class));
            if (!ObjectUtils.isEmpty(launchModel) && launchModel.getRedirectType() == 1 && launchModel.getRedirectType() == 1) {
                Intent intent = new Intent(ActivityUtils.getTopActivity(), WebViewActivity.class);
                if (launchModel.getRedirectContent().contains("http")) {
                    intent.putExtra("url", launchModel.getRedirectContent());
                } else {
                    intent.putExtra("url", "http://" + launchModel.getRedirectContent());
                }
                intent.putExtra("title", "详情");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        // Reached on every path, so this screen does not stay in the back stack.
        finish();
    }
}
