/*
 * Zooming runs only while it is enabled, the header is visible and the rest height from
 * setHeaderLayoutParams is positive. A pull starts from an anchor Y taken on touch-down, or on the
 * first move once the view is back at the top. The header frame then grows by half the downward
 * distance, and the rest height is restored when the drag reverses past the anchor or the finger
 * lifts.
 */
package com.belrimex.profitfriends.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belrimex.profitfriends.view.Event.ScrollChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * ScrollView holding a header (zoom view with the header view on top) followed by the content
 * view. Pulling down at the top stretches the header while zoom is enabled; it springs back on
 * release. Every scroll posts a ScrollChangedEvent with the new scroll top on EventBus.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    /**
     * Sole child of the ScrollView; the header frame is always its first child.
     */
    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    private boolean mZoomEnabled = true;
    private boolean mHideHeader;
    /**
     * Zero until setHeaderLayoutParams is called, which keeps zooming off. A MATCH_PARENT or
     * WRAP_CONTENT height is negative and also keeps it off.
     */
    private int mHeaderHeight;
    private boolean mZooming;
    /**
     * Tells whether mStartY is a valid anchor for the current gesture. It is cleared when the view
     * scrolls away from the top or the finger lifts.
     */
    private boolean mHasStartY;
    private float mStartY;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        updateHeader();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        updateHeader();
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            // Removes the previous content so only one content view follows the header.
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRootContainer.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets the header's size; its height is the rest height the zoom returns to.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // This params object becomes the frame's own, and setHeaderHeight later changes its height
        // in place.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    public void setHideHeader(boolean hideHeader) {
        mHideHeader = hideHeader;
        mHeaderContainer.setVisibility(hideHeader ? GONE : VISIBLE);
    }

    private void updateHeader() {
        // Re-adding in this order draws the zoom view beneath the header view.
        mHeaderContainer.removeAllViews();
        if (mZoomView != null) {
            mHeaderContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            mHeaderContainer.addView(mHeaderView);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Posted on every scroll step, flings included, so subscribers get many events per
        // gesture.
        EventBus.getDefault().post(new ScrollChangedEvent(t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomEnabled && !mHideHeader && mHeaderHeight > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = ev.getY();
                    mHasStartY = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once scrolled down, the gesture scrolls normally. The anchor is dropped so a
                    // return to the top measures from the new position.
                    if (getScrollY() > 0) {
                        mHasStartY = false;
                        break;
                    }
                    if (!mHasStartY) {
                        mStartY = ev.getY();
                        mHasStartY = true;
                    }
                    float dy = ev.getY() - mStartY;
                    if (dy > 0) {
                        mZooming = true;
                        // For example, a 600 px header pulled 200 px becomes 700 px. Returning
                        // true keeps the ScrollView from scrolling during the stretch.
                        setHeaderHeight(mHeaderHeight + (int) (dy / 2));
                        return true;
                    } else if (mZooming) {
                        mZooming = false;
                        setHeaderHeight(mHeaderHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHasStartY = false;
                    if (mZooming) {
                        mZooming = false;
                        setHeaderHeight(mHeaderHeight);
                        // The release is consumed here without passing it to ScrollView.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // Changes the existing params in place; setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }
}
