/*
 * Gathers the BottomBarItem children once inflation is done and numbers them in order, skipping
 * any other child views. mCurrentPosition is shared by three paths: a tap, a page change from a
 * linked ViewPager, and setViewPager's initial sync. All three end in select(), which ignores
 * out-of-range indexes, marks exactly one item as selected and reports the previous and new index
 * to the listener. Call setViewPager only after inflation, so that the items already exist.
 */
package com.belrimex.profitfriends.BottomBar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bottom navigation bar. Its BottomBarItem children are declared inside it in the
 * layout; tapping one selects it and shows the ViewPager page of the same index.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private OnItemSelectedListener mListener;
    private int mCurrentPosition;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clearing first keeps a repeated inflation pass from adding the same items twice.
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // The position counts only BottomBarItem children, so a divider view placed
                // between tabs does not shift the indexes.
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(v -> {
                    select(position);
                    if (mViewPager != null) {
                        // The page changes without smooth scrolling. The onPageSelected it
                        // triggers sees that position is already current and does nothing, so the
                        // listener hears about a tap only once.
                        mViewPager.setCurrentItem(position, false);
                    }
                });
            }
        }
        for (int i = 0; i < mItems.size(); i++) {
            // Before any selection mCurrentPosition is 0, so the first item starts selected and
            // the listener is not called.
            mItems.get(i).setStatus(i == mCurrentPosition);
        }
    }

    /**
     * Links the bar to the pager: taps change the page and page changes move the selection.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page that was already selected by a tap is skipped here, so the listener is
                // not notified twice.
                if (position != mCurrentPosition) {
                    select(position);
                }
            }
        });
        // Aligns the bar with the pager's current page, for example page 2 restored after
        // rotation, and the listener is notified of that change.
        if (viewPager.getCurrentItem() != mCurrentPosition) {
            select(viewPager.getCurrentItem());
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public BottomBarItem getBottomItem(int position) {
        return mItems.get(position);
    }

    /**
     * Shows count on the badge of the item at position; 0 hides it.
     */
    public void setUnread(int position, int count) {
        // A position outside the item list throws IndexOutOfBoundsException from List.get.
        mItems.get(position).setUnreadNum(count);
    }

    private void select(int position) {
        // Out-of-range indexes, such as a pager with more pages than tabs, leave the selection
        // unchanged.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        int previous = mCurrentPosition;
        mCurrentPosition = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
        if (mListener != null) {
            // Tapping the tab that is already selected still reaches this line, with previous
            // equal to position.
            mListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
