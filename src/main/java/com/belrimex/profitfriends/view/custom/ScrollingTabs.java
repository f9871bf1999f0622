package com.belrimex.profitfriends.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of tabs, one per page of a ViewPager. The TabAdapter makes each tab view and
 * styles it on selection; tapping a tab shows its page at once (no slide past the pages between),
 * and page changes move the selection.
 */
public class ScrollingTabs extends HorizontalScrollView {
    protected LinearLayout mTabContainer;
    protected final List<View> mTabs = new ArrayList<>();
    protected ViewPager mViewPager;
    protected TabAdapter mTabAdapter;
    protected boolean mEqualWidth;
    protected int mSelectedPosition = -1;

    public ScrollingTabs(Context context) {
        this(context, null);
    }

    public ScrollingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * true gives every tab the same share of the strip's width.
     */
    public void setEqualWidth(boolean equalWidth) {
        mEqualWidth = equalWidth;
        buildTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        buildTabs();
    }

    public void setTabAdapter(TabAdapter tabAdapter) {
        mTabAdapter = tabAdapter;
        buildTabs();
    }

    private void buildTabs() {
        mTabContainer.removeAllViews();
        mTabs.clear();
        mSelectedPosition = -1;
        if (mViewPager == null || mTabAdapter == null) {
            return;
        }
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View separator = mTabAdapter.getSeparator();
                if (separator != null) {
                    mTabContainer.addView(separator);
                }
            }
            final int position = i;
            View tab = mTabAdapter.getView(i);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position, false));
            LinearLayout.LayoutParams lp = mEqualWidth
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTabContainer.addView(tab, lp);
            mTabs.add(tab);
        }
        if (count > 0) {
            selectTab(mViewPager.getCurrentItem());
        }
    }

    /**
     * Calls onTabSelected for position and onTabUnSelected for every other tab, with the tab
     * container as the ViewGroup, then scrolls the selected tab into view.
     */
    protected void selectTab(int position) {
        if (mTabAdapter == null || mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (position < 0 || position >= count) {
            return;
        }
        mSelectedPosition = position;
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTabAdapter.onTabSelected(i, mTabContainer);
            } else {
                mTabAdapter.onTabUnSelected(i, mTabContainer);
            }
        }
        final View tab = getTabView(position);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
        invalidate();
    }

    /**
     * The tab view at position (separators are not counted), or null.
     */
    protected View getTabView(int position) {
        return position >= 0 && position < mTabs.size() ? mTabs.get(position) : null;
    }

    public interface TabAdapter {
        View getView(int position);

        View getSeparator();

        void onTabSelected(int position, ViewGroup tabContainer);

        void onTabUnSelected(int position, ViewGroup tabContainer);
    }
}
