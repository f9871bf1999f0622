/*
 * Shows two fragment pages, NewsPaperFragment and GreetingCardFragment, behind a row of custom
 * tabs. onCreate sets the layout, registers with EventBus, sets the status-bar spacer and title,
 * then builds the pager and tabs. The titles array and the fragment list are filled in the same
 * order and must stay aligned. getCount uses titles.length while getItem indexes the fragment
 * list. Event listens for integer posts on the main thread.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.ScrollingTabs;
import com.belrimex.profitfriends.view.custom.TriangleScrollingTabs;
import com.belrimex.profitfriends.view.fragment.GreetingCardFragment;
import com.belrimex.profitfriends.view.fragment.NewsPaperFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.scroll_tabs)
    TriangleScrollingTabs mScrollingTabs;

    @Bind(R.id.vp_tabs)
    CustomViewPager mViewPager;

    @Bind(R.id.space)
    Space mSpace;
    private String[] titles;


    private List<Fragment> fragment = new ArrayList<>();
    ScrollingTabs.TabAdapter tabAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Registration lets Event receive Integer events on the main thread for as long as this
        // activity stays registered.
        EventBus.getDefault().register(this);
        initView();
        initTabs();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer integer) {
        // On value 17 the pager returns to the first page and the value 18 is posted to the same
        // bus. Other values are ignored.
        if (integer == 17) {
            mViewPager.setCurrentItem(0);
            EventBus.getDefault().post(18);
        }

    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.msg_title));
    }

    private void initData() {
    }

    private void initTabs() {
        // The two titles and two fragments are added in matching order. A third page would need an
        // entry in both, or getItem would go out of range.
        titles = new String[]{"手机报", "贺卡"};
        fragment.add(new NewsPaperFragment());
        fragment.add(new GreetingCardFragment());
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // With the limit equal to titles.length (2), both pages are kept alive instead of being
        // rebuilt when they go off screen.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(0);
        // 是否等比例显示在屏幕中
        mScrollingTabs.setEqualWidth(true);
        mScrollingTabs.setViewPager(mViewPager);

        tabAdapter = new ScrollingTabs.TabAdapter() {
            @Override
            public View getView(int i) {
                View tab = getLayoutInflater().inflate(R.layout.triangletab, null);
                TextView txt = (TextView) tab.findViewById(R.id.tv_tabs);
                // The guard leaves a tab's text unset if the strip asks for more tabs than there
                // are titles.
                if (i < MessageActivity.this.titles.length)
                    txt.setText(MessageActivity.this.titles[i]);
                return tab;
            }

            @Override
            public void onTabSelected(int position, ViewGroup tabView) {
                // Assumes the tab strip's child index equals the page position.
                View convertView = tabView.getChildAt(position);
                TextView titleTv = (TextView) convertView.findViewById(R.id.tv_tabs);
                titleTv.setTextColor(getResources().getColor(R.color.black));
                titleTv.setAlpha(1.0f);
                // Selected tabs use 16sp text at full opacity with the underline shown.
                // onTabUnSelected restores 14sp at 0.6 opacity and hides the underline.
                titleTv.setTextSize(16f);
                convertView.findViewById(R.id.v_tabs_xian).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnSelected(int position, ViewGroup tabView) {
                View convertView = tabView.getChildAt(position);
                TextView titleTv = (TextView) convertView.findViewById(R.id.tv_tabs);
                titleTv.setTextColor(getResources().getColor(R.color.black));
                titleTv.setAlpha(0.6f);
                titleTv.setTextSize(14f);
                convertView.findViewById(R.id.v_tabs_xian).setVisibility(View.GONE);
            }

            @Override
            public View getSeparator() {
                return null;  // Return null to show no separator
            }
        };
        mScrollingTabs.setTabAdapter(tabAdapter);
    }
}
