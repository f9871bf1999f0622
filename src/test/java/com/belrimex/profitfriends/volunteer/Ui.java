package com.belrimex.profitfriends.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.custom.custompopup.CustomBottomPopupWindow;
import com.belrimex.profitfriends.wheelview.WheelView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the volunteer screens: taps, list rows, the wheel, the date dialog. */
final class Ui {
    private Ui() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and runs the looper until the toast with this text shows. */
    static void tapExpectingToast(View view, String toast) {
        view.performClick();
        assertTrue("toast " + toast + ", saw " + AppTest.toast(), Host.runUntil(() -> toast.equals(AppTest.toast()), 5000));
        ShadowToast.reset();
    }

    /** The row at position of a list, scrolled into view once the reply has filled the list. */
    static View row(RecyclerView list, int position) {
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > position, 5000));
        list.scrollToPosition(position);
        assertTrue(Host.runUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 2000));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The bottom popup a screen keeps in its field "popupWindow". */
    static View popup(Object screen) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("popupWindow");
            field.setAccessible(true);
            return ((CustomBottomPopupWindow) field.get(screen)).getPopView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the shown wheel of the popup to the item at index and confirms it. */
    static void chooseOnWheel(View popup, int index) {
        assertTrue(Host.runUntil(popup::isShown, 2000));
        WheelView wheel = popup.findViewById(R.id.main_wv);
        int rowHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        wheel.scrollTo(0, index * rowHeight);
        assertEquals(index, wheel.getSeletedIndex());
        popup.findViewById(R.id.pop_bt).performClick();
        Host.run(100);
    }

    /** Sets the date in the date dialog just shown and confirms it. */
    static void chooseDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
    }
}
