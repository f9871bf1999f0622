/*
 * Robolectric tests of MainActivity's home tab: its two banners, four tiles and grouped news, a
 * pull-to-refresh that shows changed data, a failing first index-data request, and what each
 * banner slide, tile and news row opens. Tests read and change the backend's home data through
 * home(), then refresh or reopen the tab and read the screen again. Banner pages are counted and
 * clicked through the ViewPager each Banner holds as its first child. Tile and news texts are
 * joined from the RecyclerView rows that are bound and visible.
 */
package com.belrimex.profitfriends.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.MutualDetailActivity;
import com.belrimex.profitfriends.view.activity.ParticipateCollectionActivity;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.activity.X5WebViewActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.belrimex.profitfriends.view.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its banners, tiles and news. */
public class HomeTest extends MainAreaTest {

    @Test
    public void homeShowsBannersTilesAndNewsGroupsAndPullToRefreshReloadsThem() {
        signIn("1");
        View home = tab(openMain(), HomeFragment.class);
        assertEquals(3, pages(home.findViewById(R.id.banner)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_guide_content).getVisibility());
        assertEquals(1, pages(home.findViewById(R.id.banner_guide_content)));
        // server titles on the tiles; an empty title keeps the built-in one and tile 4 always keeps its own
        assertEquals("每日签到 | 金点子大赛 | 平台简介 | 21天养成", texts(home.findViewById(R.id.recyclerView), R.id.title));
        RecyclerView news = home.findViewById(R.id.recyclerView_news);
        // Six news rows spread over four group headers; the item added below makes seven.
        assertEquals(6, news.getAdapter().getItemCount());
        assertEquals("爱心互助 | 福利社 | 义工活动 | 任务与资讯", texts(news, R.id.tv_titile));
        assertTrue(texts(news, R.id.tv_title).startsWith("为白血病患儿小明筹集医疗费 | 更多互助项目即将上线 | 免费体检套餐限时领取"));

        // the stand-in changes; a pull down shows the change
        JsonObject added = new JsonObject();
        added.addProperty("id", "2");
        added.addProperty("moduleType", 2);
        added.addProperty("title", "冬季暖心礼包");
        // The new item goes into the second news group's list with moduleType 2.
        home().getAsJsonArray("newsGroups").get(1).getAsJsonObject().getAsJsonArray("list").add(added);
        home().getAsJsonArray("focus").remove(0);
        // size() is read after the first removal, so this drops the last of the remaining entries.
        home().getAsJsonArray("focus").remove(home().getAsJsonArray("focus").size() - 1);
        JsonObject tile = home().getAsJsonArray("icons").get(2).getAsJsonObject();
        tile.addProperty("title", "关于我们");
        SmartRefreshLayout refresh = home.findViewById(R.id.smartrefresh);
        // autoRefresh starts the pull-to-refresh as if the user pulled.
        assertTrue(refresh.autoRefresh());
        // Waiting for both refreshing to end and 7 rows avoids reading the list before the new
        // data is bound.
        assertTrue(until(() -> !refresh.isRefreshing() && news.getAdapter().getItemCount() == 7, 5000));
        pause(500);
        assertTrue(texts(news, R.id.tv_title).contains("冬季暖心礼包"));
        // With the first and last focus entries removed, the top banner goes from 3 pages to 2 and
        // the content banner is hidden.
        assertEquals(2, pages(home.findViewById(R.id.banner)));
        assertEquals(View.GONE, home.findViewById(R.id.banner_guide_content).getVisibility());
        assertEquals("每日签到 | 金点子大赛 | 关于我们 | 21天养成", texts(home.findViewById(R.id.recyclerView), R.id.title));
    }

