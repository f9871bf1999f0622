/*
 * Lets the user pick one string from a list by scrolling: setItems and setOffset rebuild a column
 * of fixed-height rows, onScrollChanged tracks which item sits in the centre and recolours it, and
 * a touch release starts a polling runnable that waits for scrolling to stop and then glides to
 * that item. mSelectedIndex is shared by all three paths and is what getSeletedIndex reports.
 */
package com.belrimex.profitfriends.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items on a ScrollView. offset empty rows pad the list above and below,
 * so the wheel shows offset * 2 + 1 rows with the selected item in the middle; after a scroll
 * the wheel snaps to the nearest item.
 */
public class WheelView extends ScrollView {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;

    private LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mItemHeight;
    private int mSelectedIndex;
    /**
     * -1 marks no pending check; the first poll after a release, at any scrollY of 0 or more,
     * therefore counts as a change and waits once more.
     */
    private int mLastCheckY = -1;

    private final Runnable mSnapRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms and snaps only once two reads in a row agree, so a fling still
            // running after the finger lifts is left to finish. Example with 80 px rows: stopping
            // at 130 gives index 2 in onScrollChanged, and the snap scrolls to 160.
            int y = getScrollY();
            if (y != mLastCheckY) {
                mLastCheckY = y;
                postDelayed(this, 50);
                return;
            }
            mLastCheckY = -1;
            smoothScrollTo(0, mSelectedIndex * mItemHeight);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Row height is 40 dp converted to pixels once, e.g. 80 px at density 2; onMeasure, the
        // snap and the index rounding all use this value.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Number of empty rows above and below the items; call before setItems.
     */
    public void setOffset(int offset) {
        mOffset = offset;
        // Rebuilds so the padding rows match the new count; the requestLayout in rebuild lets
        // onMeasure resize the wheel to the new row total.
        rebuild();
    }

    /**
     * Copies items into the wheel and selects the first one.
     */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            // A null list leaves the wheel empty rather than failing; copying means later changes
            // to the caller's list do not reach the wheel.
            mItems.addAll(items);
        }
        // Reset to 0 together with scrollTo(0, 0): at scroll 0 the first item sits directly under
        // the offset padding rows, in the centre.
        mSelectedIndex = 0;
        rebuild();
        scrollTo(0, 0);
    }

    /**
     * Index in the items list of the item at the centre of the wheel.
     */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    private void rebuild() {
        mContainer.removeAllViews();
        // Children are offset blanks, then the items, then offset blanks, so item i is child i +
        // mOffset; refreshColors relies on that layout.
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        for (String item : mItems) {
            mContainer.addView(createRow(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        refreshColors();
        requestLayout();
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setSingleLine(true);
        tv.setText(text);
        return tv;
    }

    private void refreshColors() {
        for (int i = 0; i < mItems.size(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i + mOffset);
            tv.setTextColor(i == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly offset * 2 + 1 rows whatever the parent offers: offset 1
        // with 80 px rows gives 240 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no items there is nothing to select or recolour.
        if (mItems.isEmpty()) {
            return;
        }
        // Rounding picks the item whose row is closest to the centre, and the clamp keeps the
        // index inside the list even when scrolling past either end.
        int index = Math.round(t / (float) mItemHeight);
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Restarting the poll with a cleared mLastCheckY means a release always waits at least
            // two checks, about 100 ms, before snapping.
            removeCallbacks(mSnapRunnable);
            mLastCheckY = -1;
            postDelayed(mSnapRunnable, 50);
        }
        // The event still goes to ScrollView, which does the dragging and starts any fling.
        return super.onTouchEvent(ev);
    }
}
