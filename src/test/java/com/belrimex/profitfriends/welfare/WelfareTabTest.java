/*
 * Covers the welfare tab inside MainActivity: its banner, its four typed sub-lists, and grabbing
 * red envelopes from the list, the banner and the envelope detail screen. Tests reach the tab
 * through Ui.openWelfareTab, or through EventBus posts followed by Ui.welfareTab. Ui.pageText
 * reads only the current sub-page, because the pager keeps neighbouring pages laid out. packet()
 * and myDraw() read the backend's redpackets and packetDraws tables to confirm what a grab
 * changed. The banner helpers treat the Banner's first child as its ViewPager and pick a slide by
 * its left edge.
 */
package com.belrimex.profitfriends.welfare;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.EnvelopeDetailActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.custom.customdialog.EnvelopWelfareDialog;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h760dp")
public class WelfareTabTest extends AppTest {

    @Test
    public void showsTheBannerAndTheFourListsEachByItsType() {
        signIn("1");
        View tab = Ui.openWelfareTab();
        // Waits for both the first page's rows and the banner adapter, since they arrive
        // separately. User 1 then sees two slides.
        assertTrue(Host.runUntil(() -> Ui.pageText(tab).contains("爱心餐厅八折") && bannerPager(tab).getAdapter() != null, 5000));
        assertEquals(2, bannerPager(tab).getAdapter().getCount());
        assertTrue(Ui.pageText(tab).contains("健身房月卡七折"));
        // No coupon title may show on the first page. Coupon rows on the neighbouring page are not
        // counted, because pageText skips them.
        assertFalse(Ui.pageText(tab).contains("券"));

        Ui.tap(tab, "优惠券");
        assertTrue(Host.runUntil(() -> Ui.pageText(tab).contains("超市满100减20券"), 5000));
        assertTrue(Ui.pageText(tab).contains("立即领取"));
        assertFalse(Ui.pageText(tab).contains("爱心餐厅八折"));
        Ui.tap(tab, "实物福利");
        assertTrue(Host.runUntil(() -> Ui.pageText(tab).contains("爱心保温杯"), 5000));
        assertTrue(Ui.pageText(tab).contains("剩余3份"));
        assertFalse(Ui.pageText(tab).contains("超市满100减20券"));
        Ui.tap(tab, "红包福袋");
        assertTrue(Host.runUntil(() -> Ui.pageText(tab).contains("新春福袋"), 5000));
        assertTrue(Ui.pageText(tab).contains("每人限领一次"));
        assertFalse(Ui.pageText(tab).contains("爱心保温杯"));
    }

    // the review account sees neither the red-envelope tab nor red-envelope slides
    @Test
    public void theReviewAccountSeesNoRedEnvelopes() {
        // Copies user 2 as user 9, changing only id and phone. deepCopy keeps user 2's own row
        // unchanged for other lookups.
        JsonObject review = BackendServer.findById(server.db.getAsJsonArray("users"), "2").deepCopy();
        review.addProperty("id", "9");
        review.addProperty("phone", "13000000000");
        server.db.getAsJsonArray("users").add(review);
        signIn("9");
        View tab = Ui.openWelfareTab();
        assertTrue(Host.runUntil(() -> Ui.shows(tab, "爱心餐厅八折"), 5000));
        Host.runUntil(() -> bannerPager(tab).getAdapter() != null, 3000);
        // One slide against user 1's two: the red-envelope slide is left out.
        assertEquals(1, bannerPager(tab).getAdapter().getCount());
        // Ui.shows searches the whole tab, not one page, so the red-envelope label must be absent
        // from the sub-tab strip too.
        assertFalse(Ui.shows(tab, "红包福袋"));
    }