    /** The first index-data request fails; the tab still loads its news, without tiles. */
    @Test
    public void homeLoadsItsNewsWhenTheFirstIndexDataRequestFails() {
        signIn("1");
        // Every getIndexData call now throws on the server side, so the tab gets a failed
        // response.
        server.on("api/wd/getIndexData", call -> {
            throw new IllegalStateException("index data unavailable");
        });
        View home = tab(openMain(), HomeFragment.class);
        // The later findIconList request is awaited before the lists are checked.
        assertTrue(until(() -> server.calls.contains("api/wd/findIconList"), 5000));
        pause(300);
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.recyclerView_news)).getAdapter().getItemCount());
        // No tiles are shown, though the news list loads its 6 rows.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void bannersOpenAWebPageATabOrTheSongHome() {
        signIn("1");
        MainActivity main = openMain();
        View home = tab(main, HomeFragment.class);
        Banner top = home.findViewById(R.id.banner);
        // page() brings the slide into view first, since only a laid-out page can be clicked.
        page(top, 0).performClick();
        Intent web = started(WebViewActivity.class);
        assertEquals(server.url() + "page/banner-1", web.getStringExtra("url"));
        assertEquals("详情", web.getStringExtra("title"));
        WebViewActivity page = (WebViewActivity) Host.launch(web).get();
        assertEquals(server.url() + "page/banner-1", shadowOf((WebView) page.findViewById(R.id.webViewNet)).getLastLoadedUrl());

        page(top, 1).performClick();
        // This slide switches MainActivity's ViewPager to page 3 instead of starting a screen.
        assertEquals("R3 code 2 is the welfare tab", 3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        page(top, 2).performClick();
        assertNotNull("code 9 opens the song home", started(SongHomeActivity.class));

        // the content banner's address has no scheme: it gets one, and the account's openid
        page(home.findViewById(R.id.banner_guide_content), 0).performClick();
        assertEquals("http://" + server.url().substring(7) + "page/ad-1?openid=wx-openid-zhangsan",
                started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void dailySignInCountsOnceADay() {
        signIn("1");
        RecyclerView tiles = tab(openMain(), HomeFragment.class).findViewById(R.id.recyclerView);
        // Tile 0 signs in for the day: the toast promises 10 points, so score goes from 120 to 130
        // and historyTotalScore to 370, with one sign row for today.
        tapRow(tiles, 0);
        assertTrue(toastShown("签到成功，获得10积分"));
        JsonObject user = BackendServer.findById(server.table("users"), "1");
        assertEquals(130, user.get("score").getAsInt());
        assertEquals(370, user.get("historyTotalScore").getAsInt());
        JsonArray signs = home().getAsJsonArray("signs");
        assertEquals(1, signs.size());
        // The date is compared with LocalDate.now() in the JVM's default time zone.
        assertEquals(LocalDate.now().toString(), signs.get(0).getAsJsonObject().get("date").getAsString());

        tapRow(tiles, 0);
        // A second tap the same day is refused, and score and sign rows stay unchanged.
        assertTrue(toastShown("今天已经签到过了，明天再来吧"));
        assertEquals(130, user.get("score").getAsInt());
        assertEquals(1, signs.size());
    }

    @Test
    public void contestTileOpensTheContestPageWithTheAccountsId() {
        signIn("1");
        tapRow(tab(openMain(), HomeFragment.class).findViewById(R.id.recyclerView), 1);
        Intent intent = started(PersonalWebViewActivity.class);
        // The contest address carries the account's openid as userId.
        assertEquals("https://app.example/jdz/index.html?userId=wx-openid-zhangsan", intent.getStringExtra("url"));
        assertEquals("金点子大赛", intent.getStringExtra("title"));
        PersonalWebViewActivity page = (PersonalWebViewActivity) Host.launch(intent).get();
        WebView web = page.findViewById(R.id.webViewNet);
        // The page load is awaited rather than checked at once.
        assertTrue(until(() -> intent.getStringExtra("url").equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertTrue(Host.shownText(page).startsWith("金点子大赛"));
    }

    @Test
    public void introductionTileShowsTheProfilePageAndNothingWithoutOne() {
        signIn("1");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMain();
        tapRow(tab(main, HomeFragment.class).findViewById(R.id.recyclerView), 2);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The profile popup loads the page named by the home data into its own WebView.
        assertEquals(server.url() + "page/app-profile",
                shadowOf((WebView) popup.getContentView().findViewById(R.id.webViewNet_home)).getLastLoadedUrl());
        assertEquals("万友引利平台介绍", text(popup.getContentView(), R.id.pop_title));
        popup.getContentView().findViewById(R.id.pop_dismiss).performClick();
        assertFalse(popup.isShowing());

        // An empty appProfilePage must make tile 2 show nothing, so the latest popup is still the
        // one opened before.
        home().addProperty("appProfilePage", "");
        // The old MainActivity is finished and a new one opened, so the changed home data is read
        // again.
        main.finish();
        tapRow(tab(openMain(), HomeFragment.class).findViewById(R.id.recyclerView), 2);
        assertTrue(shadowOf(app).getLatestPopupWindow() == popup);
    }

    @Test
    public void habitTileOpensTheX5Page() {
        signIn("1");
        tapRow(tab(openMain(), HomeFragment.class).findViewById(R.id.recyclerView), 3);
        Intent intent = started(X5WebViewActivity.class);
        // The value sent as unionid is the same string as the account's openid.
        assertEquals("https://app.example/wdrsy/index.html?unionid=wx-openid-zhangsan", intent.getStringExtra("url"));
        assertEquals("21天养成", intent.getStringExtra("title"));
        X5WebViewActivity page = (X5WebViewActivity) Host.launch(intent).get();
        assertEquals(intent.getStringExtra("url"), shadowOf(WebScreensTest.systemWebView(page.findViewById(R.id.wb))).getLastLoadedUrl());
        assertTrue(Host.shownText(page).startsWith("21天养成"));
    }

    @Test
    public void newsItemsOpenTheirScreenByModuleType() {
        signIn("1");
        RecyclerView news = tab(openMain(), HomeFragment.class).findViewById(R.id.recyclerView_news);
        // News rows are tapped in order, and each must open its own kind of screen with its own
        // extras.
        tapRow(news, 0);
        assertEquals("1", started(ParticipateCollectionActivity.class).getStringExtra("donationId"));
        tapRow(news, 1);
        // nextStarted returning null shows that the row with id -1 started nothing.
        assertNull("id -1 does nothing", Host.nextStarted());
        tapRow(news, 2);
        Intent welfare = started(Welfare_Detail_Activity.class);
        assertEquals("1", welfare.getStringExtra("id"));
        assertEquals("", welfare.getStringExtra("title"));
        tapRow(news, 3);
        Intent activity = started(MutualDetailActivity.class);
        assertEquals(1, activity.getIntExtra("activityType", 0));
        assertEquals("1", activity.getStringExtra("activityId"));
        tapRow(news, 4);
        Intent task = started(PersonalWebViewActivity.class);
        assertEquals(server.url() + "page/qyyx/task?task=t1", task.getStringExtra("url"));
        assertEquals("任务详情", task.getStringExtra("title"));
        tapRow(news, 5);
        Intent article = started(PersonalWebViewActivity.class);
        assertEquals("http://" + server.url().substring(7) + "page/news-1", article.getStringExtra("url"));
        assertEquals("资讯详情", article.getStringExtra("title"));
    }

    private static int pages(Banner banner) {
        // The cast fails if the Banner's first child is not its ViewPager; the count is the pager
        // adapter's page count.
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    /** The banner's page at position, brought into view. */
    private static View page(Banner banner, int position) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Moving without smooth scrolling and then idling the main looper lets layout finish
        // before the children's positions are read.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen;
            // with pages W pixels wide, position 2 leaves scrollX at 2W and picks the child laid
            // out at left 2W.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("page " + position + " not laid out");
    }

    /** The texts of the shown views with this id in the list's rows, in order. */
    private static String texts(RecyclerView list, int id) {
        // Idling first lets pending binds finish; rows not laid out give null holders and are
        // skipped, as are views that are GONE or INVISIBLE.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View view = row == null ? null : row.itemView.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // The separator goes only between texts, so a single title gives no " | ".
                out.append(out.length() == 0 ? "" : " | ").append(((android.widget.TextView) view).getText());
            }
        }
        return out.toString();
    }
}
