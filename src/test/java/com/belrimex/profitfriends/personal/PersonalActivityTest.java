/*
 * Drives the standalone personal page. It seeds one share record, waits for the figures to render,
 * and checks the shown text. It then checks the my-tasks entry and the grid entry that posts an
 * EventBus code and closes the page. The test object itself subscribes to the default EventBus
 * only while that tap runs, and collects the posted Integer codes in posted.
 */
package com.belrimex.profitfriends.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.PersonalActivity;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalActivityTest extends PersonalAreaTest {
    /**
     * Filled only while the test is registered, with each Integer event appended in the order it
     * was posted.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onPosted(Integer code) {
        posted.add(code);
    }

    /** The personal page from the home page: my figures, my tasks, and back to the help tab. */
    @Test
    public void personalPage() {
        signIn("1");
        JsonObject share = new JsonObject();
        share.addProperty("tar_oid", "wx-openid-zhangsan");
        share.addProperty("tar_event", "302");
        // The share goes straight into the server's personal data before launch, so the first load
        // includes it.
        server.db.getAsJsonObject("personal").getAsJsonArray("shares").add(share);

        PersonalActivity page = Host.<PersonalActivity>launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)).get();
        // The total points come with the page data. The extra 300 ms lets the remaining fields
        // fill before the text is read.
        assertTrue(Host.runUntil(() -> Host.shownText(page).contains("历史总积分 | 360分"), 20000));
        Host.run(300);
        String shown = Host.shownText(page);
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains("0小时 | 志愿时长 | 0次 | 志愿次数"));
        assertTrue(shown, shown.contains("完成任务数 | 1个"));
        assertTrue(shown, shown.contains("剩余积分 | 120分"));
        assertTrue(shown, shown.contains("历史总积分 | 360分"));
        assertTrue(shown, shown.contains("版本号：V1.0"));

        tap(row(page.findViewById(R.id.botttom_recyclerView), 0));
        Intent myTasks = Host.nextStarted();
        assertEquals(PersonalWebViewActivity.class.getName(), myTasks.getComponent().getClassName());
        assertEquals(server.url() + "page/mytask?uid=1", myTasks.getStringExtra("url"));

        // "互助" goes back to the main screen's help tab (event 1) and closes this page.
        EventBus.getDefault().register(this);
        // Registration covers only this tap, so posts made earlier in the test are not collected.
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        tap(row(grid, 0));
        EventBus.getDefault().unregister(this);
        assertEquals(1, (int) posted.get(0));
        assertTrue(page.isFinishing());
    }
}
