/*
 * Robolectric tests of the task tab, shown at index 5. Signed-in user "1" gets the web task page
 * and user "2" gets the no-task panel. The share tests call the tab's WebViewClient by hand for a
 * task page and then an outside page so the share button appears. They then click a target in the
 * share popup and check the test server's personal shares array and its call log. WeChat counts as
 * present while installWechat's properties file sits beside seed.json on the class path, and the
 * After hook deletes that file.
 */
package com.belrimex.profitfriends.personal;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.fragment.TaskFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTabTest extends PersonalAreaTest {
    /**
     * Stays null unless installWechat ran. The file lives in the shared classes folder, so without
     * the deletion in removeWechat it would carry WeChat into later tests.
     */
    private File wechatSettings;

    @After
    public void removeWechat() {
        if (wechatSettings != null) wechatSettings.delete();
    }

    /** A user with a transfer task gets the task page in the tab's web view. */
    @Test
    public void taskPageOpensInTheTab() {
        signIn("1");
        TaskFragment tab = showTab(5, TaskFragment.class);
        WebView web = tab.getView().findViewById(R.id.webViewNet);
        // The web view only turns visible once the tab has its answer, so this polls for up to
        // 20000 ms instead of checking at once.
        assertTrue(Host.runUntil(() -> web.getVisibility() == View.VISIBLE, 20000));

        assertEquals(server.url() + "page/qyyx/index", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ly_notask).getVisibility());
        assertEquals("任务", ((TextView) tab.getView().findViewById(R.id.title)).getText().toString());
    }

    /** Without a transfer task the no-task panel offers the official account; no WeChat here. */
    @Test
    public void followOfficialAccountNeedsWechat() {
        signIn("2");
        TaskFragment tab = showTab(5, TaskFragment.class);
        View noTask = tab.getView().findViewById(R.id.ly_notask);
        assertTrue(Host.runUntil(() -> noTask.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.webViewNet).getVisibility());

        tap(tab.getView().findViewById(R.id.tv_attention));
        // This toast appears because no WeChat settings file exists in this test.
        assertEquals("检查微信没有安装，请先安装微信客户端", toast());
    }

    /** From a task page to an outside page, share to WeChat friends; the share is reported. */
    @Test
    public void shareTaskToWechatFriendsIsReported() throws Exception {
        installWechat();
        signIn("1");
        TaskFragment tab = openOutsidePageFromTask("1");

        sharePopup(tab).getContentView().findViewById(R.id.ll_share_weichat).performClick();
        // This is the server's live array, so polling its size sees the report as soon as the
        // server records it.
        JsonArray shares = server.db.getAsJsonObject("personal").getAsJsonArray("shares");
        assertTrue(Host.runUntil(() -> shares.size() == 1, 20000));

        assertEquals("分享成功", toast());
        JsonObject share = shares.get(0).getAsJsonObject();
        assertEquals("friend", share.get("tar_kind").getAsString());
        assertEquals("301", share.get("tar_event").getAsString());
        // The openid and nickname match the values installWechat wrote, so the report carries the
        // signed-in WeChat user.
        assertEquals("wx-openid-zhangsan", share.get("tar_oid").getAsString());
        assertEquals("微信张三", share.get("tar_nickname").getAsString());
        assertEquals("success", share.get("tar_status").getAsString());
    }

    /** A share is reported only when it went through and the task has an event (eventId not "0"). */
    @Test
    public void shareIsReportedOnlyWhenDoneForAnEvent() throws Exception {
        signIn("1");
        TaskFragment tab = openOutsidePageFromTask("1");
        // This runs before installWechat, so the share to moments fails and is expected to toast a
        // failure.
        sharePopup(tab).getContentView().findViewById(R.id.ll_share_pengyouquan).performClick();
        assertTrue(Host.runUntil(() -> "分享失败".equals(toast()), 20000));

        installWechat();
        // A fresh tab opened from task 3. This share succeeds but must not be reported either.
        tab = openOutsidePageFromTask("3");
        sharePopup(tab).getContentView().findViewById(R.id.ll_share_pengyouquan).performClick();
        assertTrue(Host.runUntil(() -> "分享成功".equals(toast()), 20000));
        // One extra second gives a late report time to arrive before the zero count below is
        // trusted.
        Host.run(1000);

        assertEquals(0, server.db.getAsJsonObject("personal").getAsJsonArray("shares").size());
        // The report endpoint in/wxf must not have been called at all, not just left without a
        // stored row.
        assertTrue(!server.calls.contains("in/wxf"));
    }

    /** The tab with user 1's task page, where the user went from task taskId's page to an outside page. */
    private TaskFragment openOutsidePageFromTask(String taskId) {
        TaskFragment tab = showTab(5, TaskFragment.class);
        WebView web = tab.getView().findViewById(R.id.webViewNet);
        assertTrue(Host.runUntil(() -> web.getVisibility() == View.VISIBLE, 20000));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Task page first, then the article, each as a started and finished load. This order is
        // the navigation after which the share button must be visible.
        for (String url : new String[]{server.url() + "page/qyyx/task/" + taskId, server.url() + "page/article/7"}) {
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
        }
        View share = tab.getView().findViewById(R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Tapping share opens the popup that sharePopup then reads.
        tap(share);
        return tab;
    }

    private static PopupWindow sharePopup(TaskFragment tab) {
        // Robolectric's application shadow answers the most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** A WeChat client signed in on this device: the ShareSDK stand-in's settings file on the class path. */
    private void installWechat() throws Exception {
        // The classes folder is found through the seed.json resource. toURI only gives a usable
        // File when resources are plain files, not entries in a jar.
        File classes = new File(getClass().getResource("/seed.json").toURI()).getParentFile();
        wechatSettings = new File(classes, "sharesdk-wechat.properties");
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(wechatSettings), StandardCharsets.UTF_8)) {
            // Lines of key=value pairs. The openid and nickname are the values the share report is
            // checked against.
            out.write("openid=wx-openid-zhangsan\nunionid=wx-union-zhangsan\nnickname=微信张三\nicon=avatar1.png\ntoken=wx-token\n");
        }
    }
}
