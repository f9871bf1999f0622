/*
 * Resizes the activity's content child whenever the visible window frame changes, shrinking it to
 * the space above the soft keyboard and restoring it when the keyboard closes. assistActivity must
 * run after setContentView, because the constructor reads the first child of android.R.id.content.
 * The instance is kept alive only by the global layout listener it registers.
 */
package com.belrimex.profitfriends.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把内容区高度缩到可见区域，避免输入框被遮住（全屏/沉浸式状态栏下 adjustResize 不起作用）。
 * topOffset：可见区域上方不属于内容的高度（标题栏 + 状态栏）。
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final int topOffset;
    private int usableHeightPrevious;
    private int contentHeight;

    public static void assistActivity(Activity activity, int topOffset) {
        // The object is not kept here; the registered layout listener holds the only reference.
        new SoftHideKeyBoardUtil(activity, topOffset);
    }

    private SoftHideKeyBoardUtil(Activity activity, int topOffset) {
        this.topOffset = topOffset;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        // The first layout pass records the content's natural height, which is used later to
        // restore it.
        if (contentHeight == 0) {
            contentHeight = mChildOfContent.getHeight();
        }
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The height of the visible window frame, which shrinks when the keyboard covers part of
        // the screen.
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as an open keyboard. For
            // example, root 2000 and visible 1200 gives a gap of 800, which is more than 500, so
            // the height becomes 1200 + topOffset.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + topOffset;
            } else {
                // 键盘收起
                frameLayoutParams.height = contentHeight > 0 ? contentHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Only a change in visible height triggers a resize, so the layout pass started by
            // requestLayout does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
