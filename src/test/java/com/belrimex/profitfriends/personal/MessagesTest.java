package com.belrimex.profitfriends.personal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MessageActivity;
import com.belrimex.profitfriends.view.activity.MessageDetailActivity;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.fragment.GreetingCardFragment;
import com.belrimex.profitfriends.view.fragment.NewsPaperFragment;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends PersonalAreaTest {

    private MessageActivity openMessages() {
        return Host.<MessageActivity>launch(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).get();
    }

    /**
     * Searches only the fragments already attached, and the match must have a view. A missing tab
     * fails the test and names its class.
     */
    private static RecyclerView listOf(MessageActivity messages, Class<? extends Fragment> tab) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycle);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int count(RecyclerView list) {
        // Unlike the address tests' count, a list with no adapter yet counts as zero, so polling
        // can start before the first load sets one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The mobile newspaper, page by page; a tapped unread issue is marked read and opens. */
    @Test
    public void readMobileNewspaper() {
        signIn("1");
        MessageActivity messages = openMessages();
        RecyclerView list = listOf(messages, NewsPaperFragment.class);
        // The first page gives 21 rows. Loading more brings the total to 23, and the frequency
        // check proves this took exactly one more request.
        assertTrue(Host.runUntil(() -> count(list) == 21, 20000));

        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        assertTrue(Host.runUntil(() -> count(list) == 23, 20000));
        assertEquals(2, Collections.frequency(server.calls, "api/wd/getNewspaperList"));

        View first = row(list, 0);
        assertEquals("公益手机报 第23期", ((TextView) first.findViewById(R.id.tv_msg_title)).getText().toString());
        // The circle marks unread issues: the newest issue starts unread and the fourth row starts
        // read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_msg_circle).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.iv_msg_circle).getVisibility());

        tap(first);
        Intent detail = Host.nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL carries the signed-in user's id as uid.
        assertEquals(server.url() + "page/newspaper/23?uid=1", detail.getStringExtra("url"));
        assertEquals("公益手机报 第23期", detail.getStringExtra("title"));
        Host.run(300);
        // The circle must clear on the list itself within 300 ms of looper time, before the page
        // is ever loaded.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_msg_circle).getVisibility());

        // the paper's page, once served, records the read: a pull to refresh still shows it read
        load(shadowOf((WebView) Host.launch(detail).get().findViewById(R.id.webViewNet)).getLastLoadedUrl());
        // The server records the read in the newspaper entry by user id; index 0 is the issue just
        // opened.
        assertTrue(server.db.getAsJsonObject("personal").getAsJsonArray("newspapers").get(0).getAsJsonObject()
                .getAsJsonArray("readBy").contains(new JsonPrimitive("1")));
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // A third list call shows the refresh reached the server, so the read state now comes from
        // the server rather than from the earlier local change.
        assertTrue(Host.runUntil(() -> Collections.frequency(server.calls, "api/wd/getNewspaperList") == 3, 20000));
        Host.run(300);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_msg_circle).getVisibility());
    }

    /** The message detail page shows its title and loads its page (an address without a scheme gets http://). */
    @Test
    public void messageDetailPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        intent.putExtra("url", server.url() + "page/newspaper/23");
        intent.putExtra("title", "公益手机报 第23期");
        MessageDetailActivity page = Host.<MessageDetailActivity>launch(intent).get();

        assertTrue(Host.shownText(page).contains("公益手机报 第23期"));
        WebView web = page.findViewById(R.id.webViewNet);
        // A URL that has a scheme is loaded unchanged.
        assertEquals(server.url() + "page/newspaper/23", shadowOf(web).getLastLoadedUrl());

        // The same intent is launched again with only the url extra replaced, so the second page
        // differs only by the missing scheme.
        intent.putExtra("url", "127.0.0.1/page/newspaper/22");
        page = Host.<MessageDetailActivity>launch(intent).get();
        assertEquals("http://127.0.0.1/page/newspaper/22", shadowOf((WebView) page.findViewById(R.id.webViewNet)).getLastLoadedUrl());
    }

    /** The greeting cards tab lists my cards; a tap shows the card. A newspaper push (17) goes back and reloads. */
    @Test
    public void viewGreetingCards() {
        signIn("1");
        MessageActivity messages = openMessages();
        // The tab strip's first child holds the tab views, so index 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) messages.findViewById(R.id.scroll_tabs)).getChildAt(0);
        assertEquals("贺卡", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tabs)).getText().toString());
        tap(tabs.getChildAt(1));

        RecyclerView list = listOf(messages, GreetingCardFragment.class);
        assertTrue(Host.runUntil(() -> count(list) == 3, 20000));
        View card = row(list, 0);
        assertEquals("新春贺卡", ((TextView) card.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("2024-02-10 09:00", ((TextView) card.findViewById(R.id.tv_subtitle)).getText().toString());

        tap(card);
        // Tapping a card must open a PosterDialog that loads the card's page from the backend.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PosterDialog);
        assertTrue(shown.isShowing());
        assertEquals(server.url() + "page/card/1", shadowOf((WebView) shown.findViewById(R.id.webViewNet)).getLastLoadedUrl());
        shown.dismiss();

        EventBus.getDefault().post(ApiConfig.BUS_GETMESSAGE_NEWSPAPER);
        // The pager switches to item 0 at once, while the reload is seen as a second newspaper
        // list call.
        assertEquals(0, ((CustomViewPager) messages.findViewById(R.id.vp_tabs)).getCurrentItem());
        assertTrue(Host.runUntil(() -> Collections.frequency(server.calls, "api/wd/getNewspaperList") == 2, 20000));
    }

    /** Without a login the backend answers 102: the app says so and opens the login screen. */
    @Test
    public void messagesWithoutLoginAskToLogIn() {
        // There is no signIn here, so the first load meets the backend's not-logged-in answer, and
        // the login screen must be the next activity started.
        openMessages();
        assertTrue(Host.runUntil(() -> toast() != null, 20000));
        assertEquals("登录失效，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
