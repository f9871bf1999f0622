/*
 * Robolectric tests of the help area: the tab's totals and lists, the paged list of ongoing
 * fundraisers, the history list, a fundraiser's detail, donating through the pay popup, and the
 * user's donation records. Tests read and change the backend's help tables through help(), either
 * before the app loads them or after the app has written them. The helpers openHelpTab, openDetail
 * and openPayPopup drive the UI to a ready state. They run the looper until a chosen view appears
 * and then return the root or screen the assertions read. Taps that must pass the screens'
 * double-click guard go through tap.
 */
package com.belrimex.profitfriends.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.CollectionActivity;
import com.belrimex.profitfriends.view.activity.HistoryRecordActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.ParticipateCollectionActivity;
import com.belrimex.profitfriends.view.activity.RecordActivity;
import com.belrimex.profitfriends.view.fragment.Help_new_Fragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigDecimal;

public class HelpTest extends AppTest {

    /** The help tab shows the totals of the paid donations, 3 ongoing and 5 past fundraisers. */
    @Test
    public void helpTabShowsTotalsOngoingAndHistory() {
        View tab = openHelpTab();
        // The expected totals are computed from the donors table, counting only rows with payState
        // "1", so the check follows the seed data rather than fixed numbers.
        JsonArray paid = BackendServer.where(help("donors"), "payState", "1");
        BigDecimal sum = BigDecimal.ZERO;
        // BigDecimal keeps amounts such as 88.8 exact; stripTrailingZeros and toPlainString then
        // turn a sum like 588.80 into "588.8", so the tab must also print no trailing zeros.
        for (JsonElement e : paid) sum = sum.add(e.getAsJsonObject().get("payAmount").getAsBigDecimal());
        assertEquals(String.valueOf(paid.size()), text(tab, R.id.tv_help_helppeople));
        assertEquals(sum.stripTrailingZeros().toPlainString(), text(tab, R.id.tv_help_helpmoney));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_charity).getVisibility());
        RecyclerView ongoing = tab.findViewById(R.id.recyclerView);
        RecyclerView history = tab.findViewById(R.id.recycle);
        assertEquals(3, ongoing.getAdapter().getItemCount());
        assertEquals(5, history.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this also
        // requires the last ongoing row to be bound; otherwise text fails with a
        // NullPointerException.
        assertEquals("为尿毒症患者陈阿姨筹集透析费", text(ongoing.findViewHolderForAdapterPosition(2).itemView, R.id.tv_donation_title));
        assertEquals("5.帮助地震灾区重建家园", text(history.findViewHolderForAdapterPosition(4).itemView, R.id.tv_title));
        // the help banner (location 3) shows its slides, and nothing says "暂无数据"
        assertEquals(2, ((ViewPager) ((Banner) tab.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // toast() may return null, so the literal comes first in the comparison.
        assertFalse("暂无数据".equals(toast()));
    }

    /** "更多>>" lists every ongoing fundraiser, 21 a page; a row opens its detail. */
    @Test
    public void moreListsOngoingFundraisersPageByPage() {
        // Twenty copies of the first donation, with ids 100 to 119, are added before the tab
        // opens; the list is then expected to reach 21 rows on its first page and 26 after one
        // load-more.
        JsonArray donations = help("donations");
        for (int i = 0; i < 20; i++) {
            // deepCopy leaves the seed row untouched while each copy gets its own id and title.
            JsonObject extra = donations.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", String.valueOf(100 + i));
            extra.addProperty("title", "加开募捐" + i);
            donations.add(extra);
        }
        View tab = openHelpTab();
        tab.findViewById(R.id.tv_collection_more).performClick();
        // The Intent the click asked for is read back and launched by the test itself.
        Intent next = Host.nextStarted();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Host.launch(next).get();
        RecyclerView rows = list.findViewById(R.id.recycle);
        // The rows load asynchronously, so the looper runs until 21 rows are there or 5 seconds
        // pass; asserting the result makes a timeout fail here instead of later.
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 21, 5000));
        SmartRefreshLayout refresh = list.findViewById(R.id.smartrefresh);
        // autoLoadMore asks for the second page; reaching 26 rows with isNoMoreData set shows that
        // a short page ends the list.
        assertTrue(refresh.autoLoadMore());
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 26, 5000));
        assertTrue(refresh.isNoMoreData());
        assertFalse(Host.shownText(list).contains("历史"));

        // Position 1 must open donation "2", which ties the row order to the ids.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Host.nextStarted();
        assertEquals(ParticipateCollectionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("donationId"));
    }

    /** The history list under its header; a row opens that fundraiser, not its neighbour. */
    @Test
    public void historyRowOpensTheRightFundraiser() {
        View tab = openHelpTab();
        tab.findViewById(R.id.tv_historycollection_more).performClick();
        Intent next = Host.nextStarted();
        assertEquals(HistoryRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Host.launch(next).get();
        RecyclerView rows = list.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 8, 5000));
        // A little more looper time after the count is reached, before shownText reads the screen.
        Host.run(100);
        String shown = Host.shownText(list);
        // Passing shown as the message makes a failure print what was on screen; the expected text
        // starts with the header, so the header must sit above the first row.
        assertTrue(shown, shown.startsWith("互助 | 历史爱心捐助案例 | 1.为心脏病患儿豆豆筹集手术费 | 2名员工捐赠150元"));

        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Row 3 must open donation "13", not the id of the row beside it.
        assertEquals("13", Host.nextStarted().getStringExtra("donationId"));
    }

    /** A fundraiser's detail, its paid donors in the ticker (three a row) and its photos. */
    @Test
    public void detailShowsFundraiserDonorsAndPhotos() {
        signIn("1");
        Activity detail = openDetail("1");
        String shown = Host.shownText(detail);
        assertTrue(shown, shown.contains("为白血病患儿小雨筹集骨髓移植费 | 150000 | 目标金额（元） | 938.8 | 已筹金额（元） | 5 | 捐助人次"));
        assertTrue(shown, shown.contains("患者姓名 | 王小雨 | 就诊医院 | 市儿童医院 | 患病时间 | 2024-03-12 | 患者年龄 | 7岁 | 总费用 | 260000元"));
        assertTrue(shown, shown.contains("钱七 | 募捐88.8元 | 2024-06-03 19:20 | 李四 | 募捐500元"));
        assertFalse(shown, shown.contains("孙八"));
        // The five donations shown above, at three donors a row, need ceil(5 / 3) = 2 rows in the
        // ticker's scroll layout.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.scroll_layout)).getChildCount());
        assertEquals("再次参与/捐赠", text(detail.getWindow().getDecorView(), R.id.tv_collection_pay));

        RecyclerView photos = detail.findViewById(R.id.materials_recycleview);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The click goes to the image view inside the second photo's row, not to the row itself.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        Intent preview = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        // The address is built from server.url(), so it holds for whatever address the backend
        // runs on.
        assertEquals(server.url() + "download?id=help-proof2.png", preview.getDataString());
    }

    /** A donation through WeChat is recorded unpaid; with no WeChat app the screen says so. */
    @Test
    public void donationIsRecordedUnpaidWithoutWeChat() {
        signIn("2");
        Activity detail = openDetail("2");
        // The count taken before paying is the index where the new record must appear.
        int before = help("donors").size();
        PopupWindow pay = openPayPopup(detail);
        ((EditText) pay.getContentView().findViewById(R.id.et_inputmoney)).setText("20.5");
        tap(pay.getContentView().findViewById(R.id.pop_bt));
        // The popup closing shows the pay request was taken; the toast is then awaited separately.
        assertTrue(Host.runUntil(() -> !pay.isShowing(), 5000));

        // No WeChat app is installed under Robolectric, so WXPay.pay stops at its install check
        // with this toast, after the backend has already recorded the donation.
        assertTrue(Host.runUntil(() -> "检查微信没有安装，请先安装微信客户端".equals(toast()), 3000));
        assertEquals(before + 1, help("donors").size());
        JsonObject record = help("donors").get(before).getAsJsonObject();
        assertEquals("2", record.get("donationId").getAsString());
        assertEquals("2", record.get("userId").getAsString());
        assertEquals("20.5", record.get("payAmount").getAsString());
        // payType 1 marks the WeChat way of paying and payState 0 an unpaid record.
        assertEquals(1, record.get("payType").getAsInt());
        assertEquals(0, record.get("payState").getAsInt());
    }

    /** The rules donating rests on: no amount is refused by the server; an ended fundraiser takes none. */
    @Test
    public void donatingNeedsAnAmountAndAnOngoingFundraiser() {
        signIn("2");
        Activity detail = openDetail("2");
        int before = help("donors").size();
        PopupWindow pay = openPayPopup(detail);
        // An empty amount must be refused with a toast, leave the popup open and add no donor row.
        tap(pay.getContentView().findViewById(R.id.pop_bt));
        assertTrue(Host.runUntil(() -> "请输入捐助金额".equals(toast()), 5000));
        assertTrue(pay.isShowing());
        assertEquals(before, help("donors").size());

        // Fundraiser 11 has ended: its button shows a fixed string resource and has no click
        // listener, so no pay popup can open.
        Activity ended = openDetail("11");
        TextView button = ended.findViewById(R.id.tv_collection_pay);
        assertEquals(ended.getString(R.string.help_participatemutual_btsure), button.getText().toString());
        assertFalse(button.hasOnClickListeners());
    }

    /** "我的捐助记录" from the personal tab lists the user's paid donations, newest first. */
    @Test
    public void myRecordsListTheUsersPaidDonations() {
        signIn("1");
        // The records screen is launched directly rather than through the personal tab.
        Activity records = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)).get();
        RecyclerView rows = records.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> rows.getAdapter().getItemCount() == 4, 5000));
        Host.run(100);
        // The whole screen text is compared, so row order, newest first, and every field of each
        // row are checked at once.
        assertEquals("我的捐助记录 | 全部记录 | 为心脏病患儿豆豆筹集手术费 | 豆豆 | 2023-05-08 18:30 | 50"
                + " | 帮助车祸受伤的刘师傅渡过难关 | 刘德明 | 2024-06-06 16:45 | 66"
                + " | 为白血病患儿小雨筹集骨髓移植费 | 王小雨 | 2024-06-01 09:30 | 200 |", Host.shownText(records));
    }

    /**
     * Signs in as user 1, opens MainActivity and switches to bottom item 2. It returns the
     * Help_new_Fragment's view only after the history list has rows and the ongoing section is
     * visible, plus 100 ms more.
     */
    private View openHelpTab() {
        signIn("1");
        MainActivity main = Host.<MainActivity>launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(2).performClick();
        // A one-element array lets the lambda below read the view found in the loop, since a
        // lambda may only capture effectively final variables.
        View[] tab = new View[1];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no Help_new_Fragment is attached, tab[0] stays null and the findViewById below
            // throws.
            if (f instanceof Help_new_Fragment) tab[0] = f.getView();
        }
        RecyclerView history = tab[0].findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> history.getAdapter().getItemCount() > 0
                && tab[0].findViewById(R.id.lv_help_collectioning).getVisibility() == View.VISIBLE, 5000));
        Host.run(100);
        return tab[0];
    }

    /**
     * The pay button becoming visible is taken as the sign that the detail has loaded; the extra
     * 300 ms lets later views settle before they are read.
     */
    private Activity openDetail(String donationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipateCollectionActivity.class);
        intent.putExtra("donationId", donationId);
        Activity detail = Host.launch(intent).get();
        assertTrue(Host.runUntil(() -> detail.findViewById(R.id.tv_collection_pay).getVisibility() == View.VISIBLE, 5000));
        Host.run(300);
        return detail;
    }

    private PopupWindow openPayPopup(Activity detail) {
        tap(detail.findViewById(R.id.tv_collection_pay));
        // The application's latest popup window is taken to be the one the pay button opened.
        PopupWindow pay = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        // The pay-type choice must be visible, or the popup opened in another form.
        assertEquals(View.VISIBLE, pay.getContentView().findViewById(R.id.pop_paytype).getVisibility());
        return pay;
    }

    /**
     * Returns the table inside the backend's db, so rows added here reach the app and rows the app
     * writes can be read back.
     */
    private JsonArray help(String table) {
        return server.db.getAsJsonObject("help").getAsJsonArray(table);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
