/*
 * All adapter items are made into children at once, and only the child at mCurrent is visible. A
 * main-thread Handler keeps reposting mFlipRunnable, so showNext advances mCurrent in a cycle.
 * restartLoop is called after every reload and on attach, and it queues a flip only while attached
 * with two or more children. Any data-set change rebuilds every child and keeps mCurrent unless it
 * is now past the end.
 */
package com.belrimex.profitfriends.view.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's item views one at a time and flips to the next one every 3 seconds while
 * attached to a window, sliding the new item up from below. Reloads when the adapter's data
 * changes.
 */
public class VerticalScrollLayout extends FrameLayout {
    private static final long FLIP_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    /**
     * Bound to the main looper so that flips change views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseAdapter mAdapter;
    /**
     * Index of the visible child; it survives a reload while it is still in range.
     */
    private int mCurrent;
    private boolean mAttached;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, giving one flip per interval until restartLoop or detach removes it.
            mHandler.postDelayed(this, FLIP_INTERVAL);
        }
    };

    public VerticalScrollLayout(Context context) {
        super(context);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering the old adapter stops its changes from reloading this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reload();
    }

    private void reload() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Resets to the first item when the new count no longer covers the index, for example
        // index 4 with 3 items, or any index with 0 items.
        if (mCurrent >= count) {
            mCurrent = 0;
        }
        for (int i = 0; i < count; i++) {
            // convertView is always null, so each item gets a new view from the adapter.
            View item = mAdapter.getView(i, null, this);
            item.setVisibility(i == mCurrent ? VISIBLE : GONE);
            addView(item);
        }
        restartLoop();
    }

    private void showNext() {
        int count = getChildCount();
        // With zero or one child there is nothing to flip to.
        if (count < 2) {
            return;
        }
        View out = getChildAt(mCurrent);
        // Wraps around: with 3 children the order is 0, 1, 2, 0.
        mCurrent = (mCurrent + 1) % count;
        View in = getChildAt(mCurrent);
        // A parent still draws a child that has a running animation after it is set GONE, so out
        // visibly slides up while in rises from below.
        out.startAnimation(slide(0f, -1f));
        out.setVisibility(GONE);
        in.setVisibility(VISIBLE);
        in.startAnimation(slide(1f, 0f));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own size: 1f is one full height down and -1f one
        // height up, and x stays at 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    private void restartLoop() {
        // Removing first means repeated calls never leave two flip chains queued.
        mHandler.removeCallbacks(mFlipRunnable);
        if (mAttached && getChildCount() > 1) {
            mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and the callbacks stops flips while detached; onAttachedToWindow
        // starts them again.
        mAttached = false;
        mHandler.removeCallbacks(mFlipRunnable);
        super.onDetachedFromWindow();
    }
}
