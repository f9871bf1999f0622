package com.belrimex.profitfriends.welfare;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.fragment.WelfareFragment;

import org.robolectric.RuntimeEnvironment;

/** What a person does on the welfare screens: open the tab, find a text, tap it or a list row. */
final class Ui {
    private Ui() {
    }

    /** MainActivity as the splash starts it for the logged-in user. */
    static MainActivity openMain() {
        return (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** The user opens the app and taps the bottom bar's welfare item; answers the welfare tab's view. */
    static View openWelfareTab() {
        MainActivity main = openMain();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        return welfareTab(main);
    }

    /** The welfare tab's view, once MainActivity's pager shows it (the other tabs lie beside it). */
    static View welfareTab(MainActivity main) {
        if (((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem() != 3) throw new AssertionError("not on the welfare tab");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment) return f.getView();
        }
        throw new AssertionError("no welfare tab");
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
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        Host.runUntil(() -> find(root, text) != null, 5000);
        View view = find(root, text);
        if (view == null) throw new AssertionError("not shown: " + text + " in " + shown(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        AppTest.tap(view);
        Host.run(1500);
    }

    /** Taps the list row that shows this text, scrolling the lists down to it when needed. */
    static void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    static void tapRow(View root, String text) {
        Host.runUntil(() -> find(root, text) != null, 5000);
        for (int i = 0; i < 10 && find(root, text) == null; i++) {
            scrollLists(root);
            Host.run(100);
        }
        View row = find(root, text);
        if (row == null) throw new AssertionError("not shown: " + text + " in " + shown(root));
        AppTest.tap(row(row));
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
    static String pageText(View tab) {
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

    static boolean shows(Activity activity, String text) {
        return Host.shownText(activity).contains(text);
    }

    static boolean shows(View root, String text) {
        return shown(root).contains(text);
    }

    private static String shown(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }
}
