/*
 * Runs the address screens end to end against the in-process backend. Tests seed the "addresses"
 * table, sign in, launch the list activity through Host, and wait on the looper until the list or
 * its placeholder matches the table. The editor is reached as Android would reach it: openEditor
 * takes the intent the list started for a result and launches it, keeping it in askedEditor so
 * that returnTo can hand RESULT_OK back to the list once the editor finishes. Assertions read both
 * the screen and the backend table, so each test checks what the app sent as well as what it
 * shows.
 */
package com.belrimex.profitfriends.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.EditAddressActivity;
import com.belrimex.profitfriends.view.activity.MyAddressActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends PersonalAreaTest {

    /**
     * The array is the server's live table, so adding to or removing from it changes what the next
     * request sees.
     */
    private JsonArray addresses() {
        return server.table("addresses");
    }

    /**
     * Every seeded row has the same phone and location, so rows differ only by id, userId and
     * receiver.
     */
    private void addAddress(String id, String userId, String receiver) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("userId", userId);
        a.addProperty("receiver", receiver);
        a.addProperty("receiverPhone", "13900000000");
        a.addProperty("receiverProvince", "浙江省");
        a.addProperty("receiverCity", "杭州市");
        a.addProperty("receiverArea", "西湖区");
        a.addProperty("receiverAddress", "文三路 1 号");
        addresses().add(a);
    }

    /**
     * Each call launches a fresh list activity, so a test that changes the table afterwards must
     * call it again to see the change.
     */
    private MyAddressActivity myAddresses() {
        return Host.<MyAddressActivity>launch(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)).get();
    }

    /**
     * Assumes the adapter is already set; calling it before then throws.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The editor the list asked for, opened as Android would, and handed back to the list when it closes. */
    private Intent askedEditor;

    /**
     * Must follow right after the tap that starts the editor, since it consumes the next
     * started-for-result intent and fails if that intent is not for EditAddressActivity. The
     * intent is stored because returnTo must hand that same intent back.
     */
    private EditAddressActivity openEditor(MyAddressActivity list) {
        askedEditor = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(EditAddressActivity.class.getName(), askedEditor.getComponent().getClassName());
        return Host.<EditAddressActivity>launch(askedEditor).get();
    }

    /**
     * Needs openEditor to have run for this list, because it replays askedEditor. It waits up to
     * 20 s for the editor to finish itself, checks that the editor set RESULT_OK, and only then
     * delivers the result.
     */
    private void returnTo(MyAddressActivity list, EditAddressActivity editor) {
        assertTrue(Host.runUntil(editor::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(list).receiveResult(askedEditor, Activity.RESULT_OK, null);
    }

    /** My addresses are listed (only mine); with none, the placeholder shows. */
    @Test
    public void listMyAddresses() {
        // Rows 1 and 3 belong to user 1 and row 2 to user 2, so user 1 should see exactly two
        // rows, in table order.
        addAddress("1", "1", "张三");
        addAddress("2", "2", "李四");
        addAddress("3", "1", "张三妈妈");
        signIn("1");
        MyAddressActivity page = myAddresses();
        RecyclerView list = page.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> count(list) == 2, 20000));
        View first = row(list, 0);
        assertEquals("张三", text(first, R.id.tv_address_name));
        assertEquals("13900000000", text(first, R.id.tv_address_phone));
        // The description joins province, city, area and street with no separators.
        assertEquals("浙江省杭州市西湖区文三路 1 号", text(first, R.id.tv_address_describe));
        assertEquals("张三妈妈", text(row(list, 1), R.id.tv_address_name));
        assertEquals(View.GONE, page.findViewById(R.id.ly_addressno).getVisibility());

        // Removing index 2 before index 0 keeps the indexes valid, because removing 0 first would
        // shift the third row to index 1. Only user 2's row is left, so user 1 has none.
        addresses().remove(2);
        addresses().remove(0);
        // The page already open does not reload, so a new one is launched to see the empty table.
        page = myAddresses();
        View none = page.findViewById(R.id.ly_addressno);
        assertTrue(Host.runUntil(() -> none.getVisibility() == View.VISIBLE, 20000));
        assertTrue(Host.shownText(page).contains("暂无收货地址"));
    }

    /** Add an address with the city picker; each input is checked in order. */
    @Test
    public void addAddressWithCityPicker() {
        signIn("1");
        MyAddressActivity list = myAddresses();
        // Waiting for the placeholder makes sure the first load has finished before the add button
        // is tapped.
        assertTrue(Host.runUntil(() -> list.findViewById(R.id.ly_addressno).getVisibility() == View.VISIBLE, 20000));
        tap(list.findViewById(R.id.tv_right));
        EditAddressActivity editor = openEditor(list);
        assertTrue(Host.shownText(editor).contains("新增收货地址"));

        // Each row holds a name, a phone, a detail address and the toast expected. The rows follow
        // the form's order of checks: each one fixes the previous error and leaves the next field
        // invalid. A name or detail address of only spaces counts as empty, and a seven-digit
        // phone is rejected as malformed.
        String[][] steps = {
                {"  ", "", "", "请输入收货人姓名"},
                {"王五", "", "", "请输入手机号码"},
                {"王五", "1390000", "", "请输入正确的手机号"},
                {"王五", "13900000005", "", "请选择所在地区"},
                {"王五", "13900000005", "  ", "请输入详细地址"},
        };
        for (String[] step : steps) {
            ((EditText) editor.findViewById(R.id.edit_name)).setText(step[0]);
            ((EditText) editor.findViewById(R.id.edit_phone)).setText(step[1]);
            ((EditText) editor.findViewById(R.id.edit_address)).setText(step[2]);
            // The city is picked only on the last step, because the fourth step must still fail
            // for the missing region. The picked region then stays set for the final save.
            if (step[3].equals("请输入详细地址")) pickCity(editor, 0, 0, 1);
            tap(editor.findViewById(R.id.tv_bt));
            assertEquals(step[3], toast());
        }
        // None of the rejected submissions may reach the backend.
        assertEquals(0, addresses().size());

        ((EditText) editor.findViewById(R.id.edit_address)).setText("天河路 100 号");
        tap(editor.findViewById(R.id.tv_bt));
        assertTrue(Host.runUntil(() -> addresses().size() == 1, 20000));
        // Index 0 is the new row because the table started empty.
        JsonObject added = addresses().get(0).getAsJsonObject();
        assertEquals("1", added.get("userId").getAsString());
        assertEquals("王五", added.get("receiver").getAsString());
        assertEquals("13900000005", added.get("receiverPhone").getAsString());
        assertEquals("广东省", added.get("receiverProvince").getAsString());
        assertEquals("广州市", added.get("receiverCity").getAsString());
        assertEquals("天河区", added.get("receiverArea").getAsString());
        assertEquals("天河路 100 号", added.get("receiverAddress").getAsString());

        // The new row shows in the list only after the result is delivered.
        returnTo(list, editor);
        RecyclerView rows = list.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> count(rows) == 1, 20000));
        assertEquals("广东省广州市天河区天河路 100 号", text(row(rows, 0), R.id.tv_address_describe));
        assertEquals(View.GONE, list.findViewById(R.id.ly_addressno).getVisibility());
    }

    /** Province, city and district from the picker's three lists; the label shows them. */
    private static void pickCity(EditAddressActivity editor, int province, int city, int district) {
        // Tapping the label opens the first dialog, and each click opens the next level. The loop
        // therefore takes the latest dialog each time and runs the looper 100 ms so the next one
        // can appear. The indices 0, 0, 1 pick the entries that the final assertion names, which
        // the label joins with spaces.
        tap(editor.findViewById(R.id.tv_city));
        for (int choice : new int[]{province, city, district}) {
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(list).clickOnItem(choice);
            Host.run(100);
        }
        assertEquals("广东省 广州市 天河区", text(editor, R.id.tv_city));
    }

    /** Edit an address: the form starts with it, and the change is saved to the same address. */
    @Test
    public void editAddress() {
        addAddress("7", "1", "张三");
        signIn("1");
        MyAddressActivity list = myAddresses();
        RecyclerView rows = list.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> count(rows) == 1, 20000));
        tap(row(rows, 0).findViewById(R.id.tv_address_edt));
        EditAddressActivity editor = openEditor(list);
        assertTrue(Host.shownText(editor).contains("编辑收货地址"));
        assertEquals("张三", text(editor, R.id.edit_name));
        // An existing address fills the label with province, city and area run together, unlike
        // the spaced label the picker writes.
        assertEquals("浙江省杭州市西湖区", text(editor, R.id.tv_city));

        ((EditText) editor.findViewById(R.id.edit_address)).setText("文三路 2 号");
        // A save the server refuses, or that never reaches it, keeps the form open with its input.
        BackendServer.Endpoint save = server.on("api/wd/userAddrEdit", call -> {
            throw new BackendServer.ApiError(1001, "手机号码有误");
        });
        tap(editor.findViewById(R.id.tv_bt));
        // The server's error message reaches the user as a toast.
        assertTrue(Host.runUntil(() -> "手机号码有误".equals(toast()), 20000));
        server.on("api/wd/userAddrEdit", call -> {
            throw new IllegalStateException("network down");
        });
        tap(editor.findViewById(R.id.tv_bt));
        // A network failure gives no toast to wait for, so the test waits for the latest dialog to
        // close instead.
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
        assertFalse(editor.isFinishing());
        assertEquals("文三路 2 号", text(editor, R.id.edit_address));
        server.on("api/wd/userAddrEdit", save);

        tap(editor.findViewById(R.id.tv_bt));
        // The reference is taken once. The wait below can only pass if the server updates this
        // same row object in place.
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertTrue(Host.runUntil(() -> saved.get("receiverAddress").getAsString().equals("文三路 2 号"), 20000));
        // The edit must change row 7 rather than add a row, and fields left alone, such as the
        // city, keep their values.
        assertEquals(1, addresses().size());
        assertEquals("7", saved.get("id").getAsString());
        assertEquals("杭州市", saved.get("receiverCity").getAsString());

        returnTo(list, editor);
        assertTrue(Host.runUntil(() -> text(row(rows, 0), R.id.tv_address_describe).endsWith("文三路 2 号"), 20000));
    }

    /** Delete an address after confirming; the list reloads empty. */
    @Test
    public void deleteAddress() {
        addAddress("9", "1", "张三");
        signIn("1");
        MyAddressActivity list = myAddresses();
        RecyclerView rows = list.findViewById(R.id.recycle);
        assertTrue(Host.runUntil(() -> count(rows) == 1, 20000));

        // The delete button only shows a confirmation dialog; nothing is removed until its confirm
        // button is clicked.
        tap(row(rows, 0).findViewById(R.id.tv_address_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", text(confirm.findViewById(android.R.id.content), R.id.pop_contant));
        confirm.findViewById(R.id.pop_bt).performClick();

        // The list reloads from the server after the delete, so the test checks both the table and
        // the placeholder.
        assertTrue(Host.runUntil(() -> addresses().size() == 0, 20000));
        assertTrue(Host.runUntil(() -> list.findViewById(R.id.ly_addressno).getVisibility() == View.VISIBLE, 20000));
        assertEquals(0, count(rows));
    }
}
