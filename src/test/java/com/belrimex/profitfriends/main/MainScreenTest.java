/*
 * Drives the main screen in Robolectric against the test server's data: tab switching by taps, by
 * integer EventBus posts and by the back key, the tab icons downloaded from the server, the task
 * tab's badge, the startup poster dialogs and the launch-ad redirect. Each test signs in an
 * account and opens MainActivity through openMain, so the home tab's requests have already been
 * made. It then acts on views and checks the pager, the server's recorded calls, started intents
 * and toasts. Changes to the server's home data are made before a reopen or an event post, the
 * loads that read them.
 */
package com.belrimex.profitfriends.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrimex.profitfriends.BottomBar.BottomBarItem;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.model.LaunchModel;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs, the server's tab icons, the task badge, the startup popups and the launch redirect. */
public class MainScreenTest extends MainAreaTest {

    @Test
    public void tabsChangeByTapAndByEventNumbersAndBackTwiceExits() throws Exception {
        signIn("1");
        MainActivity main = openMain();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());

        // Bar item indexes and pager page indexes line up one to one, so tapping item 1 must land
        // on page 1.
        bar.getBottomItem(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue("the news tab loads when shown", until(() -> server.calls.contains("api/wd/getNoticeList"), 5000));
        // Tapping down from 6 to 0 leaves each page before the next check; pause(300) lets the
        // pager settle before each one.
        for (int tab : new int[]{6, 5, 4, 3, 2, 0}) {
            bar.getBottomItem(tab).performClick();
            pause(300);
            assertEquals(tab, pager.getCurrentItem());
        }
        // the numbers other screens post: 13 home, 12 news, 1 help, 2 welfare, 3 volunteer, 4 task, 11 personal
        int[][] events = {{11, 6}, {12, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {13, 0}};
        for (int[] event : events) {
            // The check follows with no wait, so the page switch must happen during post itself.
            EventBus.getDefault().post(event[0]);
            assertEquals(event[1], pager.getCurrentItem());
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(toastShown("再按一次退出"));
        assertFalse(main.isFinishing());
        // The second press calls System.exit(0); exitStatusOf stops it so the test JVM survives,
        // and the status is checked as 0.
        assertEquals("exit status", Integer.valueOf(0), exitStatusOf(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverIconsReplaceTheTabIconsAndAFailedDownloadKeepsTheBuiltInOnes() throws Exception {
        signIn("1");
        MainActivity main = openMain();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        File icons = new File(ApiConfig.Save_IconFile(main));
        // Icons download after the home data arrives; the test waits on item 6 reaching 40 dp,
        // then checks the files and other items at once.
        assertTrue(until(() -> iconHeight(bar.getBottomItem(6)) == SizeUtils.dp2px(40), 10000));
        // names and served pair up by index: the saved names[i].png must match the server's
        // home-icon-served[i].png byte for byte, and a names[i]_.png must also exist beside it.
        String[] names = {"sy", "fl", "yg", "rw", "wd"};
        String[] served = {"sy", "fl_", "yg", "rw", "wode_"};
        for (int i = 0; i < names.length; i++) {
            assertArrayEquals(server.file("home-icon-" + served[i] + ".png"), Files.readAllBytes(new File(icons, names[i] + ".png").toPath()));
            assertTrue(new File(icons, names[i] + "_.png").isFile());
        }
        // A height of 40 dp marks a server icon applied to an item; MATCH_PARENT is the built-in
        // layout.
        for (int tab : new int[]{0, 3, 4, 5, 6}) assertEquals(SizeUtils.dp2px(40), iconHeight(bar.getBottomItem(tab)));
        assertEquals("the news tab keeps its own icon", FrameLayout.LayoutParams.MATCH_PARENT, iconHeight(bar.getBottomItem(1)));

        // the "mine" icon is gone from the server: the folder goes and the built-in icons stay
        icon(9).addProperty("pic", "{file}home-icon-gone.png");
        // The icon data takes effect on the next open, so the old activity is finished and a new
        // one opened.
        main.finish();
        MainActivity again = openMain();
        BottomBarLayout bar2 = again.findViewById(R.id.bbl);
        // Gives the failed download time to fail and the icon folder time to be removed before
        // checking.
        pause(3000);
        assertFalse(icons.exists());
        for (int tab : new int[]{0, 3, 4, 5, 6}) assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, iconHeight(bar2.getBottomItem(tab)));
    }

    @Test
    public void taskBadgeCountsTheUnclaimedTransferTasks() {
        signIn("1");
        MainActivity main = openMain();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        // Account 1's home data on the test server has two unclaimed transfer tasks.
        assertEquals("2", badge(bar.getBottomItem(5)));

        // a task is claimed elsewhere; the task page then posts 6 and the badge follows the stand-in
        home().getAsJsonArray("transferTasks").get(0).getAsJsonObject().addProperty("claimed", true);
        server.calls.clear();
        // Exactly one getIndexData call is expected after the post, so a repeated fetch would fail
        // the count.
        EventBus.getDefault().post(6);
        assertTrue(until(() -> "1".equals(badge(bar.getBottomItem(5))), 5000));
        assertEquals(1, server.calls.stream().filter("api/wd/getIndexData"::equals).count());

        // an account without transfer tasks has no badge
        signIn("2");
        // The account is switched before the reopen, so the new screen loads account 2's home
        // data, which has no transfer tasks.
        main.finish();
        BottomBarLayout bar2 = openMain().findViewById(R.id.bbl);
        assertEquals(null, badge(bar2.getBottomItem(5)));
    }

    @Test
    public void eachStartupPopupShowsOnceThenTheLaunchAdRedirectRuns() {
        signIn("1");
        LaunchModel ad = new LaunchModel();
        // The LaunchModel rides in as an intent extra; this same object is later changed and sent
        // again for the other redirect types.
        ad.setRedirectType(3);
        ad.setRedirectContent("4");
        MainActivity main = openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchModel", ad));
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertTrue("R3 code 4 is the task tab", until(() -> pager.getCurrentItem() == 5, 5000));

        List<PosterDialog> posters = posters();
        assertEquals(home().getAsJsonArray("popups").size(), posters.size());
        // The test relies on show order: index 0 is the web-page poster and 1 the image poster.
        PosterDialog page = posters.get(0);
        PosterDialog image = posters.get(1);
        // The page poster loads its URL with the signed-in account's token as a query parameter
        // and hides the big image view, which the image poster shows.
        assertEquals(server.url() + "page/poster-1?token=token-zhangsan", shadowOf((WebView) page.findViewById(R.id.webViewNet)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.iv_bigimage).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv_bigimage).getVisibility());

        // tapping the image poster runs its redirect (R3 code 2, the welfare tab) and closes it
        image.findViewById(R.id.iv_bigimage).performClick();
        pause(300);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(image.isShowing());

        // a web-page ad opens the page; a type 4 ad the welfare detail
        ad.setRedirectType(1);
        ad.setRedirectContent(server.url() + "page/launch-ad");
        openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchModel", ad));
        // started drains every intent started so far, keeping the last one for the class, and
        // waits up to three seconds.
        Intent web = started(WebViewActivity.class);
        assertEquals(server.url() + "page/launch-ad", web.getStringExtra("url"));
        assertEquals("详情", web.getStringExtra("title"));
        // a later poster load, here for a poster push, does not run the ad again
        JpushInfo poster = new JpushInfo();
        poster.setType(3);
        EventBus.getDefault().post(poster);
        // Null here means no WebViewActivity intent appeared during started's three-second wait.
        assertNull(started(WebViewActivity.class));
        ad.setRedirectType(4);
        ad.setRedirectContent("1");
        // Type 4 passes the content through as the detail screen's id extra.
        openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchModel", ad));
        Intent detail = started(Welfare_Detail_Activity.class);
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("福利详情", detail.getStringExtra("title"));
    }

    /**
     * Collects the PosterDialogs Robolectric recorded as shown that are still up, in show order;
     * WebScreensTest uses it too.
     */
    static List<PosterDialog> posters() {
        List<PosterDialog> out = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PosterDialog && d.isShowing()) out.add((PosterDialog) d);
        }
        return out;
    }

    /**
     * Returns the live entry of the server's home icons array whose type field matches, so changes
     * to it alter what the server serves next.
     */
    private JsonObject icon(int type) {
        for (com.google.gson.JsonElement e : home().getAsJsonArray("icons")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new AssertionError("no icon " + type);
    }

    private static int iconHeight(BottomBarItem item) {
        return item.getImageView().getLayoutParams().height;
    }

    /** The badge on the item's icon, or null when hidden. */
    private static String badge(BottomBarItem item) {
        // Relies on the item's first child being a FrameLayout whose second child is the badge
        // TextView; another layout breaks these casts.
        TextView badge = (TextView) ((FrameLayout) item.getChildAt(0)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Runs action, stopping a System.exit it calls; answers the exit status, or null. */
    @SuppressWarnings("removal")
    private static Integer exitStatusOf(Runnable action) {
        // A one-slot array, so the anonymous SecurityManager below can write the status.
        Integer[] status = new Integer[1];
        SecurityManager before = System.getSecurityManager();
        // checkPermission is emptied so other permission checks pass, including setSecurityManager
        // in the finally block; checkExit is the one intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit before the JVM halts; the exception unwinds out of
                // action.run and is swallowed below.
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the app asked to exit
        } finally {
            // The earlier manager is put back even when action throws something else.
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
