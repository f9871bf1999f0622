/*
 * Exercises the personal tab of MainActivity for a signed-in user. personalTab signs in, opens
 * bottom item 6 through showTab, and waits until the page figures have replaced the zero
 * placeholder. Each test then starts from a filled tab. The tests check the figures, the entries
 * that start other activities through Host.nextStarted, and logout. The figures test also changes
 * backend data through the home tab, the server tables and page loads, then resumes the activity
 * and checks that the tab reloads with the new totals.
 */
package com.belrimex.profitfriends.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MessageActivity;
import com.belrimex.profitfriends.view.activity.MyCertificateActivity;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.belrimex.profitfriends.view.activity.SettingActivity;
import com.belrimex.profitfriends.view.fragment.HomeFragment;
import com.belrimex.profitfriends.view.fragment.PersonalFragment;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PersonalTabTest extends PersonalAreaTest {

    /** The personal tab of the signed-in user, once the page figures have arrived. */
    private PersonalFragment personalTab(String userId) {
        // signIn has to come before showTab so that MainActivity starts logged in.
        signIn(userId);
        PersonalFragment tab = showTab(6, PersonalFragment.class);
        // A money field other than the zero placeholder shows the page data was applied, not just
        // requested.
        assertTrue(Host.runUntil(() -> server.calls.contains("api/wd/getMyPageDataInfo")
                && !text(tab, R.id.tv_myjoin_money).equals("0元"), 20000));
        return tab;
    }

    private static String text(PersonalFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /** My name from the login, my figures from my records at the backend, the dot for an unread newspaper. */
    @Test
    public void profileAndFigures() {
        PersonalFragment tab = personalTab("1");

        assertEquals("张三", text(tab, R.id.tv_nickname));
        assertEquals("0小时", text(tab, R.id.tv_myvolulong));
        assertEquals("0次", text(tab, R.id.tv_myvolutimes));
        assertEquals("316元", text(tab, R.id.tv_myjoin_money));
        assertEquals("3次", text(tab, R.id.tv_myjoin_time));
        assertTrue(Host.shownText(tab.getActivity()).contains("剩余积分 | 120分"));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.iv_msg_read).getVisibility());

        // Today's sign-in on the home tab, a donation that its payment marked paid, a club post of 2.5 hours, and the
        // unread newspapers read: back on the tab, each shows (the hours as a whole number).
        BottomBarLayout bar = tab.getActivity().findViewById(R.id.bbl);
        // Item 0 is the home tab, and its first row performs today's sign-in.
        bar.getBottomItem(0).performClick();
        for (Fragment f : tab.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) tap(row(f.getView().findViewById(R.id.recyclerView), 0));
        }
        assertTrue(Host.runUntil(() -> "签到成功，获得10积分".equals(toast()), 5000));
        JsonObject donation = new JsonObject();
        donation.addProperty("donationId", "2");
        donation.addProperty("userId", "1");
        donation.addProperty("payAmount", "50");
        donation.addProperty("payState", 1);
        // payState 1 is the value the comment above calls paid.
        server.db.getAsJsonObject("help").getAsJsonArray("donors").add(donation);
        JsonObject post = new JsonObject();
        post.addProperty("userId", "1");
        post.addProperty("costHour", "2.5");
        server.db.getAsJsonObject("volunteer").getAsJsonArray("news").add(post);
        // Loading each issue's page as the WebView would marks all three as read for user 1.
        for (String paper : new String[]{"23", "22", "21"}) load(server.url() + "page/newspaper/" + paper + "?uid=1");

        bar.getBottomItem(6).performClick();
        // Pausing and resuming the most recently launched activity prompts the tab to fetch its
        // figures again.
        Host.launched.get(Host.launched.size() - 1).pause().resume();
        // 316 plus the 50 donated gives 366, and the join count goes from 3 to 4. The 2.5 hours
        // show as 3, the post counts as one time, and the sign-in's 10 points raise 120 to 130.
        assertTrue(Host.runUntil(() -> text(tab, R.id.tv_myjoin_money).equals("366元"), 20000));
        assertEquals("4次", text(tab, R.id.tv_myjoin_time));
        assertEquals("3小时", text(tab, R.id.tv_myvolulong));
        assertEquals("1次", text(tab, R.id.tv_myvolutimes));
        assertTrue(Host.shownText(tab.getActivity()).contains("剩余积分 | 130分"));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_msg_read).getVisibility());
    }

    /** My participation, points mall and exchange records open the backend's pages. */
    @Test
    public void participationMallAndExchangeRecords() {
        PersonalFragment tab = personalTab("1");
        RecyclerView grid = tab.getView().findViewById(R.id.botttom_recyclerView);
        // Each entry is the title and path for the grid row at that index. The null at index 2 is
        // the remaining-points row, which must start nothing.
        String[][] expected = {{"我的参与", "page/mytask?uid=1"}, {"积分商城", "page/scoremall?uid=1"}, null, {"兑换记录", "page/exchange?uid=1"}};
        for (int i = 0; i < expected.length; i++) {
            tap(row(grid, i));
            Intent started = Host.nextStarted();
            if (expected[i] == null) {
                assertNull("剩余积分 opens nothing", started);
                continue;
            }
            assertEquals(PersonalWebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(expected[i][0], started.getStringExtra("title"));
            assertEquals(server.url() + expected[i][1], started.getStringExtra("url"));
        }
    }

    /** The avatar and the nickname open the settings. */
    @Test
    public void openSettings() {
        PersonalFragment tab = personalTab("1");
        tap(tab.getView().findViewById(R.id.iv_img));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        tap(tab.getView().findViewById(R.id.tv_nickname));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** The envelope opens the messages; so does event 16 (a push for the newspaper). */
    @Test
    public void openMessages() {
        PersonalFragment tab = personalTab("1");
        tap(tab.getView().findViewById(R.id.iv_xf));
        assertEquals(MessageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Posting the event while the tab is shown starts the messages screen, just as the
        // envelope tap does.
        EventBus.getDefault().post(ApiConfig.BUS_NEWSPAPER);
        assertEquals(MessageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** My certificate opens the certificate screen. */
    @Test
    public void openMyCertificate() {
        PersonalFragment tab = personalTab("1");
        tap(tab.getView().findViewById(R.id.ly_mycertificate));
        assertEquals(MyCertificateActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** The app version under the personal page. */
    @Test
    public void appVersion() {
        PersonalFragment tab = personalTab("1");
        assertEquals("版本号：V1.0", text(tab, R.id.tv_appversion));
    }

    /** Log out / switch the WeChat account: the login is gone and the login screen opens. */
    @Test
    public void logOut() {
        PersonalFragment tab = personalTab("1");
        tap(tab.getView().findViewById(R.id.tv_wx_login));

        // Logging out must remove the stored login info from Hawk before the login screen opens.
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
