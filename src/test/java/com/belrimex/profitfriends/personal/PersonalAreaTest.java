package com.belrimex.profitfriends.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.server.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the personal area's tests share: a tab shown as MainActivity shows it, and a user's tap. */
abstract class PersonalAreaTest extends AppTest {

    /**
     * The tab's fragment, added and made the visible page as MainActivity's pager does when the tab
     * is selected. MainActivity itself cannot start in this branch yet (its HomeFragment page fails on
     * other areas' layouts), so a plain AppCompatActivity hosts the fragment here.
     */
    protected <T extends Fragment> T showTab(T fragment) {
        AppCompatActivity host = Host.<AppCompatActivity>launch(new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class)).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        Host.run(100);
        return fragment;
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
