/*
 * Checks the news tab's notice list: the tab is selected on a freshly opened main screen, its
 * first page shows, tapping rows opens a notice page or nothing, and load-more fetches until the
 * list holds every notice. Once the refresh layout reports no more data, a further load-more sends
 * no request.
 */
package com.belrimex.profitfriends.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.fragment.NewsFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The news tab's notices, page by page. */
public class NewsTest extends MainAreaTest {

    @Test
    public void noticesLoadPageByPageUntilTheStandInHasNoMore() {
        signIn("1");
        MainActivity main = openMain();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        View news = tab(main, NewsFragment.class);
        RecyclerView list = news.findViewById(R.id.recycle);
        SmartRefreshLayout refresh = news.findViewById(R.id.smartrefresh);
        // all counts every notice the server holds; the first load stops at 21 items and load-more
        // brings the count up to all.
        int all = home().getAsJsonArray("notices").size();
        assertTrue(until(() -> list.getAdapter().getItemCount() == 21, 5000));
        assertTrue(Host.shownText(main).contains(home().getAsJsonArray("notices").get(0).getAsJsonObject().get("title").getAsString()));

        tapRow(list, 0);
        Intent detail = started(WebViewActivity.class);
        assertEquals(server.url() + "page/notice-1", detail.getStringExtra("url"));
        assertEquals("资讯详情", detail.getStringExtra("title"));
        tapRow(list, 2);
        // nextStarted returning null means row 2's tap started no activity.
        assertNull("a notice without a page does nothing", Host.nextStarted());

        // autoLoadMore returns true when it starts a load; once no-more-data is set it returns
        // false and, as the cleared call log shows, sends nothing.
        assertTrue(refresh.autoLoadMore());
        assertTrue(until(() -> list.getAdapter().getItemCount() == all && !refresh.isLoading(), 5000));
        assertTrue(refresh.isNoMoreData());
        server.calls.clear();
        assertFalse(refresh.autoLoadMore());
        pause(500);
        assertFalse(server.calls.contains("api/wd/getNoticeList"));
    }
}
