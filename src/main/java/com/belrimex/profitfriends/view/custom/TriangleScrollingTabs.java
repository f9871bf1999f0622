/*
 * Adds a drawing pass on top of ScrollingTabs. After the children are drawn, the tab at
 * mSelectedPosition is looked up and a filled triangle is drawn over its bottom edge. The paint,
 * path and sizes are set once in the constructor and reused on every draw.
 */
package com.belrimex.profitfriends.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ScrollingTabs that draws a small upward triangle at the bottom centre of the selected tab.
 */
public class TriangleScrollingTabs extends ScrollingTabs {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset before each use, so no Path is allocated per frame.
     */
    private final Path mPath = new Path();
    private int mTriangleWidth;
    private int mTriangleHeight;

    public TriangleScrollingTabs(Context context) {
        this(context, null);
    }

    public TriangleScrollingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFF5F5F5);
        mPaint.setStyle(Paint.Style.FILL);
        // The base is 10dp and the height 5dp, converted to whole pixels once here.
        mTriangleWidth = dp(10);
        mTriangleHeight = dp(5);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the triangle sits over the tabs, not under them.
        super.dispatchDraw(canvas);
        View tab = getTabView(mSelectedPosition);
        // Nothing is drawn before the first selection, because position -1 yields null. Nothing is
        // drawn before layout has given the tab a width either.
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        // Tab coordinates are relative to mTabContainer, so the container's offset is added. For
        // example, container left 0, tab left 200 and width 100 give centerX 250.
        float centerX = mTabContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        float bottom = mTabContainer.getTop() + tab.getBottom();
        mPath.reset();
        mPath.moveTo(centerX - mTriangleWidth / 2f, bottom);
        mPath.lineTo(centerX + mTriangleWidth / 2f, bottom);
        mPath.lineTo(centerX, bottom - mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private int dp(int value) {
        // The float result is truncated: 10dp gives 15 at density 1.5 and 13 at density 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
