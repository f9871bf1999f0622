/*
 * Exercises the volunteer screens against the test BackendServer: the volunteer tab in
 * MainActivity, the full activity list, the detail screen, the two creation forms and the personal
 * lists. Each test signs in, opens a screen through MainActivity's tab or an explicit Intent, then
 * taps views and waits on the looper with Host until the server's replies are drawn. Checks go
 * both ways: what the screens show, taken from the "volunteer" tables in server.db, and what the
 * forms wrote back into those tables or into server.uploads. The Ui helpers do the taps that need
 * a wheel, a date dialog or a list row scrolled into view.
 */
package com.belrimex.profitfriends.volunteer;

import static com.belrimex.profitfriends.volunteer.Ui.chooseDate;
import static com.belrimex.profitfriends.volunteer.Ui.chooseOnWheel;
import static com.belrimex.profitfriends.volunteer.Ui.popup;
import static com.belrimex.profitfriends.volunteer.Ui.row;
import static com.belrimex.profitfriends.volunteer.Ui.tapExpectingToast;
import static com.belrimex.profitfriends.volunteer.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.ClubActivity_Activity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.MutualActivity_Activity;
import com.belrimex.profitfriends.view.activity.MutualDetailActivity;
import com.belrimex.profitfriends.view.activity.Personal_VolunteerActivity;
import com.belrimex.profitfriends.view.activity.VolunteeringActivity;
import com.belrimex.profitfriends.view.fragment.VolunteerFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

public class VolunteerTest extends AppTest {

    /**
     * Live table inside server.db; tests read it for expected counts and edit it to change what
     * the next reply holds.
     */
    private JsonArray volunteer(String table) {
        return server.db.getAsJsonObject("volunteer").getAsJsonArray(table);
    }

