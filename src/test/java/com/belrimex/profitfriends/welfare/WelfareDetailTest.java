/*
 * Exercises Welfare_Detail_Activity against the test backend: reading an offer, claiming a coupon,
 * drawing a lottery, refusing offers outside their window, ordering a won prize to an address,
 * copying a coupon code and opening the welfare card. Each test signs in and opens the screen
 * through open(), which waits for the detail scroll view. It then acts through Ui and checks both
 * the screen and the backend state. That state is the JSON rows read by offer() and win(), or the
 * API paths recorded in server.calls.
 */
package com.belrimex.profitfriends.welfare;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.EditAddressActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.custom.customdialog.AddressDialog;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric builds every activity in this class on a 360x760 dp screen, so layout stays the same
 * from run to run.
 */
@Config(qualifiers = "w360dp-h760dp")
public class WelfareDetailTest extends AppTest {

    @Test
    public void showsAPhysicalOfferWithItsClaimRecords() {
        signIn("1");
        Activity detail = open("w5", R.string.welfare_benefitkind_title);
        assertTrue(Host.runUntil(() -> Ui.shows(detail, "李四 领取了 爱心保温杯"), 5000));
        String shown = Host.shownText(detail);
        assertTrue(shown, shown.contains("实物福利 | "));
        // Each visible TextView becomes its own " | " segment. So the count 20 and its unit are
        // separate views, while the remaining-count phrase is a single view.
        assertTrue(shown, shown.contains("爱心保温杯 | 共 | 20 | 份 | 剩余3份 | 领取截止时间：2030-12-31 | 包邮到家 | 立即领取"));
        assertTrue(shown, shown.contains("领取记录 | 李四 领取了 爱心保温杯 | 2024-06-01 12:00"));
    }

    @Test
    public void claimsACoupon() {
        signIn("1");
        Activity detail = open("w2", R.string.welfare_ticket_title);
        // Ui.tap waits for the label, then climbs to the nearest ancestor with a click listener,
        // so the button's own container receives the tap.
        Ui.tap(detail, "立即领取");
        assertTrue(Host.runUntil(() -> Ui.shows(detail, "已领取"), 5000));
        // The claim must have written a win row for user 1 on w2 with isWin 1, and lowered the
        // offer's remain to 9.
        JsonObject win = win("1", "w2");
        assertEquals(1, win.get("isWin").getAsInt());
        assertEquals(9, offer("w2").get("remain").getAsInt());
        // The expected code is read back from the stored win, so the test does not depend on how
        // the server generates serial numbers.
        assertTrue(Ui.shows(detail, "优惠券码：" + win.get("serialNum").getAsString()));
        assertTrue(Ui.shows(detail, "员工编号：NO.1"));
        assertFalse(Ui.shows(detail, "立即领取"));
    }

    // a lottery tells its result in a popup; not-yet-open and ended offers refuse
    @Test
    public void lotteryResultAndClosedOffers() {
        signIn("1");
        Activity lottery = open("w4", R.string.welfare_ticket_title);
        Ui.tap(lottery, "立即抽奖");
        assertTrue(Host.runUntil(() -> Ui.shows(lottery, "已中奖"), 5000));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("恭喜您中奖了：抽100元购书券", ((TextView) popup.getContentView().findViewById(R.id.pop_contant)).getText().toString());
        // The draw also lowers the lottery's stock, here to 4.
        assertEquals(4, offer("w4").get("remain").getAsInt());

        Activity notYet = open("w3", R.string.welfare_ticket_title);
        Ui.tap(notYet, "立即领取");
        assertEquals("还没有到领取时间", toast());
        Activity ended = open("w6", R.string.welfare_benefitkind_title);
        Ui.tap(ended, "立即领取");
        assertEquals("领取时间已结束", toast());
        // Neither refused offer may leave a win row. The call count below is exactly one, the draw
        // for w4, so the refusals never reached the draw API.
        assertNull(win("1", "w3"));
        assertNull(win("1", "w6"));
        assertEquals(1, server.calls.stream().filter("api/welfare/welfareDrawNew"::equals).count());
    }

