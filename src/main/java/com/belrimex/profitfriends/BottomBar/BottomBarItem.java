/*
 * Builds a bottom-bar tab entirely in code. It is a vertical LinearLayout: the first child is a
 * FrameLayout that takes whatever height the title leaves and stacks a pill-shaped unread badge
 * over the icon, at its top end; the second child is the title. The look depends on mSelected and
 * the two icons, which refresh() applies; the constructor, both icon setters and setStatus call
 * refresh(). The badge is driven separately by setUnreadNum. XML attributes are read once in the
 * constructor, and the setters can replace those icons later.
 */
package com.belrimex.profitfriends.BottomBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.profitfriends.R;

/**
 * One tab of BottomBarLayout: an icon (inside a FrameLayout, so callers may give it
 * FrameLayout.LayoutParams), a title under it and a small unread badge on the icon's top right.
 * XML attributes (res-auto): iconNormal, iconSelected, itemText.
 */
public class BottomBarItem extends LinearLayout {
    /**
     * Title colours for the unselected and the selected state, as opaque ARGB values.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFFE53935;

    private ImageView mImageView;
    private TextView mTvTitle;
    private TextView mTvUnread;
    private Drawable mNormalIcon;
    private Drawable mSelectedIcon;
    private boolean mSelected;
    /**
     * Keeps the number exactly as passed, so getUnreadNum can return 150 or -3 even though the
     * badge shows "99+" or is hidden.
     */
    private int mUnreadNum;

    public BottomBarItem(Context context) {
        // With null attrs no XML is read, so both icons start null and the title is hidden until
        // the setters are called.
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout iconBox = new FrameLayout(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT, so the icon fills the box and FIT_CENTER scales it to fit.
        iconBox.addView(mImageView, new FrameLayout.LayoutParams(-1, -1));
        mTvUnread = new TextView(context);
        mTvUnread.setTextColor(Color.WHITE);
        mTvUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvUnread.setGravity(Gravity.CENTER);
        mTvUnread.setMinWidth(dp(16));
        mTvUnread.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        mTvUnread.setBackground(badge);
        mTvUnread.setVisibility(GONE);
        // -2 is WRAP_CONTENT. The fixed 16dp height with the 8dp corner radius and 16dp minimum
        // width makes a one-digit badge a circle and longer text a pill.
        iconBox.addView(mTvUnread, new FrameLayout.LayoutParams(-2, dp(16), Gravity.TOP | Gravity.END));
        // A height of 0 with weight 1 gives the icon box all vertical space left after the title
        // is measured.
        addView(iconBox, new LinearLayout.LayoutParams(-1, 0, 1f));

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LinearLayout.LayoutParams(-2, -2));

        CharSequence text = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
            mNormalIcon = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
            mSelectedIcon = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
            text = ta.getText(R.styleable.BottomBarItem_itemText);
            // The TypedArray is recycled only after all three values have been read from it.
            ta.recycle();
        }
        mTvTitle.setText(text);
        // When itemText is missing the title is GONE, so the icon box gets the full height.
        mTvTitle.setVisibility(text == null ? GONE : VISIBLE);
        // Applies the initial look: the normal icon and grey title, because mSelected starts
        // false.
        refresh();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setNormalIcon(int resId) {
        setNormalIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setNormalIcon(Drawable drawable) {
        mNormalIcon = drawable;
        refresh();
    }

    public void setSelectedIcon(int resId) {
        setSelectedIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setSelectedIcon(Drawable drawable) {
        mSelectedIcon = drawable;
        refresh();
    }

    /**
     * true shows the selected icon and title colour, false the normal ones.
     */
    public void setStatus(boolean selected) {
        mSelected = selected;
        refresh();
    }

    /**
     * Shows num on the badge ("99+" above 99); 0 or less hides it.
     */
    public void setUnreadNum(int num) {
        mUnreadNum = num;
        if (num <= 0) {
            mTvUnread.setVisibility(GONE);
        } else {
            // For example, 5 shows "5", 99 shows "99", and 100 or more shows "99+".
            mTvUnread.setText(num > 99 ? "99+" : String.valueOf(num));
            mTvUnread.setVisibility(VISIBLE);
        }
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    private void refresh() {
        // Falls back to the normal icon when no selected icon is set. If the normal icon is also
        // null, the image is cleared.
        mImageView.setImageDrawable(mSelected && mSelectedIcon != null ? mSelectedIcon : mNormalIcon);
        mTvTitle.setTextColor(mSelected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates. For example, 16dp is 32px at density 2.0 and 24px
        // at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