    /** MainActivity with the volunteer tab chosen in the bottom bar, once its first replies are shown. */
    private VolunteerFragment openVolunteerTab() {
        // Bottom bar item 4 is the volunteer tab; the fragment is added only after the click is
        // processed.
        MainActivity main = Host.<MainActivity>launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(4).performClick();
        // One-element array so the polling lambda can hand the found fragment back out.
        VolunteerFragment[] tab = new VolunteerFragment[1];
        // Polls the fragment list on each turn because the fragment and its view appear later; it
        // counts as open only once the post list has at least one row, that is once the first
        // reply has been drawn.
        assertTrue(Host.runUntil(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VolunteerFragment) tab[0] = (VolunteerFragment) f;
            }
            return tab[0] != null && tab[0].getView() != null
                    && ((RecyclerView) tab[0].getView().findViewById(R.id.recycle)).getAdapter().getItemCount() > 0;
        }, 5000));
        return tab[0];
    }

    /**
     * Launches the screen and gives its first requests 300 ms of looper time before the test looks
     * at it.
     */
    private <T extends Activity> T launch(Intent intent) {
        T screen = Host.<T>launch(intent).get();
        Host.run(300);
        return screen;
    }

    private Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void volunteerTabShowsTheYearsFiguresAndTheClubPosts() {
        signIn("1");
        View tab = openVolunteerTab().getView();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("义工", text(tab, R.id.title));
        assertEquals(year + "年", text(tab, R.id.tv_volunteer_year));
        RecyclerView posts = tab.findViewById(R.id.recycle);
        // One tile per row of the "news" table, and both volunteer queries must have been sent.
        assertEquals(volunteer("news").size(), posts.getAdapter().getItemCount());
        assertTrue(server.calls.contains("api/voluntary/voluntaryNewsStatistical"));
        assertTrue(server.calls.contains("api/voluntary/getVoluntaryNewsList"));
        // the latest activities, with the link to all of them
        RecyclerView activities = tab.findViewById(R.id.customrecycleview);
        // The activity list fills from a separate reply, so its count is awaited rather than read
        // at once.
        assertTrue(Host.runUntil(() -> activities.getAdapter().getItemCount() == volunteer("activities").size(), 5000));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_more).getVisibility());
        // the volunteer banner (location 2) shows its slides
        assertEquals(2, ((ViewPager) ((Banner) tab.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void choosingAnotherYearShowsThatYearsFigures() {
        signIn("1");
        VolunteerFragment tab = openVolunteerTab();
        View view = tab.getView();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // The year wheel lists years counting back from this one, so index thisYear - 2025 picks
        // 2025: in 2026 that is index 1.
        view.findViewById(R.id.tv_volunteer_year).performClick();
        chooseOnWheel(popup(tab), thisYear - 2025);
        assertEquals("2025年", text(view, R.id.tv_volunteer_year));
        // Changing the year sends a new statistics query; 2025's figures are 7 hours over 2
        // activities and 1 person.
        assertTrue(Host.runUntil(() -> "7".equals(text(view, R.id.tv_volunteer_time)), 5000));
        assertEquals("2", text(view, R.id.tv_volunteer_nom));
        assertEquals("1", text(view, R.id.tv_volunteer_people));

        view.findViewById(R.id.tv_volunteer_year).performClick();
        // Same wheel one step further back picks 2024, whose figures are 2.5 hours, 1 activity and
        // 1 person.
        chooseOnWheel(popup(tab), thisYear - 2024);
        assertTrue(Host.runUntil(() -> "2.5".equals(text(view, R.id.tv_volunteer_time)), 5000));
        assertEquals("1", text(view, R.id.tv_volunteer_nom));
        assertEquals("1", text(view, R.id.tv_volunteer_people));
    }

    @Test
    public void clubPostOpensWithItsPhotos() {
        signIn("1");
        View tab = openVolunteerTab().getView();
        // newest first: the second tile is post 2, with two photos
        row(tab.findViewById(R.id.recycle), 1).performClick();
        // nextStarted gives the Intent the tap asked for without running it; it is launched
        // separately below.
        Intent detail = Host.nextStarted();
        assertEquals(MutualDetailActivity.class.getName(), detail.getComponent().getClassName());
        // activityType 1 marks a club post, while 0 is used for a volunteer activity in the tests
        // below.
        assertEquals(1, detail.getIntExtra("activityType", 0));
        assertEquals("2", detail.getStringExtra("activityId"));

        MutualDetailActivity post = launch(detail);
        assertTrue(Host.runUntil(() -> "敬老院探访".equals(text(post.getWindow().getDecorView(), R.id.tv_title)), 5000));
        // shownText joins the visible texts with " | ", so label and value appear as neighbours in
        // one string.
        String shown = Host.shownText(post);
        assertTrue(shown, shown.contains("日期： | 2025-03-15 | 参与单位： | 阳光志愿队 | 义工时长(小时)： | 4 |"));
        assertTrue(shown, shown.contains("参与人： | 李四 |"));
        RecyclerView photos = post.findViewById(R.id.recycle);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping a photo opens its download address with ACTION_VIEW; the second photo is the
        // file "volunteer-news-1b.png".
        row(photos, 1).findViewById(R.id.iv_img).performClick();
        Intent preview = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals(server.url() + "download?id=volunteer-news-1b.png", preview.getDataString());
    }

    @Test
    public void allActivitiesAreListedAndOpenTheirDetail() {
        signIn("1");
        View tab = openVolunteerTab().getView();
        tab.findViewById(R.id.tv_more).performClick();
        Intent all = Host.nextStarted();
        assertEquals(VolunteeringActivity.class.getName(), all.getComponent().getClassName());

        VolunteeringActivity list = launch(all);
        RecyclerView rows = list.findViewById(R.id.recycle);
        View newest = row(rows, 0);
        assertEquals("旧衣回收分拣", text(newest, R.id.tv_activity_title));
        assertEquals("李四", text(newest, R.id.tv_activity_user));
        // The time column shows begin and end date joined by "-", so 2025-02-01 and 2035-03-01
        // read as one string.
        assertEquals("2025-02-01-2035-03-01", text(newest, R.id.tv_activity_time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_activity_join).getVisibility());
        // Row 2 is an activity whose period has ended, so its join button is gone.
        View ended = row(rows, 2);
        assertEquals("湿地公园清洁行动", text(ended, R.id.tv_activity_title));
        assertEquals(View.GONE, ended.findViewById(R.id.tv_activity_join).getVisibility());

        tap(ended);
        Intent detail = Host.nextStarted();
        assertEquals(MutualDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Default -1 makes sure the extra really was set to 0.
        assertEquals(0, detail.getIntExtra("activityType", -1));
        assertEquals("1", detail.getStringExtra("activityId"));

        // the button under the list starts a new activity
        waitTapGap();
        // Row 3 follows the three activities and carries the button that opens the creation form.
        row(rows, 3).findViewById(R.id.tv_bt).performClick();
        assertEquals(MutualActivity_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signingUpGreysTheButtonAndASecondSignUpIsRefused() {
        signIn("1");
        // Both screens are launched before either signs up, so the second still shows the join
        // button when it is tapped.
        Intent detail = open(MutualDetailActivity.class).putExtra("activityType", 0).putExtra("activityId", "3");
        MutualDetailActivity first = launch(detail);
        MutualDetailActivity second = launch(detail);
        View bt = first.findViewById(R.id.tv_bt);
        assertTrue(Host.runUntil(() -> "旧衣回收分拣".equals(text(first.getWindow().getDecorView(), R.id.tv_title)), 5000));
        String shown = Host.shownText(first);
        assertTrue(shown, shown.contains("活动类型： | 社区服务 | 活动地点： | 北京市 北京市  | 报名时间： | 2025-02-01 至 2035-03-01 |"));
        assertEquals(first.getString(R.string.volunteer_join), text(bt.getRootView(), R.id.tv_bt));

        bt.performClick();
        assertTrue(Host.runUntil(() -> "已参与".equals(text(bt.getRootView(), R.id.tv_bt)), 5000));
        // After joining, the button reads "已参与" and its background is the grey shape.
        assertEquals(R.drawable.shape_login_grey, Shadows.shadowOf(bt.getBackground()).getCreatedFromResId());
        // Exactly one join row for activity 3 and user 1 is written.
        assertEquals(1, BackendServer.where(BackendServer.where(volunteer("joins"), "activityId", "3"), "userId", "1").size());

        // the other screen still offers the sign-up: the stand-in refuses it and the count stays
        tapExpectingToast(second.findViewById(R.id.tv_bt), "您已报名该活动");
        // The server's refusal text becomes the toast and no second row is added.
        assertEquals(1, BackendServer.where(volunteer("joins"), "activityId", "3").size());
    }

    @Test
    public void creatingAnActivityChecksEachFieldInOrderThenPostsIt() {
        signIn("1");
        View tab = openVolunteerTab().getView();
        tab.findViewById(R.id.im_start_activity).performClick();
        Intent start = Host.nextStarted();
        assertEquals(MutualActivity_Activity.class.getName(), start.getComponent().getClassName());
        // the types are not there yet when the form opens
        JsonArray types = volunteer("categories").deepCopy();
        while (volunteer("categories").size() > 0) volunteer("categories").remove(0);

        MutualActivity_Activity form = launch(start);
        View bt = form.findViewById(R.id.tv_bt);
        // Dates use next year; chooseDate takes a 1-based month and turns it into the dialog's
        // 0-based one.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The form checks its fields in a fixed order and toasts the first one missing, so each
        // toast here names the next empty field.
        tapExpectingToast(bt, "请输入活动标题");
        ((EditText) form.findViewById(R.id.tv_title)).setText("河道清洁");
        tapExpectingToast(bt, "请选择活动日期");
        form.findViewById(R.id.tv_time).performClick();
        chooseDate(next, 7, 1);
        assertEquals(next + "-07-01", text(bt.getRootView(), R.id.tv_time));
        tapExpectingToast(bt, "请选择活动类型");

        // a tap on the type loads the types again and opens the wheel
        volunteer("categories").addAll(types);
        form.findViewById(R.id.tv_activity_type).performClick();
        // Wheel index 1 is "助老助残", which the form sends as cateId "2"; choosing it also shows one
        // image for the type.
        chooseOnWheel(popup(form), 1);
        assertEquals("助老助残", text(bt.getRootView(), R.id.tv_activity_type));
        RecyclerView typeImage = form.findViewById(R.id.recycle);
        assertEquals(1, typeImage.getAdapter().getItemCount());

        tapExpectingToast(bt, "请选择活动城市");
        form.findViewById(R.id.tv_activity_address).performClick();
        // The address dialog is answered three times with its first item; the field then reads
        // province and city followed by a space.
        for (int i = 0; i < 3; i++) Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("广东省 广州市 ", text(bt.getRootView(), R.id.tv_activity_address));
        tapExpectingToast(bt, "请选择开始时间");
        form.findViewById(R.id.tv_starttime).performClick();
        chooseDate(next, 5, 1);
        tapExpectingToast(bt, "请选择结束时间");
        form.findViewById(R.id.tv_endtime).performClick();
        chooseDate(next, 6, 20);
        tapExpectingToast(bt, "请输入活动描述");
        ((EditText) form.findViewById(R.id.tv_description)).setText("清理河岸垃圾");
        tapExpectingToast(bt, "发起成功");
        assertTrue(form.isFinishing());

        // The newly created activity is appended as the last row of the table.
        JsonObject created = volunteer("activities").get(volunteer("activities").size() - 1).getAsJsonObject();
        assertEquals("河道清洁", created.get("title").getAsString());
        assertEquals("1", created.get("userId").getAsString());
        assertEquals("2", created.get("cateId").getAsString());
        assertEquals("广东省 广州市 ", created.get("city").getAsString());
        // workTime, beginTime and endTime come from the three date dialogs in that order.
        assertEquals(next + "-07-01", created.get("workTime").getAsString());
        assertEquals(next + "-05-01", created.get("beginTime").getAsString());
        assertEquals(next + "-06-20", created.get("endTime").getAsString());
        assertEquals("清理河岸垃圾", created.get("remark").getAsString());
    }

    @Test
    public void clubActivityIsPostedWithItsUploadedPhotosAfterEachCheck() throws Exception {
        signIn("1");
        View tab = openVolunteerTab().getView();
        tab.findViewById(R.id.im_start_clubactivity).performClick();
        Intent start = Host.nextStarted();
        assertEquals(ClubActivity_Activity.class.getName(), start.getComponent().getClassName());

        ClubActivity_Activity form = launch(start);
        View bt = form.findViewById(R.id.tv_bt);
        // Joining unit and person are filled in from the signed-in user's data once the reply
        // arrives.
        assertTrue(Host.runUntil(() -> "爱心社区".equals(text(bt.getRootView(), R.id.tv_activity_joinunit)), 5000));
        assertEquals("张三", text(bt.getRootView(), R.id.tv_activity_people));
        tapExpectingToast(bt, "请选择活动时间");
        form.findViewById(R.id.tv_time).performClick();
        chooseDate(2025, 12, 6);
        tapExpectingToast(bt, "请输入活动标题");
        ((EditText) form.findViewById(R.id.tv_title)).setText("公园植树");
        tapExpectingToast(bt, "请输入活动时长");
        ((EditText) form.findViewById(R.id.tv_activity_long)).setText("3.5");
        tapExpectingToast(bt, "请输入活动描述");
        ((EditText) form.findViewById(R.id.tv_description)).setText("种下二十棵树苗");
        tapExpectingToast(bt, "请选择活动图片");

        // the add tile opens the system picker; the user picks one photo, then one more
        File dir = Files.createTempDirectory("picked").toFile();
        RecyclerView photos = form.findViewById(R.id.recycle);
        for (String name : new String[]{"tree1", "tree2"}) {
            File photo = new File(dir, name + ".jpg");
            Files.write(photo.toPath(), name.getBytes(StandardCharsets.UTF_8));
            // The add tile is always the last row, so its index is the item count less one before
            // each pick.
            row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.iv_img).performClick();
            ShadowActivity shadow = Shadows.shadowOf(form);
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            // Hands the picker the chosen file as its result, as the system picker would.
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Host.run(100);
        }
        // Two photos plus the add tile make three rows.
        assertEquals(3, photos.getAdapter().getItemCount()); // two photos and the add tile

        // A refused upload shows the server's word and frees the form.
        BackendServer.Endpoint upload = server.on("api/common/upload", call -> {
            // Every upload call now fails with code 1001 and this message.
            throw new BackendServer.ApiError(1001, "图片格式不支持");
        });
        tapExpectingToast(bt, "图片格式不支持");
        // The failed upload must close the progress dialog so the form can be sent again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // server.on returned the handler it replaced, and putting it back makes uploads succeed
        // again.
        server.on("api/common/upload", upload);

        // New posts are appended, so the index of the next row is the current size.
        int posts = volunteer("news").size();
        tapExpectingToast(bt, "发起成功");
        assertTrue(form.isFinishing());
        JsonObject post = volunteer("news").get(posts).getAsJsonObject();
        assertEquals("公园植树", post.get("title").getAsString());
        assertEquals("2025-12-06", post.get("workDate").getAsString());
        assertEquals("3.5", post.get("costHour").getAsString());
        assertEquals("1", post.get("userId").getAsString());
        JsonArray imgs = post.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // Each stored image id maps to the uploaded bytes, which must equal each picked file's
        // contents in pick order.
        assertArrayEquals("tree1".getBytes(StandardCharsets.UTF_8), server.uploads.get(imgs.get(0).getAsString()));
        assertArrayEquals("tree2".getBytes(StandardCharsets.UTF_8), server.uploads.get(imgs.get(1).getAsString()));
    }

    @Test
    public void myPostsAndMyCreatedActivitiesAreListed() {
        signIn("2");
        // PersonalFragment's entry: my volunteer posts
        Personal_VolunteerActivity mine = launch(open(Personal_VolunteerActivity.class).putExtra("isJoin", 1));
        assertEquals("我发布的", text(mine.getWindow().getDecorView(), R.id.title));
        RecyclerView rows = mine.findViewById(R.id.recycle);
        View newest = row(rows, 0);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("垃圾分类宣传", text(newest, R.id.tv_activity_title));
        // In these rows the address view holds the date, the time view the unit and the type view
        // the hours with "小时".
        assertEquals("2025-09-02", text(newest, R.id.tv_activity_address));
        assertEquals("阳光志愿队", text(newest, R.id.tv_activity_time));
        assertEquals("3小时", text(newest, R.id.tv_activity_type));
        newest.performClick();
        Intent detail = Host.nextStarted();
        assertEquals(1, detail.getIntExtra("activityType", 0));
        assertEquals("3", detail.getStringExtra("activityId"));

        // PersonalActivity's entry: the activities I created
        Personal_VolunteerActivity created = launch(open(Personal_VolunteerActivity.class).putExtra("isJoin", 0));
        assertEquals("我创建的活动", text(created.getWindow().getDecorView(), R.id.title));
        RecyclerView createdRows = created.findViewById(R.id.recycle);
        View first = row(createdRows, 0);
        assertEquals(2, createdRows.getAdapter().getItemCount());
        assertEquals("旧衣回收分拣", text(first, R.id.tv_activity_title));
        assertEquals("活动类型：", text(first, R.id.tv_activity_type_title));
        assertEquals("社区服务", text(first, R.id.tv_activity_type));
        assertEquals("湿地公园清洁行动", text(row(createdRows, 1), R.id.tv_activity_title));
        // a created activity opens as a volunteer activity
        waitTapGap();
        first.performClick();
        detail = Host.nextStarted();
        // Default 1 makes sure the extra was set to 0, so a created activity opens as a volunteer
        // activity.
        assertEquals(0, detail.getIntExtra("activityType", 1));
        assertEquals("3", detail.getStringExtra("activityId"));
        MutualDetailActivity shown = launch(detail);
        assertTrue(Host.runUntil(() -> "旧衣回收分拣".equals(text(shown.getWindow().getDecorView(), R.id.tv_title)), 5000));
        // Each list must have come from its own query path.
        assertTrue(server.calls.contains("api/voluntary/getMyVoluntaryNewsList"));
        assertTrue(server.calls.contains("api/voluntary/getMyCreateVoluntaryList"));
    }
}