    @Test
    public void ordersAWonPrizeToTheChosenAddress() {
        signIn("1");
        // Seeds two addresses for user 1. The second one is chosen below, so a flow that just
        // takes the first entry would fail.
        address("11", "1", "张三", "北京市", "东城区", "和平里1号");
        address("12", "1", "王五", "上海市", "浦东新区", "世纪大道8号");
        Activity detail = open("w11", R.string.welfare_benefitkind_title);
        Ui.tap(detail, "填写收货地址");
        AddressDialog dialog = (AddressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog fills its list asynchronously. The test waits for the second address before
        // clicking its row, and pop_bt then confirms that choice.
        Host.runUntil(() -> Ui.find(dialog.getWindow().getDecorView(), "王五") != null, 5000);
        Ui.row(Ui.find(dialog.getWindow().getDecorView(), "王五")).performClick();
        Host.run(200);
        dialog.findViewById(R.id.pop_bt).performClick();
        assertTrue(Host.runUntil(() -> Ui.shows(detail, "待发货"), 5000));
        assertFalse(dialog.isShowing());
        JsonObject win = win("1", "w11");
        assertEquals(1, win.get("isOrder").getAsInt());
        // addrId 12 proves that the selected address was ordered, not the first in the list.
        assertEquals("12", win.get("addrId").getAsString());
        // address() stores the city as both province and city, which is why the city appears twice
        // before the district.
        assertTrue(Host.shownText(detail).contains("王五 | 13900000012 | 上海市上海市浦东新区世纪大道8号"));
    }

    // with no address the dialog leads to adding one and orders nothing
    @Test
    public void withoutAnAddressTheUserAddsOne() {
        // User 2 gets no address rows in this test, so the dialog opens on its empty state.
        signIn("2");
        Activity detail = open("w5", R.string.welfare_benefitkind_title);
        Ui.tap(detail, "填写收货地址");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.runUntil(() -> Ui.find(dialog.getWindow().getDecorView(), "您还没有收货地址") != null, 5000));
        ((TextView) dialog.findViewById(R.id.pop_bt)).performClick();
        Intent add = Host.nextStarted();
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());
        // The default is true, so a missing extra fails too; only an explicit false means "add"
        // rather than "edit".
        assertFalse(add.getBooleanExtra("isEdit", true));
        // User 2 already has a win on w5. It must stay unordered, and no order call may be
        // recorded.
        assertEquals(0, win("2", "w5").get("isOrder").getAsInt());
        assertFalse(server.calls.contains("api/welfare/welfareOrder"));
    }

    @Test
    public void copiesTheCouponCode() {
        signIn("1");
        Activity detail = open("w9", R.string.welfare_ticket_title);
        // This wait's result is not asserted; if the text never appears, the next line fails with
        // a null dereference.
        Host.runUntil(() -> Ui.text(detail, "优惠券码：CF-0001") != null, 5000);
        Ui.text(detail, "优惠券码：CF-0001").performLongClick();
        Host.run(500);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press copies the bare code without its label, and the stored serial must match
        // what was copied.
        assertEquals("CF-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制CF-0001", toast());
        assertEquals("CF-0001", win("1", "w9").get("serialNum").getAsString());
    }

    @Test
    public void showsTheWelfareCard() {
        signIn("1");
        Activity detail = open("w9", R.string.welfare_ticket_title);
        Ui.tap(detail, "查看卡片");
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog, 5000));
        PosterDialog card = (PosterDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        String url = Shadows.shadowOf((android.webkit.WebView) card.findViewById(R.id.webViewNet)).getLastLoadedUrl();
        // This card URL ends in win2, while MyWelfareTest's coupon list sends w9 with the same
        // card type prefix.
        assertEquals(server.url() + "page/welfare-card-1-win2", url);
    }

    /**
     * The title extra is the resolved string of the resource, as the list screens pass it, not the
     * resource id.
     */
    private Activity open(String id, int titleRes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Welfare_Detail_Activity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(titleRes));
        Activity detail = Host.launch(intent).get();
        // Waits for the detail scroll view to show, so tests start after the first load; a timeout
        // here is not asserted.
        Host.runUntil(() -> detail.findViewById(R.id.sl_wfdeatil).isShown(), 5000);
        return detail;
    }

    private void address(String id, String userId, String receiver, String city, String area, String street) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("userId", userId);
        row.addProperty("receiver", receiver);
        // The phone is the fixed prefix plus the id, so id "12" gives 13900000012, the number the
        // ordering test expects on screen.
        row.addProperty("receiverPhone", "139000000" + id);
        row.addProperty("receiverProvince", city);
        row.addProperty("receiverCity", city);
        row.addProperty("receiverArea", area);
        row.addProperty("receiverAddress", street);
        server.table("addresses").add(row);
    }

    /**
     * Looks up an offer by id in the backend's live welfare.offers array, so the test sees changes
     * the app's calls made.
     */
    private JsonObject offer(String id) {
        return BackendServer.findById(server.db.getAsJsonObject("welfare").getAsJsonArray("offers"), id);
    }

    /**
     * Scans every win row, comparing userId and welfareId as strings. It returns null when the
     * pair never won or claimed, which the refusal tests rely on.
     */
    private JsonObject win(String userId, String welfareId) {
        for (JsonElement e : server.db.getAsJsonObject("welfare").getAsJsonArray("wins")) {
            JsonObject win = e.getAsJsonObject();
            if (win.get("userId").getAsString().equals(userId) && win.get("welfareId").getAsString().equals(welfareId)) return win;
        }
        return null;
    }
}
