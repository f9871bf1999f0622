/*
 * Initializes app-wide libraries when the process starts, keeps a static reference to itself, and
 * turns push messages delivered by broadcast into either sticky EventBus events or an in-app
 * dialog. onCreate configures the HTTP client, key-value storage, push SDKs, image viewer and X5
 * web core, and registers the receiver. It assigns sInstance and mHandler only at the end. The
 * receiver parses the message JSON and either posts it sticky or hands it to showInfo, which keeps
 * at most one dialog in jpushDialog.
 */
package com.belrimex.profitfriends;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.view.activity.GuidanceActivity;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.MessageActivity;
import com.belrimex.profitfriends.view.activity.RegisterActivity;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.custom.customdialog.JpushDialog;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.xsj.crasheye.Crasheye;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {
    /**
     * Set as the last step of onCreate and cleared in onTerminate, so it is null before startup
     * finishes.
     */
    public static BaseApplication sInstance;
    /**
     * Created in onCreate, so it is bound to the main thread's looper; nulled in onTerminate.
     */
    public Handler mHandler;

    public BaseApplication() {

    }

    static {
        // Runs once when the class loads, before any SmartRefreshLayout is built, so every layout
        // without its own header or footer gets a black-accented classic one; the footer's
        // drawable size is 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context).setAccentColorId(R.color.black);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20).setAccentColorId(R.color.black);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // sInstance and mHandler are assigned only after all of these calls, so anything run
        // during them sees getInstance() as null.
        initOkGo();
        MobSDK.init(this);
        // Hawk must be initialized before setBroadCast, because the receiver reads the stored
        // login info from Hawk.
        Hawk.init(this).build();
        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");
        HMSAgent.init(this);
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        BigImageViewer.initialize(GlideImageLoader.with(this));
        setBroadCast();
        daemonsFix();
        // Initialization reports back through the callback; onViewInitFinished only logs the flag
        // it receives, and onCoreInitFinished does nothing.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.e("Tencent X5WebView onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
        mHandler = new Handler();
        sInstance = this;
    }

    /**
     * Returns null before onCreate completes and after onTerminate.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    // Stops the finalizer watchdog daemon, or else lifts its timeout to the maximum.
    private void daemonsFix() {
        // Calls the inherited stop() on the watchdog's static INSTANCE; any Throwable here,
        // including a class or member the runtime lacks, falls through to the fallback below.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");

            field.setAccessible(true);
            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();

            // The fallback writes Long.MAX_VALUE into the static MAX_FINALIZE_NANOS; if this fails
            // too, only the stack trace is printed and startup continues.
            try {
                Class<?> cls = Class.forName("java.lang.Daemons");
                Field maxField = cls.getDeclaredField("MAX_FINALIZE_NANOS");
                maxField.setAccessible(true);
                maxField.set(null, Long.MAX_VALUE);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mHandler = null;
        sInstance = null;

    }


    public void setBroadCast() {
        // The action is the package name with "JpushReceiver_driver" appended and no separator, so
        // package "a.b" gives "a.bJpushReceiver_driver"; only senders holding JPUSH_MESSAGE can
        // deliver to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.getAppPackageName() + "JpushReceiver_driver");
        registerReceiver(mReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null "msg" extra makes Gson return null, which the isEmpty check skips; malformed
            // JSON throws and the catch below drops the message.
            String message = intent.getStringExtra("msg");
            try {
                JpushInfo jpushInfo = new Gson().fromJson(message, JpushInfo.class);
                if (!ObjectUtils.isEmpty(jpushInfo)) {
                    // Types 0 and 3 are routed by msgType and redirectType; every other type is
                    // posted sticky with its notification id at the else branch.
                    if (jpushInfo.getType() == 0 || jpushInfo.getType() == 3) {
                        if (jpushInfo.getMsgType() == 1 || jpushInfo.getMsgType() == 2) {
                            // notificationId defaults to 0 when the extra is missing; a sticky
                            // post lets subscribers that register later still receive the latest
                            // JpushInfo.
                            jpushInfo.setJpushId(intent.getIntExtra("notificationId", 0));
                            EventBus.getDefault().postSticky(jpushInfo);
                            return;
                        }
                        // Redirect type 3 shows a dialog only when a stored login with a non-empty
                        // token exists; otherwise the message is dropped and its notification left
                        // in place.
                        if (jpushInfo.getRedirectType() == 3) {
                            if (!Hawk.contains(ApiConfig.spKey_logion_Info) || ObjectUtils.isEmpty(Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getToken()))
                                return;
                            showInfo(context, intent.getIntExtra("notificationId", 0), jpushInfo);
                        } else {
                            showInfo(context, intent.getIntExtra("notificationId", 0), jpushInfo);
                        }
                    } else {
                        jpushInfo.setJpushId(intent.getIntExtra("notificationId", 0));
                        EventBus.getDefault().postSticky(jpushInfo);

                    }
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Holds the single dialog currently shown; showInfo replaces it on each new message.
     */
    private JpushDialog jpushDialog;

    public void showInfo(Context context, int id, JpushInfo jpushInfo) {
        // A newer push dismisses the previous dialog instead of stacking a second one.
        if (!ObjectUtils.isEmpty(jpushDialog)) {
            jpushDialog.dismiss();
            jpushDialog = null;
        }
        // With no foreground activity, no dialog is shown and the notification stays.
        if (ObjectUtils.isEmpty(ActivityUtils.getTopActivity())) {
            return;
        }
        jpushDialog = new JpushDialog(ActivityUtils.getTopActivity());
        jpushDialog.show();
        jpushDialog.setContantText(jpushInfo.getMsg());
        jpushDialog.setTitleText(jpushInfo.getTitle());
        // Redirect types 1 and 3 get a fixed label; any other type uses the help_popdefault_btsure
        // string.
        if (jpushInfo.getRedirectType() == 1 || jpushInfo.getRedirectType() == 3) {
            jpushDialog.setBtText("查看详情");
        } else {
            jpushDialog.setBtText(getString(R.string.help_popdefault_btsure));
        }
        // Closing the dialog also clears the system notification with the given id.
        jpushDialog.onDismissListener(v -> {
            JPushInterface.clearNotificationById(context, id);
            jpushDialog.dismiss();
        });
        jpushDialog.setOnClickListener(v -> {
            if (jpushInfo.getRedirectType() == 1) {
                Intent intent = new Intent(ActivityUtils.getTopActivity(), WebViewActivity.class);
                if (jpushInfo.getRedirectContent().contains("http")) {
                    intent.putExtra("url", jpushInfo.getRedirectContent());
                } else {
                    intent.putExtra("url", "http://" + jpushInfo.getRedirectContent());
                }
                intent.putExtra("title", jpushInfo.getTitle());
                // NEW_TASK is required because startActivity is called on the Application context
                // rather than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (jpushInfo.getRedirectType() == 3) {
                try {
                    // On the start, guidance, login or register screens the click posts nothing
                    // and finishes nothing; it only clears the notification and closes the dialog.
                    if (ActivityUtils.getTopActivity() instanceof StartActivity
                            || ActivityUtils.getTopActivity() instanceof GuidanceActivity
                            || ActivityUtils.getTopActivity() instanceof LoginActivity
                            || ActivityUtils.getTopActivity() instanceof RegisterActivity) {

                    } else {
                        // Content maps to posted integers: "0" to 13, "1" to "4" to the same
                        // number, "5" to 12, "6" to 11, "7" to 2 then 15; unmatched content posts
                        // nothing.
                        if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "0")) {
                            EventBus.getDefault().post(13);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "1")) {
                            EventBus.getDefault().post(1);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "2")) {
                            EventBus.getDefault().post(2);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "3")) {
                            EventBus.getDefault().post(3);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "4")) {
                            EventBus.getDefault().post(4);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "5")) {
                            EventBus.getDefault().post(12);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "6")) {
                            EventBus.getDefault().post(11);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "7")) {
                            EventBus.getDefault().post(2);
                            EventBus.getDefault().post(15);
                        } else if (ObjectUtils.equals(jpushInfo.getRedirectContent(), "8")) {
                            // For "8", while MessageActivity is on top only 17 is posted;
                            // otherwise 11 and 16 are posted and every activity but MainActivity
                            // is finished.
                            if(!ObjectUtils.isEmpty(ActivityUtils.getTopActivity())&&ActivityUtils.getTopActivity() instanceof MessageActivity){
                                EventBus.getDefault().post(17);
                            }else {
                                EventBus.getDefault().post(11);
                                EventBus.getDefault().post(16);
                                ActivityUtils.finishOtherActivities(MainActivity.class);
                            }
                        }
                        // Every content except "8", including unmatched values, finishes all
                        // activities except MainActivity after the post.
                        if (!ObjectUtils.equals(jpushInfo.getRedirectContent(), "8")) {
                            ActivityUtils.finishOtherActivities(MainActivity.class);
                        }
                    }
                } catch (Exception r) {
                }
            }
            // Runs for every redirect type, so types other than 1 and 3 just close the dialog and
            // clear the notification.
            JPushInterface.clearNotificationById(context, id);
            jpushDialog.dismiss();
        });
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // With print level NONE the interceptor logs nothing; the INFO color level only matters if
        // the print level is raised.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Read, write and connect timeouts are each 60000 ms, that is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        // Cookies are kept in a database-backed store, so they persist across app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));


        // The global OkGo client uses this OkHttpClient with caching off, cache time -1 and up to
        // 3 retries.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }
}
