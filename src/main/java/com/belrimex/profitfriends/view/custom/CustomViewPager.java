/*
 * Extends ViewPager with a flag that, when set, makes it ignore touches so pages change only
 * through setCurrentItem.
 */
package com.belrimex.profitfriends.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch swiping can be switched off with setNoScroll(true); pages then change
 * only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    private boolean noScroll;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on each touch event, so it can be toggled at any time.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the pager from taking the gesture, so
        // touches reach the page's children.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the event is not consumed and goes back up to the parent.
        return !noScroll && super.onTouchEvent(ev);
    }
}
