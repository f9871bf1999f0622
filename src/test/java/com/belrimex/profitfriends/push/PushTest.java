/*
 * Robolectric tests of push handling: in-app push broadcasts carrying JSON-encoded JpushInfo,
 * Huawei token registration, pass-through messages and click events, and opening a Huawei
 * notification deep link. Helpers build messages with Gson, fake the system's running task list
 * through the ActivityManager shadow, post tray notifications and read back the latest
 * JpushDialog's three labels. Most tests first set the guide flag in Hawk and start the app from
 * StartActivity so the login screen is open. They then check dialogs, started intents, finishing
 * screens, tray state and the tab numbers posted on the EventBus.
 */
package com.belrimex.profitfriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.Manifest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.huaweiPush.HwaweiMessageActivity;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.custom.customdialog.JpushDialog;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from StartActivity, as a person would, and answers the screen it moves on to. */
    private <T extends android.app.Activity> T startApp(Class<T> next) {
        // Robolectric only records startActivity calls, so the loop below picks the wanted intent
        // out of what StartActivity asked for and launches it itself.
        Host.launch(new Intent(app, StartActivity.class));
        Intent[] found = new Intent[1];
        assertTrue(Host.runUntil(() -> {
            // Each poll drains every queued intent and keeps the last match, so other intents
            // started first do not hide the target.
            for (Intent i; (i = Host.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 15000));
        T screen = Host.<T>launch(found[0]).get();
        // 500 ms lets the new screen's startup work run before the test acts on it.
        Host.run(500);
        return screen;
    }

    /** What the system reports about running tasks: this app's task is (or is not) alive. */
    private void appTaskRunning(boolean running) {
        // One task whose base is StartActivity and top is MainActivity. An empty list stands for
        // the app not running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = new ComponentName(app, StartActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }

    /** The in-app push broadcast, as the app's senders make it. */
    private void inAppPush(String msg, int notificationId) {
        // The action is the package name plus "JpushReceiver_driver". Passing JPUSH_MESSAGE limits
        // delivery to receivers that hold that permission.
        app.sendBroadcast(new Intent(AppUtils.getAppPackageName() + "JpushReceiver_driver")
                .putExtra("msg", msg).putExtra("notificationId", notificationId), Manifest.permission.JPUSH_MESSAGE);
        // 300 ms lets the receiver run and any dialog show before the caller looks.
        Host.run(300);
    }

    /**
     * Builds the message JSON. The body is the title plus "的内容" and the id is fixed at "7", so
     * push(0, 0, 1, page, "公告") shows as "公告|公告的内容|…".
     */
    private static String push(int type, int msgType, int redirectType, String redirectContent, String title) {
        JpushInfo info = new JpushInfo();
        info.setType(type);
        info.setMsgType(msgType);
        info.setRedirectType(redirectType);
        info.setRedirectContent(redirectContent);
        info.setTitle(title);
        info.setMsg(title + "的内容");
        info.setId("7");
        return new Gson().toJson(info);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void notifyTray(int id) {
        // The builder needs a small icon for notify to post; channel "push" is only a label here.
        notifications().notify(id, new NotificationCompat.Builder(app, "push")
                .setSmallIcon(R.mipmap.start_pic).setContentTitle("推送").build());
    }

    private boolean inTray(int id) {
        // The shadow answers null once the id has been cancelled, which is how the tests see a
        // notification cleared.
        return Shadows.shadowOf(notifications()).getNotification(id) != null;
    }

    private static JpushDialog shownPushDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JpushDialog);
        assertTrue(dialog.isShowing());
        return (JpushDialog) dialog;
    }

    private static String shown(Dialog dialog) {
        // Joins title, content and button text with "|" so a single assertEquals checks all three
        // labels.
        return ((TextView) dialog.findViewById(R.id.pop_title)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.pop_contant)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.pop_bt)).getText();
    }

    /** Records the tab numbers the app posts on the EventBus (MainActivity turns them into tabs). */
    public static class TabEvents {
        /**
         * Tab numbers in posting order, so both the values and their sequence can be asserted.
         */
        final List<Integer> posted = new ArrayList<>();

        @Subscribe
        public void on(Integer tab) {
            posted.add(tab);
        }
    }

    @Test
    public void pushDialogOpensItsWebPageOrSwitchesTheMainTab() {
        // With the guide flag set, StartActivity moves on to the login screen that startApp waits
        // for.
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        LoginActivity login = startApp(LoginActivity.class);
        signIn("1");
        // Tray id 5 matches the push's notificationId 5, so the dialog's button is expected to
        // cancel it.
        notifyTray(5);
        String page = server.url() + "page/notice";
        // redirectType 1 carries a page URL. The button then opens WebViewActivity with that URL
        // and the push title.
        inAppPush(push(0, 0, 1, page, "公告"), 5);
        JpushDialog dialog = shownPushDialog();
        assertEquals("公告|公告的内容|查看详情", shown(dialog));
        dialog.findViewById(R.id.pop_bt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(inTray(5));
        Intent toWeb = Host.nextStarted();
        assertEquals(page, toWeb.getStringExtra("url"));
        assertEquals("公告", toWeb.getStringExtra("title"));
        // The web screen is launched so it is in front when the next push arrives. The second
        // dialog is expected to be built on it.
        WebViewActivity web = Host.<WebViewActivity>launch(toWeb).get();

        TabEvents tabs = new TabEvents();
        EventBus.getDefault().register(tabs);
        try {
            // redirectType 3 with content "7". The button posts tabs 2 then 15 on the EventBus and
            // finishes both the web and login screens.
            inAppPush(push(0, 0, 3, "7", "红包来了"), 6);
            JpushDialog second = shownPushDialog();
            assertSame(web, second.mContext);
            assertEquals("红包来了|红包来了的内容|查看详情", shown(second));
            second.findViewById(R.id.pop_bt).performClick();
            Host.run(300);
            assertEquals(Arrays.asList(2, 15), tabs.posted);
            assertFalse(second.isShowing());
            assertTrue(web.isFinishing());
            assertTrue(login.isFinishing());
        } finally {
            // The default EventBus outlives the test, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(tabs);
        }
    }

    // sticky events, the stored-login rule and the screens redirect 3 leaves alone, malformed messages
    @Test
    public void pushRulesOverTheLoginScreen() {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        LoginActivity login = startApp(LoginActivity.class);

        // type 3 with msgType 1 is kept as a sticky JpushInfo whose jpushId is the broadcast's
        // notificationId, 4 here, and it shows no dialog.
        inAppPush(push(3, 1, 0, "", "海报"), 4);
        JpushInfo sticky = EventBus.getDefault().getStickyEvent(JpushInfo.class);
        assertEquals("海报", sticky.getTitle());
        assertEquals(4, sticky.getJpushId());
        // A type 2 message replaces the sticky event, so only the latest one is kept.
        inAppPush(push(2, 0, 0, "", "其它"), 8);
        assertEquals("其它", EventBus.getDefault().getStickyEvent(JpushInfo.class).getTitle());
        assertNull(ShadowDialog.getLatestDialog());

        // A cut-off JSON string must be dropped without a dialog and without breaking the
        // receiver.
        inAppPush("{\"type\":0,\"msgType\":", 1);
        assertNull(ShadowDialog.getLatestDialog());

        // A redirect-3 push while signed out shows no dialog.
        inAppPush(push(0, 0, 3, "2", "无登录"), 2);
        assertNull(ShadowDialog.getLatestDialog());

        signIn("1");
        // Signed in, the same kind of push shows its dialog. Over the login screen, the button
        // only closes it: login stays open and nothing is started.
        inAppPush(push(0, 0, 3, "2", "登录页"), 3);
        JpushDialog dialog = shownPushDialog();
        dialog.findViewById(R.id.pop_bt).performClick();
        Host.run(300);
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(Host.nextStarted());
    }

    @Test
    public void huaweiTokenIsKeptAndAPassThroughMessageBecomesTheInAppPushWhileTheAppRuns() {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        startApp(LoginActivity.class);
        // The registration broadcast's device_token is saved in Hawk under spKey_hwpush_Info.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("device_token", "hw-token-1"), Manifest.permission.PROCESS_PUSH_MSG);
        Host.run(300);
        assertEquals("hw-token-1", Hawk.get(ApiConfig.spKey_hwpush_Info));

        // msg_data travels as UTF-8 bytes of the same JSON an in-app push carries.
        byte[] message = push(0, 0, 0, "", "华为消息").getBytes(StandardCharsets.UTF_8);
        // While no task is running, the pass-through message shows no dialog.
        appTaskRunning(false);
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("msg_data", message), Manifest.permission.PROCESS_PUSH_MSG);
        Host.run(300);
        assertNull(ShadowDialog.getLatestDialog());

        appTaskRunning(true);
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("msg_data", message), Manifest.permission.PROCESS_PUSH_MSG);
        Host.run(300);
        // redirectType 0 gives the button "我知道了". Redirects 1 and 3 give "查看详情".
        assertEquals("华为消息|华为消息的内容|我知道了", shown(shownPushDialog()));
    }

    private Intent huaweiNotification(String msg) {
        // Uri.encode is needed because the JSON's quotes, braces and colons would otherwise break
        // the query parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("profitfriends://hwpush?action=" + Uri.encode(msg)));
        // The manifest's handler for this URI is resolved and set explicitly so Host.launch can
        // build that activity.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        return intent;
    }

    @Test
    public void openingAHuaweiNotificationStartsTheAppOrReachesTheRunningOne() {
        String msg = push(0, 0, 1, server.url() + "page/news", "新闻");
        // With no running task, opening the link starts StartActivity carrying the message and
        // notificationId 0, then closes itself.
        appTaskRunning(false);
        HwaweiMessageActivity opened = Host.<HwaweiMessageActivity>launch(huaweiNotification(msg)).get();
        Intent start = Host.nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        JpushInfo carried = new Gson().fromJson(start.getStringExtra("msg"), JpushInfo.class);
        assertEquals("新闻", carried.getTitle());
        assertEquals(server.url() + "page/news", carried.getRedirectContent());
        // The default -1 tells a missing extra apart from the expected 0.
        assertEquals(0, start.getIntExtra("notificationId", -1));
        assertTrue(opened.isFinishing());

        Hawk.put(ApiConfig.spKey_guide_Info, true);
        startApp(LoginActivity.class);
        // Once the app is running, opening the same link shows the dialog on HwaweiMessageActivity
        // itself. Dismissing the dialog finishes that activity.
        appTaskRunning(true);
        HwaweiMessageActivity again = Host.<HwaweiMessageActivity>launch(huaweiNotification(msg)).get();
        Host.run(300);
        JpushDialog dialog = shownPushDialog();
        assertSame(again, dialog.mContext);
        assertEquals("新闻|新闻的内容|查看详情", shown(dialog));
        dialog.findViewById(R.id.pop_dismiss).performClick();
        Host.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(again.isFinishing());
    }

    @Test
    public void huaweiNotificationOpenedEventClearsThatNotification() {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        startApp(LoginActivity.class);
        // Two notifications are posted, so the check proves that only the id named in the click
        // broadcast is cancelled.
        notifyTray(9);
        notifyTray(10);
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").setPackage(app.getPackageName())
                .putExtra("pushNotifyId", 9));
        Host.run(300);
        assertFalse(inTray(9));
        assertTrue(inTray(10));
    }
}
