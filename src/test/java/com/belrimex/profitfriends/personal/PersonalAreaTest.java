package com.belrimex.profitfriends.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    private static long lastTap;

    /** A user's tap: screens ignore taps within a second (wall clock) of the last one, so a moment passes first. */
    protected static void tap(View view) {
        Host.run(300);
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** Taps one row of a list, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        Host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast (utilcode's ToastUtils shows it in the toast's own view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
