// Host stand-in: Robolectric is the app's host here. This does the host's part and no more: it starts the backend
// stand-in, points ApiConfig at it, grants what a user would allow, and runs the main looper while requests complete.
package com.belrimex.profitfriends.server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.profitfriends.api.ApiConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Host {
    private Host() {
    }

    /** Starts a backend stand-in and points the app at it (ApiConfig.HOST is the setting). */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer().start();
        ApiConfig.HOST = server.url();
        ApiConfig.updateShareInfo = server.url() + "in/wxf";
        try {
            // getImgApi copies HOST when ApiConfig loads; point that copy at this machine too.
            java.lang.reflect.Field picUrl = ApiConfig.class.getDeclaredField("picUrl");
            picUrl.setAccessible(true);
            picUrl.set(null, server.url() + "download?id=");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** The seed user with this id has logged in before: the login the app stores, and the backend's session cookie. */
    public static com.belrimex.profitfriends.view.model.LoginModel signIn(BackendServer server, String userId) {
        com.google.gson.JsonObject user = BackendServer.findById(server.db.getAsJsonArray("users"), userId);
        com.belrimex.profitfriends.view.model.LoginModel login = new com.belrimex.profitfriends.view.model.LoginModel();
        login.setToken(user.get("token").getAsString());
        login.setOpenid(user.get("openid").getAsString());
        login.setPhone(user.get("phone").getAsString());
        login.setNickName(user.get("nickName").getAsString());
        login.setHeadimgurl(user.get("headimgurl").getAsString());
        com.orhanobut.hawk.Hawk.put(ApiConfig.spKey_logion_Info, login);
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get(server.url());
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().cookieJar().saveFromResponse(url,
                java.util.Collections.singletonList(okhttp3.Cookie.parse(url, "SID=" + server.sessionFor(userId) + "; Path=/")));
        return login;
    }

    /** The user allows these permissions when the app asks. */
    public static void grant(String... permissions) {
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Runs the main looper until done() holds or maxMs of looper time passed. The looper's clock moves in 50 ms
     * steps, and only while no HTTP call of the app is under way, so replies arrive before timers run on.
     */
    public static boolean runUntil(BooleanSupplier done, long maxMs) {
        long realDeadline = System.currentTimeMillis() + 60000;
        for (long t = 0; ; ) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) calls.executorService();
            long working = pool.getTaskCount() - pool.getCompletedTaskCount();
            if (calls.runningCallsCount() + calls.queuedCallsCount() + working > 0 && System.currentTimeMillis() < realDeadline) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                continue;
            }
            if (t >= maxMs) return false;
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            t += 50;
        }
    }

    /** Runs the main looper for ms of looper time, letting network replies arrive meanwhile. */
    public static void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** The next Activity start the app asked for, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every Activity launched, so that a run can close them all at its end. */
    public static final java.util.List<ActivityController<?>> launched = new java.util.ArrayList<>();

    /** Creates, starts and resumes the Activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            launched.add(controller);
            return controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys every Activity still alive, as leaving the app would. */
    public static void closeAll() {
        for (ActivityController<?> controller : launched) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // an Activity that failed in creation has nothing left to close
            }
        }
        launched.clear();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String shownText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
