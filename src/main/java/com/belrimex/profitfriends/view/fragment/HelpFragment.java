/*
 * Shows the help screen: a list of eight fixed entries under a header with a join button, inside a
 * refresh container whose refresh and load-more end at once as failed. The join button opens a
 * reused popup at an apply step with a three-column grid of picked images; the popup's commit
 * button moves to a payment step, then marks the user joined and closes the popup. The image grid
 * and the picker share selectList, where an empty LocalMedia at the end serves as the add slot,
 * and picker results come back through onActivityResult under request code 188. Tapping a list
 * entry opens SubsidizeActivity.
 */
package com.belrimex.profitfriends.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.GrideAdapter;
import com.belrimex.profitfriends.adapter.HelpAdapter;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.selectphoto.PictureSelct;
import com.belrimex.profitfriends.selectphoto.PictureSelector;
import com.belrimex.profitfriends.view.activity.SubsidizeActivity;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;

    HelpAdapter mHelpAdapter;
    /**
     * Join button in the list header; its text becomes help_joined once the payment step is
     * confirmed.
     */
    private TextView tv_help_join;
    CustomPopupWindow popupWindow;
    /**
     * Grid inside the popup, looked up again each time the popup opens.
     */
    SwipeMenuRecyclerView mPopPicRecyclerView;
    GrideAdapter mGrideAdapter;
    LinearLayout pop_paytype;
    LinearLayout pop_apply;
    TextView pop_contant;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ButterKnife.bind(this, view);
        // Sizes mSpace to the status bar height.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, getString(R.string.help_viewtitle));
        return view;
    }

    @Override
    protected void initData() {
        // Eight fixed strings, each "1" or "0", make up the whole list; HelpAdapter decides how
        // each one is drawn.
        ArrayList<String> helpModels = new ArrayList<>();
        helpModels.add("1");
        helpModels.add("1");
        helpModels.add("0");
        helpModels.add("1");
        helpModels.add("0");
        helpModels.add("0");
        helpModels.add("0");
        helpModels.add("1");
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is inflated without a parent and added to the list before the adapter is set.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_help, null);
        tv_help_join = (TextView) headView.findViewById(R.id.tv_help_join);
        tv_help_join.setOnClickListener(this);
        mSwipeMenuRecyclerView.addHeaderView(headView);
        mHelpAdapter = new HelpAdapter(R.layout.item_help, helpModels);
        mSwipeMenuRecyclerView.setAdapter(mHelpAdapter);
        mHelpAdapter.setOnItemClickListener(this);
        // Nothing is fetched, so refresh and load-more both stop straight away as failed.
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
        // One popup is built per initData and reused for every join tap; its three sections are
        // looked up once here and switched on and off by visibility.
        popupWindow = new CustomPopupWindow(getActivity());
        View popView = popupWindow.getPopView();
        pop_contant = (TextView) popView.findViewById(R.id.pop_contant);
        pop_paytype = (LinearLayout) popView.findViewById(R.id.pop_paytype);
        pop_apply = (LinearLayout) popView.findViewById(R.id.pop_apply);
        // The current step is read from the button text. While it equals help_pop_bt, a press
        // moves to the payment step. Any other text marks the user joined and closes the popup.
        // Changing these strings changes the flow.
        popupWindow.commitBt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


    public static HelpFragment newInstance(int index) {
        HelpFragment helpFragment = new HelpFragment();
        return helpFragment;
    }

    @Override
    public void onClick(View view) {
        if (isMultiClick()) {
            switch (view.getId()) {
                case R.id.tv_help_join:
                    if (!ObjectUtils.isEmpty(popupWindow)) {
                        // Each opening resets the title and button text to the apply step, so the
                        // first commit press goes to the payment step.
                        popupWindow.updatePop(getString(R.string.help_pop_title), getString(R.string.help_pop_bt));
                        mPopPicRecyclerView = (SwipeMenuRecyclerView) popupWindow.getPopView().findViewById(R.id.recyclerView);
                        pop_contant.setVisibility(View.GONE);
                        pop_apply.setVisibility(View.VISIBLE);
                        pop_paytype.setVisibility(View.GONE);
                        // Resets the grid to a single add slot, dropping images picked during an
                        // earlier opening.
                        initPopPic();
                        popupWindow.showPop();
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the popup grid with a new adapter over selectList, which now holds only the add
     * slot. A tap on any cell removes the add slot when it is present and opens the picker with
     * the real picks under code 188.
     */
    private void initPopPic() {
        selectList.clear();
        selectList.add(new LocalMedia());
        mPopPicRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectList);
        mPopPicRecyclerView.setAdapter(mGrideAdapter);
        mGrideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    if (ObjectUtils.isEmpty(selectList)) {
                        PictureSelct.showPicture(HelpFragment.this, getActivity(), selectList, 188);
                    } else {
                        // drop the trailing "add" placeholder before opening the picker
                        if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 6) {
                            selectList.remove(selectList.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectList) && selectList.size() == 6 && ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())) {
                            selectList.remove(selectList.size() - 1);
                        }
                        PictureSelct.showPicture(HelpFragment.this, getActivity(), selectList, 188);
                    }
                }
            }
        });
    }

    /**
     * Picks shown in the grid. onActivityResult replaces this list object, so the grid adapter
     * must be given the new list rather than just notified.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker's result replaces the picks, and an add slot is appended only
                    // while fewer than 6 images are chosen, so 6 picks leave no slot.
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
            Intent intent = new Intent(getActivity(), SubsidizeActivity.class);
            startActivity(intent);
        }
    }
}
