/*
 * Shows a paged list of past donation cases, with pull-to-refresh and load-more. initData wires
 * the recycler, header and listeners, then calls refreshDonation, which asks the donation list
 * endpoint for page 1 and replaces donationModel. loadDonation asks for the next page and appends
 * to it. Both share donationModel with the adapter and the page counter, and both close the
 * refresh layout's indicators when they end. A cached page 1 is shown once, before the network
 * answer arrives. Tapping a row opens ParticipateCollectionActivity with that donation's id.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.HistroryRecordAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.DonationModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史爱心捐助案例
 */

public class HistoryRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    /**
     * Next page number for load more. A refresh that replaces the list sets it to 2, each load
     * more increments it on start, and a failed load steps it back.
     */
    private int page = 2;
    /**
     * Set after the first cached response has been shown, so later refreshes that hit the cache
     * again ignore it and wait for the network answer.
     */
    private boolean isInitCache = false;
    /**
     * Made visible once a refresh fills the list; nothing here hides it again.
     */
    private TextView mTvHeaderTitle;

    HistroryRecordAdapter mHistroryRecordAdapter;
    /**
     * Backing list shared by reference with mHistroryRecordAdapter; every change to it is followed
     * by notifyDataSetChanged.
     */
    ArrayList<DonationModel> donationModel = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Sizes the spacer to the status bar height so the content starts below the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_viewtitle));
    }

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inflated view is added as the list's header and carries the title shown above the
        // cases.
        View footerView = LayoutInflater.from(this).inflate(R.layout.help_headertitle, null);
        // Inflated without a parent, so it is given explicit full-width, wrap-height layout
        // params.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvHeaderTitle = (TextView) footerView.findViewById(R.id.tv_header_title);
        mTvHeaderTitle.setText("历史爱心捐助案例");
        mSwipeMenuRecyclerView.addHeaderView(footerView);

        mHistroryRecordAdapter = new HistroryRecordAdapter(R.layout.item_help_new, donationModel);
        mSwipeMenuRecyclerView.setAdapter(mHistroryRecordAdapter);
        mHistroryRecordAdapter.setOnItemClickListener(this);
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDonation();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDonation();
            }
        });
        // The first load runs the same path as a pull-to-refresh, so page 1 comes from the cache
        // first and then from the network.
        refreshDonation();
    }

    // 获取赠送爱心记录
    private void refreshDonation() {
        Type type = new TypeToken<BaseModel<List<DonationModel>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST delivers any cached response through onCacheSuccess and then
        // sends the request, whose answer arrives in onSuccess or onError.
        OkGo.<BaseModel<List<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList)).tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .params("type", 10)
                .execute(new JsonCallback<BaseModel<List<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clearing no-more-data lets load more run again after an earlier end of
                        // list.
                        mSmartRefreshLayout.setNoMoreData(false);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<DonationModel>>> response) {
                        // Only a body with non-empty data replaces the list; an empty or failed
                        // answer leaves the current rows in place.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())) {
                            donationModel.clear();
                            // Refresh asked for page 1, so the next load more must ask for page 2.
                            page = 2;
                            donationModel.addAll(response.body().getData());
                            mHistroryRecordAdapter.notifyDataSetChanged();
                            if (!ObjectUtils.isEmpty(donationModel))
                                mTvHeaderTitle.setVisibility(View.VISIBLE);
                        } else {
                            // Error code 102 sends the user to reLogin with the server message.
                            // Any other body error is shown as a toast, and a missing body shows
                            // nothing.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102)
                                    reLogin(response.body().getErrorMsg());
                                else MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                        // Closes both the refresh and the load-more indicators before the
                        // end-of-list check.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Fewer rows than limit means page 1 was the only page. With limit 10 and
                        // 7 rows, load more is disabled; with 10 rows it stays enabled.
                        if (ObjectUtils.isEmpty(donationModel) || donationModel.size() < limit)
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else
                            mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<DonationModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())
                                    && !isInitCache) {
                                // Reuses onSuccess so cached rows go through the same path, which
                                // also closes the refresh indicator before the network answer
                                // arrives.
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<DonationModel>>> response) {
                        LogUtils.e(response.getException());
                        // Closes both indicators as failed; the list and page are left unchanged.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    //获取赠送爱心记录
    private void loadDonation() {
        Type type = new TypeToken<BaseModel<List<DonationModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList)).tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", 10)
                .execute(new JsonCallback<BaseModel<List<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<DonationModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())) {
                            donationModel.addAll(response.body().getData());
                            mHistroryRecordAdapter.notifyDataSetChanged();
                            // After the increment, page - 1 pages have been requested, so limit *
                            // (page - 1) rows are expected. With limit 10, after asking for page 2
                            // page is 3, and fewer than 20 rows means this was the last page.
                            if (ObjectUtils.isEmpty(donationModel) || donationModel.size() < limit * (page - 1))
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // An empty or failed answer ends load more and steps page back to the page
                        // just asked for.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        page--;

                        if (!ObjectUtils.isEmpty(response.body())) {
                            if (response.body().getErrorCode() == 102)
                                reLogin(response.body().getErrorMsg());
                            else MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<DonationModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Undoes the onStart increment so the next load more asks for the same
                        // page again.
                        page--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isMultiClick()) {
            // position is taken one lower because the single header view added in initData sits
            // before the first case. A row whose id is empty opens nothing.
            if (!ObjectUtils.isEmpty(donationModel.get(position - 1).getId())) {
                Intent mIntent = new Intent(this, ParticipateCollectionActivity.class);
                mIntent.putExtra("donationId", donationModel.get(position - 1).getId());
                startActivity(mIntent);
            }
        }
    }
}
