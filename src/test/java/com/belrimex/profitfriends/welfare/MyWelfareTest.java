/*
 * Drives the signed-in user's own welfare screens under Robolectric against the test backend: the
 * coupon and discount lists of MyWelfareActivity (chosen by the "type" extra), the physical-prize
 * list and the red-envelope pocket. Each test signs in as user 1, launches a screen, waits for the
 * server data to appear, then taps a row or the card button. It then checks either the Intent that
 * tap started or the URL the poster dialog loaded. cardUrl reads the latest PosterDialog, so it
 * may run only after a test has waited for that dialog.
 */
package com.belrimex.profitfriends.welfare;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MyKindWelfareActivity;
import com.belrimex.profitfriends.view.activity.MyPocketActivity;
import com.belrimex.profitfriends.view.activity.MyWelfareActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The personal tab's "my welfare" tiles: the Intents its grid builds. */
@Config(qualifiers = "w360dp-h760dp")
public class MyWelfareTest extends AppTest {

    @Test
    public void myCouponsOpenTheirOfferAndExpiredOnesRefuse() {
        signIn("1");
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyWelfareActivity.class).putExtra("type", 2));
        // The row check can pass only once the list has loaded. With type 2 the discount row must
        // be absent, so this list holds coupons only.
        assertTrue(Host.runUntil(() -> Ui.shows(mine, "咖啡买一送一券"), 5000));
        assertTrue(Ui.shows(mine, "洗车券"));
        assertFalse(Ui.shows(mine, "健身房月卡七折"));
        assertTrue(Ui.shows(mine, "优惠券"));

        // Tapping an open coupon starts the detail screen with the same two extras
        // WelfareDetailTest's open() passes: the welfare id and the list's title.
        Ui.tapRow(mine, "咖啡买一送一券");
        Intent detail = Host.nextStarted();
        assertEquals(Welfare_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w9", detail.getStringExtra("id"));
        assertEquals("优惠券", detail.getStringExtra("title"));
        // The expired coupon's row only toasts. The null below shows that no further Intent was
        // started after the detail Intent was taken.
        Ui.tapRow(mine, "洗车券");
        assertEquals("已过期", toast());
        assertNull(Host.nextStarted());
    }

    // discounts are the other type of the same list; their card opens from the row
    @Test
    public void myDiscountsWithTheirCard() {
        signIn("1");
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyWelfareActivity.class).putExtra("type", 1));
        assertTrue(Host.runUntil(() -> Ui.shows(mine, "健身房月卡七折"), 5000));
        assertFalse(Ui.shows(mine, "咖啡买一送一券"));
        Ui.tap(mine, "查看卡片");
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog, 5000));
        // The poster loads a page from the same test backend, so the expected URL is built on
        // server.url().
        assertEquals(server.url() + "page/welfare-card-1-win1", cardUrl());
    }

    @Test
    public void myPhysicalPrizes() {
        signIn("1");
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyKindWelfareActivity.class));
        assertTrue(Host.runUntil(() -> Ui.shows(mine, "绿植盆栽"), 5000));
        assertTrue(Ui.shows(mine, "爱心围巾"));
        assertFalse(Ui.shows(mine, "爱心保温杯"));
        // Total and remaining are one text here, so the whole phrase must match a single view.
        assertTrue(Ui.shows(mine, "共10份 | 剩余9份"));

        Ui.tapRow(mine, "绿植盆栽");
        Intent detail = Host.nextStarted();
        assertEquals(Welfare_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w12", detail.getStringExtra("id"));
        assertEquals("实物福利", detail.getStringExtra("title"));
    }

    @Test
    public void myRedEnvelopes() {
        signIn("1");
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyPocketActivity.class));
        assertTrue(Host.runUntil(() -> Ui.shows(mine, "6.66"), 5000));
        // The expected string is the row's texts joined by " | " in screen order, so this also
        // checks that the cells sit next to each other.
        assertTrue(Host.shownText(mine).contains("红包 | 6.66 | 元 | 2024-10-01 10:00 | 查看卡片"));
        Ui.tap(mine, "查看卡片");
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog, 5000));
        assertEquals(server.url() + "page/welfare-card-2-mrp1", cardUrl());
    }

    /** The card page the shown poster dialog loads. */
    private static String cardUrl() {
        PosterDialog card = (PosterDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // Robolectric's ShadowWebView records the last URL handed to the WebView, so the page
        // never has to render.
        return Shadows.shadowOf((WebView) card.findViewById(R.id.webViewNet)).getLastLoadedUrl();
    }

    /**
     * Launches through Host and returns the created activity, so callers can read its views at
     * once.
     */
    private static Activity open(Intent intent) {
        return Host.launch(intent).get();
    }
}
