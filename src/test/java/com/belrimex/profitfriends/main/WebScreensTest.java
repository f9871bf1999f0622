/*
 * Exercises the screens that show web pages: the poster dialog's save of its big page as an image,
 * and the WebViewActivity, X5WebViewActivity and PersonalWebViewActivity screens. Each test signs
 * in, launches a screen with url and title extras, then calls the page's JavaScript bridge from a
 * separate thread as a page script would, or drives the WebViewClient directly with hand-made
 * requests. Sharing is checked through shareToWechat, which picks one target in the share popup
 * and expects the popup to close and a toast to follow. The task page also publishes a sticky
 * TaskModel whose unclaimed count is checked for both accounts.
 */
package com.belrimex.profitfriends.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.activity.X5WebViewActivity;
import com.belrimex.profitfriends.view.custom.ProgressWebView;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDismissDialog;
import com.belrimex.profitfriends.view.model.TaskModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The poster's save, and the three web screens with their page bridges. */
public class WebScreensTest extends MainAreaTest {
    /**
     * The Robolectric application, used to build intents and to find the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void posterSavesItsBigPageAsAJpgOnceAtATime() {
        signIn("1");
        openMain();
        PosterDialog poster = MainScreenTest.posters().get(0);
        View save = poster.findViewById(R.id.tv_save);
        WebView big = poster.findViewById(R.id.webViewNet_bg);
        // The big page carries the account token as a query parameter, as the visible poster page
        // does.
        assertEquals(server.url() + "page/poster-1-big?token=token-zhangsan", shadowOf(big).getLastLoadedUrl());
        assertEquals("no saving before the poster page has loaded", View.GONE, save.getVisibility());
        // Robolectric never finishes loading a page, so onPageFinished is called by hand; the save
        // button shows only after it.
        shadowOf(big).getWebViewClient().onPageFinished(big, shadowOf(big).getLastLoadedUrl());
        assertEquals(View.VISIBLE, save.getVisibility());

        // Robolectric's WebView keeps no frame (its stand-in provider ignores setFrame); on a device the page
        // takes the poster frame's size, which is what the app measures before it saves
        View frame = (View) big.getParent();
        // mLeft and mTop stay 0, so setting mRight and mBottom to the frame's size gives the
        // WebView that width and height.
        ReflectionHelpers.setField(big, "mRight", frame.getWidth());
        ReflectionHelpers.setField(big, "mBottom", frame.getHeight());
        // The second click comes while the first save is still running: it gets the busy toast,
        // and only one file is written.
        save.performClick();
        save.performClick();
        assertTrue(toastShown("正在处理中，请稍后"));
        assertTrue(toastShown("保存成功"));
        // Saves go to a fixed folder under external storage, each named with a number, as the
        // pattern checks.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WYYL/poster").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("WYYL_\\d+\\.jpg") && saved[0].length() > 0);

        // closing a poster that is not a plain notice leaves a hint behind
        poster.findViewById(R.id.iv_dismiss).performClick();
        pause(200);
        assertFalse(poster.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterDismissDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageSharesThroughItsBridgeAndGoesBack() throws Exception {
        signIn("1");
        String url = server.url() + "page/notice-1";
        WebViewActivity page = (WebViewActivity) Host.launch(new Intent(app, WebViewActivity.class).putExtra("url", url).putExtra("title", "资讯详情")).get();
        WebView web = page.findViewById(R.id.webViewNet);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Host.shownText(page).startsWith("资讯详情"));
        // The bridge object the activity registered under the name app, which page scripts call.
        WebViewActivity.JsInterface bridge = (WebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("app");
        // fromPage runs the call on its own thread and joins it, then pauses so work it posted to
        // the main looper runs.
        fromPage(() -> bridge.share("传递爱心", server.url() + "download?id=home-news.png", "公益资讯", url));
        shareToWechat();

        // links stay in the page, except video sites, which go to a browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(server.url() + "page/notice-2"));
        assertEquals(server.url() + "page/notice-2", shadowOf(web).getLastLoadedUrl());
        // A video-site link is not loaded; it goes to the system as an ACTION_VIEW intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://v.qq.com/x/page/1.html"));
        Intent browser = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://v.qq.com/x/page/1.html", browser.getDataString());

        fromPage(bridge::back);
        assertTrue(page.isFinishing());
        WebViewActivity training = (WebViewActivity) Host.launch(new Intent(app, WebViewActivity.class).putExtra("url", url).putExtra("title", "培训平台")).get();
        // With this title the activity hides its title bar, while the first launch showed its
        // title text.
        assertEquals(View.GONE, training.findViewById(R.id.rl_titlebar).getVisibility());
    }

    @Test
    public void x5PageMarksItsUserAgentAndHasTheSameBridge() throws Exception {
        signIn("1");
        String url = server.url() + "page/habit";
        X5WebViewActivity page = (X5WebViewActivity) Host.launch(new Intent(app, X5WebViewActivity.class).putExtra("url", url).putExtra("title", "21天养成")).get();
        ProgressWebView x5 = page.findViewById(R.id.wb);
        // Load and bridge checks go through the inner platform WebView, since Robolectric's
        // shadows cover android.webkit.WebView.
        WebView web = systemWebView(x5);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The X5 view's settings must end the user agent with this marker.
        assertTrue(x5.getSettings().getUserAgentString().endsWith(";GACClient"));
        X5WebViewActivity.JsInterface bridge = (X5WebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("app");
        fromPage(() -> bridge.share("21天好习惯", server.url() + "download?id=home-news.png", "21天养成", url));
        shareToWechat();
        fromPage(bridge::back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void taskPageLoadsForAnAccountWithATransferTaskElseShowsNoTask() throws Exception {
        signIn("1");
        String url = server.url() + "page/qyyx/task?task=t1";
        PersonalWebViewActivity page = (PersonalWebViewActivity) Host.launch(new Intent(app, PersonalWebViewActivity.class).putExtra("url", url).putExtra("title", "任务详情")).get();
        WebView web = page.findViewById(R.id.webViewNet);
        // The page loads only after the account's tasks are checked, so the load is waited for
        // rather than asserted at once.
        assertTrue(until(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertEquals(View.GONE, page.findViewById(R.id.ly_notask).getVisibility());
        // The activity posts a sticky TaskModel; account 1 has two unclaimed tasks, the same count
        // the main screen's task badge shows.
        assertEquals(2, EventBus.getDefault().getStickyEvent(TaskModel.class).getUnclaimed());

        // from the task list to an article: the page may be shared, with what the stand-in makes of it
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // After the task URL and then an outside article start loading, the share button must be
        // visible.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/article-1", null);
        View share = page.findViewById(R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The log is cleared after the share click and before the target is picked, so the
        // getTaskShareInfo call counted comes from that pick.
        server.calls.clear();
        shareToWechat();
        assertTrue(server.calls.contains("api/wd/getTaskShareInfo"));

        signIn("2");
        // Account 2 has no transfer task: the WebView stays hidden and never loads, and the sticky
        // TaskModel drops to zero.
        PersonalWebViewActivity none = (PersonalWebViewActivity) Host.launch(new Intent(app, PersonalWebViewActivity.class).putExtra("url", url).putExtra("title", "任务详情")).get();
        assertTrue(until(() -> none.findViewById(R.id.ly_notask).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, none.findViewById(R.id.webViewNet).getVisibility());
        assertNull(shadowOf((WebView) none.findViewById(R.id.webViewNet)).getLastLoadedUrl());
        assertEquals(0, EventBus.getDefault().getStickyEvent(TaskModel.class).getUnclaimed());
    }

    /** The share popup is up: the user picks WeChat friends; the stand-in's device has no WeChat client. */
    private void shareToWechat() {
        // The popup opened by the last share call; it must already be showing when this runs.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_share_weichat).performClick();
        assertFalse(popup.isShowing());
        assertTrue(toastShown("分享失败"));
    }

    /** A page script's call: it arrives on the browser's own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // The call runs on a thread named like the platform's bridge thread, and join waits for it
        // to finish.
        Thread js = new Thread(call, "JavaBridge");
        js.start();
        js.join();
        pause(300);
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture and no headers, enough for shouldOverrideUrlLoading
        // to read its URL.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The platform WebView that an X5 WebView shows pages in when no X5 core is installed. */
    static WebView systemWebView(View view) {
        // Searches depth first and returns the first WebView found, or null when the tree holds
        // none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