    @Test
    public void grabsARedEnvelopeFromTheList() {
        signIn("1");
        View tab = Ui.openWelfareTab();
        Ui.tap(tab, "红包福袋");
        // tapRow scrolls the list when the row is off screen. The row opens the grab dialog rather
        // than starting an activity.
        Ui.tapRow(tab, "新春福袋");
        EnvelopWelfareDialog dialog = (EnvelopWelfareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_bigimage).performClick();
        // The draw call is awaited first, and the detail activity starts only after the server
        // answers.
        Host.runUntil(() -> server.calls.contains("api/welfare/redpacketDraw"), 5000);
        // isUsed true and the packet's remain dropping to 9 show that this grab was recorded.
        // darwAmount is the field name the backend stores.
        Intent opened = waitForStart();
        assertEquals(EnvelopeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rp1", opened.getStringExtra("id"));
        assertTrue(opened.getBooleanExtra("isUsed", false));
        assertEquals(9, packet("rp1").get("remain").getAsInt());
        assertEquals("8.88", myDraw("rp1").get("darwAmount").getAsString());
    }

    // drawn, emptied, ended and not-yet-open red envelopes
    @Test
    public void redEnvelopesThatCannotBeGrabbed() {
        signIn("1");
        MainActivity main = Ui.openMain();
        // a red-envelope notice opens the welfare tab and its red-envelope page
        EventBus.getDefault().post(2);
        EventBus.getDefault().post(15);
        // welfareTab throws unless the main pager is on item 3, so this also checks that the posts
        // switched to the welfare tab.
        View tab = Ui.welfareTab(main);
        // (the sub-tab's slide does not run here, so its page is checked by number and by what it loaded)
        assertEquals(3, ((ViewPager) tab.findViewById(R.id.vp_tabs)).getCurrentItem());
        assertTrue(Host.runUntil(() -> Ui.shows(tab, "新春福袋"), 5000));
        // An envelope the user already drew skips the dialog and opens its detail directly.
        Ui.tapRow(tab, "国庆福袋");
        Intent opened = Host.nextStarted();
        assertEquals(EnvelopeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rp5", opened.getStringExtra("id"));
        Ui.tapRow(tab, "周末福袋");
        assertEquals("已领完", toast());
        Ui.tapRow(tab, "元宵福袋");
        assertEquals("已结束", toast());
        Ui.tapRow(tab, "端午福袋");
        // A not-yet-open envelope still shows the dialog; the refusal comes only after pressing
        // its image, hence the wait for the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_bigimage).performClick();
        assertTrue(Host.runUntil(() -> "红包还没有开始".equals(toast()), 5000));
        // After the refusal no activity starts, no draw row exists for rp3, and its stock stays at
        // 10.
        assertNull(Host.nextStarted());
        assertNull(myDraw("rp3"));
        assertEquals(10, packet("rp3").get("remain").getAsInt());
    }

    @Test
    public void grabsARedEnvelopeFromTheBanner() {
        signIn("1");
        View tab = Ui.openWelfareTab();
        Host.runUntil(() -> bannerPager(tab).getAdapter() != null, 5000);
        slide(tab, 0).performClick();
        Host.run(1500);
        EnvelopWelfareDialog dialog = (EnvelopWelfareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_bigimage).performClick();
        Intent opened = waitForStart();
        assertEquals(EnvelopeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rp1", opened.getStringExtra("id"));
        assertEquals(9, packet("rp1").get("remain").getAsInt());
        assertEquals("8.88", myDraw("rp1").get("darwAmount").getAsString());

        // the banner was reloaded: the drawn slide now opens the envelope at once
        Host.run(1500);
        slide(tab, 0).performClick();
        Host.run(1500);
        assertEquals("rp1", Host.nextStarted().getStringExtra("id"));
        assertFalse(dialog.isShowing());

        // Jumps without animation so slide 1's left edge settles at one pager width before slide()
        // looks it up. That slide is an offer, w5.
        bannerPager(tab).setCurrentItem(1, false);
        Host.run(500);
        slide(tab, 1).performClick();
        Intent detail = Host.nextStarted();
        assertEquals(Welfare_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w5", detail.getStringExtra("id"));
    }

    @Test
    public void showsAnOpenedRedEnvelope() {
        signIn("1");
        Activity envelope = openEnvelope("rp5");
        assertTrue(Host.runUntil(() -> Ui.shows(envelope, "6.66"), 5000));
        assertTrue(Host.shownText(envelope).contains("红包 | 国庆红包 | 祖国生日快乐 | 6.66 | 元 | 红包已存入您的账户"));
        // Opening an already drawn envelope hides the tap-to-open image and shows the amount.
        assertFalse(envelope.findViewById(R.id.iv_closetoopen).isShown());

        Activity notDrawn = openEnvelope("rp1");
        // rp1 has no draw by user 1, so the screen only toasts, shows no content, and leaves the
        // stock at 10.
        assertTrue(Host.runUntil(() -> "您还没有领取这个红包".equals(toast()), 5000));
        assertFalse(Ui.shows(notDrawn, "新春红包"));
        assertEquals(10, packet("rp1").get("remain").getAsInt());
    }

    /**
     * Always passes isUsed true, the same extra a successful grab sends.
     */
    private static Activity openEnvelope(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvelopeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isUsed", true);
        return Host.launch(intent).get();
    }

    private static ViewPager bannerPager(View tab) {
        return (ViewPager) ((Banner) tab.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The banner's page for this slide (the pager lays page i at i widths). */
    private static View slide(View tab, int position) {
        // Slide i sits at i times the pager width. With a width of 1080 pixels, slide 1's left
        // edge is 1080. The ImageView check skips any other child that shares an edge.
        ViewPager pager = bannerPager(tab);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof ImageView && page.getLeft() == position * pager.getWidth()) return page;
        }
        throw new AssertionError("no banner page " + position + " among " + ((ViewGroup) pager).getChildCount());
    }

    private static Intent waitForStart() {
        // A one-element array lets the lambda store the Intent that ended the wait. The method
        // returns null if none starts within the budget.
        Intent[] started = new Intent[1];
        Host.runUntil(() -> (started[0] = Host.nextStarted()) != null, 5000);
        return started[0];
    }

    private JsonObject packet(String id) {
        return BackendServer.findById(server.db.getAsJsonObject("welfare").getAsJsonArray("redpackets"), id);
    }

    /**
     * Fixed to user 1, the account every red-envelope test signs in as. It returns null when that
     * user has no draw on the packet.
     */
    private JsonObject myDraw(String packetId) {
        for (com.google.gson.JsonElement e : server.db.getAsJsonObject("welfare").getAsJsonArray("packetDraws")) {
            JsonObject draw = e.getAsJsonObject();
            if (draw.get("userId").getAsString().equals("1") && draw.get("rdId").getAsString().equals(packetId)) return draw;
        }
        return null;
    }
}
