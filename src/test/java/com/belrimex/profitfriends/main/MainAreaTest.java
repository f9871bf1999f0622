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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the main screen: open it, find a tab's view, tap a list row; and what the stand-in holds. */
abstract class MainAreaTest extends AppTest {

    /** MainActivity as the splash starts it, after the home tab has loaded. */
    MainActivity openMain() {
        server.calls.clear();
        MainActivity main = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        assertTrue("calls: " + server.calls, until(() -> server.calls.contains("api/wd/getIndexNewsList") && server.calls.contains("api/wd/getIndexPop"), 10000));
        pause(500);
        return main;
    }

    /** MainActivity started with this intent, after its popups have come (a launch redirect may show another tab first). */
    MainActivity openMain(Intent intent) {
        server.calls.clear();
        MainActivity main = (MainActivity) Host.launch(intent).get();
        assertTrue("calls: " + server.calls, until(() -> server.calls.contains("api/wd/getIndexPop"), 10000));
        pause(500);
        return main;
    }

    /**
     * Host.runUntil that also gives the app's background threads real time: a few ms of it for each 50 ms step of
     * the looper's clock, so a call a worker thread is about to make is not overtaken by the clock.
     */
    static boolean until(BooleanSupplier done, long ms) {
        for (long t = 0; ; t += 50) {
            if (Host.runUntil(done, 0)) return true;
            if (t >= ms) return false;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    static void pause(long ms) {
        until(() -> false, ms);
    }

    /** The view of the pager's fragment of this class. */
    static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps row position of the list, a user's tap. */
    static void tapRow(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("row " + position + " not laid out");
        tap(row.itemView);
        pause(200);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the looper until the app asks to start cls; answers that Intent, or null. */
    static Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = Host.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 3000);
        return found[0];
    }

    /** Whether a toast with this text has been shown (waiting for it a while). */
    static boolean toastShown(String text) {
        return until(() -> {
            for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (text.equals(toastText(toast))) return true;
            }
            return text.equals(ShadowToast.getTextOfLatestToast());
        }, 3000);
    }

    JsonObject home() {
        return server.db.getAsJsonObject("home");
    }
}
