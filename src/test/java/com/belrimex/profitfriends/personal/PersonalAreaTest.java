package com.belrimex.profitfriends.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** What the personal area's tests share: a tab of MainActivity, and a user's tap. */
abstract class PersonalAreaTest extends AppTest {

    /** The tab's fragment as a user reaches it: MainActivity opened, its popups come, then the bottom bar item tapped. */
    protected <T extends Fragment> T showTab(int index, Class<T> cls) {
        int from = server.calls.size();
        MainActivity main = Host.<MainActivity>launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertTrue("calls: " + server.calls, Host.runUntil(() -> server.calls.lastIndexOf("api/wd/getIndexPop") >= from, 10000));
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(index).performClick();
        Host.run(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A user's tap (AppTest.tap) once the looper has run 300 ms more. */
    public static void tap(View view) {
        Host.run(300);
        AppTest.tap(view);
    }

    /** What a WebView does with its page, which Robolectric's does not: fetches it from the backend stand-in. */
    protected static void load(String url) {
        try {
            new java.net.URL(url).openStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps one row of a list, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
