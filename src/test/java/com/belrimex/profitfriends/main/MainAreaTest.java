package com.belrimex.profitfriends.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the main screen: open it, find a tab's view, tap a list row; and what the stand-in holds. */
abstract class MainAreaTest extends AppTest {

    /** MainActivity as the splash starts it, after the home tab has loaded. */
    MainActivity openMain() {
        return openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    MainActivity openMain(Intent intent) {
        server.calls.clear();
        MainActivity main = (MainActivity) Host.launch(intent).get();
        assertTrue(Host.runUntil(() -> server.calls.contains("api/wd/getIndexNewsList") && server.calls.contains("api/wd/getIndexPop"), 10000));
        Host.run(500);
        return main;
    }

    /** The view of the pager's fragment of this class. */
    static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static long lastTap;

    /** Taps row position of the list; taps come at least a second apart (real time), as the screens ignore quicker ones. */
    static void tapRow(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("row " + position + " not laid out");
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
        row.itemView.performClick();
        Host.run(200);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the looper until the app asks to start cls; answers that Intent, or null. */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        Host.runUntil(() -> {
            for (Intent i; (i = Host.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 3000);
        return found[0];
    }

    /** Whether a toast with this text has been shown (waiting for it a while). */
    static boolean toastShown(String text) {
        return Host.runUntil(() -> {
            for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (text.equals(toast.getView() == null ? null : textIn(toast.getView()))) return true;
            }
            return text.equals(ShadowToast.getTextOfLatestToast());
        }, 3000);
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    JsonObject home() {
        return server.db.getAsJsonObject("home");
    }
}
