/*
 * Shows a help list built from a fixed placeholder list, with a header whose join button opens a
 * two-step popup. initData builds the list, header and popup, and refresh and load-more gestures
 * end at once as failed without loading anything. Tapping join resets the popup to its apply step
 * with a three-column photo grid; the popup button then switches to a payment step, and a second
 * press sets the header text to the joined string and closes it. selectList holds the chosen
 * photos plus a trailing empty LocalMedia that acts as the add cell, grid taps open the picker
 * with request code 188, and onActivityResult rebuilds the grid from its result. Tapping a list
 * row opens SubsidizeActivity.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.GrideAdapter;
import com.belrimex.profitfriends.adapter.HelpAdapter;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.selectphoto.PictureSelct;
import com.belrimex.profitfriends.selectphoto.PictureSelector;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.fragment.HelpFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息-我的求助
 */
public class Personal_help_Activity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    /**
     * The popup views below are looked up in initData, but mPopPicRecyclerView and mGrideAdapter
     * are set only when join is tapped, so initPopPic must run after that lookup.
     */
    HelpAdapter mHelpAdapter;
    private TextView tv_help_join;
    CustomPopupWindow popupWindow;
    TextView pop_contant;
    LinearLayout pop_paytype;
    LinearLayout pop_apply;
    SwipeMenuRecyclerView mPopPicRecyclerView;
    GrideAdapter mGrideAdapter;
    /**
     * Chosen photos, at most six grid cells, ending with an empty LocalMedia as the add cell while
     * fewer than six.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Gives the space the status bar's height so the content starts below the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_viewtitle));
    }

    protected void initData() {
        // A fixed list of eight strings feeds HelpAdapter; no data is fetched.
        ArrayList<String> list = new ArrayList<>();

        list.add("1");
        list.add("1");
        list.add("0");
        list.add("1");
        list.add("0");
        list.add("0");
        list.add("0");
        list.add("1");

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated with no parent and added before the adapter is set; its join
        // button is kept so its text can change after joining.
        View view = LayoutInflater.from(this).inflate(R.layout.header_help, null);
        tv_help_join = view.findViewById(R.id.tv_help_join);
        tv_help_join.setOnClickListener(this);
        mSwipeMenuRecyclerView.addHeaderView(view);
        mHelpAdapter = new HelpAdapter(R.layout.item_help, list);
        mSwipeMenuRecyclerView.setAdapter(mHelpAdapter);
        mHelpAdapter.setOnItemClickListener(this);
        // Both gestures finish at once as failed, since this screen has nothing to load.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }
        });

        popupWindow = new CustomPopupWindow(this);
        View popView = popupWindow.getPopView();
        pop_contant = popView.findViewById(R.id.pop_contant);
        pop_paytype = popView.findViewById(R.id.pop_paytype);
        pop_apply = popView.findViewById(R.id.pop_apply);

        popupWindow.commitBt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text tells the step: the apply-step text moves to the payment step by
                // retitling and showing only pop_paytype, and any other text means the payment
                // step, so the press marks the join done and closes the popup.
                if (ObjectUtils.equals(popupWindow.getBtinfo(), getString(R.string.help_pop_bt))) {
                    popupWindow.updatePop(getString(R.string.help_poppay_title), getString(R.string.help_poppay_bt));
                    pop_contant.setVisibility(View.GONE);
                    pop_apply.setVisibility(View.GONE);
                    pop_paytype.setVisibility(View.VISIBLE);
                } else {
                    tv_help_join.setText(getString(R.string.help_joined));
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Returns a new HelpFragment; position is not used.
     */
    public static HelpFragment newInstance(int position) {
        return new HelpFragment();
    }

    @Override
    public void onClick(View view) {
        if (isMultiClick()) {
            switch (view.getId()) {
                case R.id.tv_help_join:
                    // Each open resets the popup to the apply step with a fresh photo grid,
                    // whatever step it was left on.
                    if (!ObjectUtils.isEmpty(popupWindow)) {
                        popupWindow.updatePop(getString(R.string.help_pop_title), getString(R.string.help_pop_bt));
                        // Must be looked up before initPopPic, which sets this grid's layout and
                        // adapter.
                        mPopPicRecyclerView = popupWindow.getPopView().findViewById(R.id.recyclerView);
                        pop_contant.setVisibility(View.GONE);
                        pop_apply.setVisibility(View.VISIBLE);
                        pop_paytype.setVisibility(View.GONE);
                        initPopPic();
                        popupWindow.showPop();
                    }
                    break;
            }
        }
    }

    private void initPopPic() {
        // Starts with only the add cell, so the grid shows one tile.
        selectList.clear();
        selectList.add(new LocalMedia());
        mPopPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectList);
        mPopPicRecyclerView.setAdapter(mGrideAdapter);
        mGrideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    // An empty list goes to the picker as is; otherwise the add cell is dropped
                    // first so only real photos are passed: 3 photos plus the add cell (4) become
                    // 3, and at 6 the last is removed only if its path is empty, so six real
                    // photos stay.
                    if (ObjectUtils.isEmpty(selectList)) {
                        PictureSelct.showPicture(Personal_help_Activity.this, selectList, 188);
                    } else {
                        if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 6) {
                            selectList.remove(selectList.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectList) && selectList.size() == 6) {
                            if (ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())) {
                                selectList.remove(selectList.size() - 1);
                            }
                        }
                        PictureSelct.showPicture(Personal_help_Activity.this, selectList, 188);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK replaces the list; a cancelled picker gets its add cell back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片回调
                case 188:
                    // The picker's result replaces the list: 4 photos returned get an add cell for
                    // 5 entries, while 6 returned get none, so the grid is full.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 6) {
                        selectList.add(new LocalMedia());
                    }
                    mGrideAdapter.setNewData(selectList);
                    break;
            }
        } else if (requestCode == 188 && selectList.size() < 6) {
            selectList.add(new LocalMedia());
            mGrideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isMultiClick()) {
            // Any row, whatever its position, opens SubsidizeActivity.
            startActivity(new Intent(this, SubsidizeActivity.class));
        }
    }
}
