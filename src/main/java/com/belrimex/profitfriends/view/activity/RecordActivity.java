/*
 * Lists the user's donation records in a swipe-menu list inside a pull-to-refresh layout, paging
 * them from the myDonationList endpoint. onCreate sets the layout, then initView fills the title
 * bar and status-bar spacer, and initData wires the list, its header and the refresh listeners
 * before asking for the first page. A pull-down calls refreshDonation, which requests page 1 and
 * replaces recordList; a pull-up calls loadDonation, which requests the current page and appends
 * to it. Both callbacks share recordList, page and the header title's visibility, and each change
 * to the list is followed by notifyDataSetChanged on the adapter.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.RecordAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.RecordModel;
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
 * 我的捐助记录
 */
public class RecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.space)
    Space mSpace;
    RecordAdapter mRecordAdapter;
    /**
     * Set after the first cached response is shown, so cached data reaches the list at most once
     * per activity instance; later refreshes show only network results.
     */
    private boolean isInitCache = false;//是否从缓存中加载
    /**
     * Backing list handed to mRecordAdapter; it is changed in place and then announced with
     * notifyDataSetChanged, so swapping in a new list object would leave the adapter showing the
     * old one.
     */
    ArrayList<RecordModel> recordList = new ArrayList<>();
    /**
     * Page number the next load-more will request; it starts at 2 because every refresh fetches
     * page 1 itself.
     */
    private int page = 2;
    /**
     * Header title, shown only while the last refresh returned records and hidden when it returned
     * none.
     */
    private TextView mTvHeaderTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Makes the spacer as tall as the status bar so the content starts below it.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_myrecord));
    }

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent, so the layout params are set by hand on the next line; a
        // null-parent inflate does not apply the layout's own root params.
        View headerView = LayoutInflater.from(this).inflate(R.layout.headertitle, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
        mRecordAdapter = new RecordAdapter(R.layout.item_record, recordList);
        mSwipeMenuRecyclerView.addHeaderView(headerView);
        mSwipeMenuRecyclerView.setAdapter(mRecordAdapter);
        mRecordAdapter.setOnItemChildClickListener(this);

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
        // The first load on opening is a refresh, which can also show the cached copy before the
        // network answer arrives.
        refreshDonation();
    }
    /**
     * 刷新后
     */
    private void refreshDonation() {
        Type type = new TypeToken<BaseModel<List<RecordModel>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST makes OkGo deliver any cached response to onCacheSuccess first
        // and then the network response to onSuccess; tag(this) groups the request under this
        // activity.
        OkGo.<BaseModel<List<RecordModel>>>post(ApiConfig.getApi(ApiConfig.myDonationList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<RecordModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<RecordModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clearing no-more-data re-enables load-more after an earlier end.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<RecordModel>>> response) {
                        if (response.isSuccessful()) {
                            // A successful response with an empty body changes nothing in the
                            // list; only the refresh and load-more indicators are closed below.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                recordList.clear();
                                // Page 1 replaced the list, so the next load-more asks for page 2.
                                page = 2;
                                // An empty data list still clears the records, shows the server's
                                // message and hides the header, so the screen shows an empty list.
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    recordList.addAll(response.body().getData());
                                    mTvHeaderTitle.setVisibility(View.VISIBLE);
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                    mTvHeaderTitle.setVisibility(View.GONE);
                                }
                                mRecordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 hands the server message to reLogin; any other
                                // failure code only shows the message.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Both indicators are closed because this handler serves the refresh and,
                        // through onCacheSuccess, the cached pass as well.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Fewer records than one page means the server has no more. With limit 10,
                        // 7 records gives 7 < 10 and the footer shows no more data; exactly 10
                        // leaves load-more open.
                        if (ObjectUtils.isEmpty(recordList) || recordList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<RecordModel>>> response) {
                        super.onCacheSuccess(response);
                        // The cached copy is passed on only when it holds data and only the first
                        // time; routing it through onSuccess reuses the same list, header and
                        // footer logic, and the later network result clears and replaces it.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<RecordModel>>> response) {
                        LogUtils.e(response.getException());
                        // A network failure closes both indicators as failed and leaves the list
                        // and page untouched.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 加载后
     */
    private void loadDonation() {
        Type type = new TypeToken<BaseModel<List<RecordModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<RecordModel>>>post(ApiConfig.getApi(ApiConfig.myDonationList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<RecordModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<RecordModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // page is bumped when the request starts, after the request already
                        // captured the old value. Example: page 2 is sent and page becomes 3.
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<RecordModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            recordList.addAll(response.body().getData());
                            mRecordAdapter.notifyDataSetChanged();
                            // limit * (page - 1) is how many records there would be if every page
                            // so far came back full. With limit 10, after asking for page 2 page
                            // is 3, so the threshold is 20; 15 records means the last page was
                            // short and loading ends.
                            if (ObjectUtils.isEmpty(recordList) || recordList.size() < (limit) * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An unsuccessful or empty answer ends load-more and rolls page back,
                            // so page again names the page that was just asked for.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page--;
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<RecordModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Rolling page back on a network error means the next pull-up asks for the
                        // same page again.
                        page--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isMultiClick()) {
            switch (view.getId()) {
            }
        }
    }
}
