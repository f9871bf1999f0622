package com.belrimex.profitfriends.welfare;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.fragment.WelfareFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the welfare screens: open the tab, find a text, tap it or a list row. */
final class Ui {
    private Ui() {
    }

    /**
     * The welfare tab as MainActivity's pager shows it (added and made visible). MainActivity itself
     * cannot run in this branch yet: its home tab fails on layouts of the main-screen area.
     */
    static AppCompatActivity openWelfareTab() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Host.launched.add(controller);
        WelfareFragment tab = new WelfareFragment();
        tab.setUserVisibleHint(true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return controller.get();
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the text is shown, then taps it (the tap lands on the clickable view around the text). */
    static void tap(Activity activity, String text) {
        Host.runUntil(() -> text(activity, text) != null, 5000);
        View view = text(activity, text);
        if (view == null) throw new AssertionError("not shown: " + text + " in " + Host.shownText(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        Host.run(1500);
    }

    /** Taps the list row that shows this text, scrolling the lists down to it when needed. */
    static void tapRow(Activity activity, String text) {
        Host.runUntil(() -> text(activity, text) != null, 5000);
        for (int i = 0; i < 10 && text(activity, text) == null; i++) {
            scrollLists(activity.getWindow().getDecorView());
            Host.run(100);
        }
        View row = text(activity, text);
        if (row == null) throw new AssertionError("not shown: " + text + " in " + Host.shownText(activity));
        row(row).performClick();
        Host.run(1500);
    }

    /** The list row a view sits in. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void scrollLists(View view) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) view.scrollBy(0, Math.max(1, view.getHeight() / 2));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The texts of the welfare tab's current page only (the pager keeps its other pages laid out beside it). */
    static String pageText(Activity tab) {
        ViewPager pager = tab.findViewById(R.id.vp_tabs);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                StringBuilder out = new StringBuilder();
                collect(page, out);
                return out.toString();
            }
        }
        return "";
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static boolean shows(Activity activity, String text) {
        return Host.shownText(activity).contains(text);
    }
}
