/*
 * Shows a paged list of volunteer activities with pull-to-refresh, load-more and a footer button
 * that opens another screen. initData wires up the list, adapter, footer and both refresh
 * listeners, then calls refreshDonation once for the first page. refreshDonation asks for page 1,
 * cache first and then network, and replaces activityList. loadDonation asks for the page held in
 * page and appends to the list. The two share activityList, the adapter and the page counter: a
 * successful refresh resets page to 2, and a load-more raises it when it starts and lowers it
 * again when it brings no data or fails. Tapping an item, or its join button, starts another
 * screen with the item's id.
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
import com.belrimex.profitfriends.adapter.ActivityAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.ActivityModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
 * 类描述   ${帮扶 - 义工}
 * 包名：com.belrimex.profitfriends.view.activity
 */
public class VolunteeringActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.space)
    Space mSpace;
    private TextView mTvBt;
    /**
     * The next page number load-more will request; it starts at 2 because the first refresh always
     * fetches page 1.
     */
    private int page = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_activitytitle));

    }

    ActivityAdapter mActivityAdapter;
    /**
     * Keeps a cached response from being applied more than once while this activity lives.
     */
    private boolean isInitCache = false;
    /**
     * Backing list given to the adapter. Both requests clear it or append to it in place and then
     * call notifyDataSetChanged, and never assign a new list.
     */
    ArrayList<ActivityModel> activityList = new ArrayList<>();

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflating with a null parent gives the footer no layout params, so they are set on the
        // next line to stretch it to the full width.
        View foot = LayoutInflater.from(this).inflate(R.layout.flootbt, null);
        foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvBt = (TextView) foot.findViewById(R.id.tv_bt);
        mTvBt.setOnClickListener(this);
        // The footer carries the tv_bt button, whose clicks go to onClick.
        mSwipeMenuRecyclerView.addFooterView(foot);
        mActivityAdapter = new ActivityAdapter(R.layout.item_activity, activityList, 3);
        mSwipeMenuRecyclerView.setAdapter(mActivityAdapter);
        mActivityAdapter.setOnItemChildClickListener(this);
        mActivityAdapter.setOnItemClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshDonation();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadDonation();
            }
        });
        // Initial load of page 1 when the screen opens.
        refreshDonation();
    }

    @Override
    public void onClick(View view) {
        if (!isMultiClick()) return;
        switch (view.getId()) {
            case R.id.tv_bt:
                Intent intent = new Intent(this, MutualActivity_Activity.class);
                startActivity(intent);
                break;
        }
    }

    private void refreshDonation() {
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseModel<List<ActivityModel>>, which erasure would otherwise lose, so JsonCallback can
        // parse the response into it.
        Type type = new TypeToken<BaseModel<List<ActivityModel>>>() {
        }.getType();
        // With FIRST_CACHE_THEN_REQUEST, a cached response is delivered to onCacheSuccess first,
        // and the network response then goes to onSuccess.
        PostRequest<BaseModel<List<ActivityModel>>> postRequest = OkGo.<BaseModel<List<ActivityModel>>>post(ApiConfig.getApi(ApiConfig.voluntaryList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .params("type", 1);
        postRequest.execute(new JsonCallback<BaseModel<List<ActivityModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<ActivityModel>>, ? extends Request> request) {
                super.onStart(request);
                // Clears any earlier end-of-list state so load-more works again after this
                // refresh.
                mSmartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseModel<List<ActivityModel>>> response) {
                // There are three outcomes: data present replaces the list; a body without data
                // empties the list and reports the error; a missing body leaves the list as it
                // was.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    activityList.clear();
                    // After a fresh page 1, the next load-more must request page 2.
                    page = 2;
                    activityList.addAll(response.body().getData());
                    mActivityAdapter.notifyDataSetChanged();
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    activityList.clear();
                    mActivityAdapter.notifyDataSetChanged();
                    int errorCode = response.body().getErrorCode();
                    // Error code 102 sends the server message to reLogin; any other code shows it
                    // as a toast.
                    if (errorCode == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
                // Both indicators are stopped whichever branch ran above.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);


                // With limit 10, a refresh that returns 7 items marks the end of the list; one
                // that returns 10 keeps load-more enabled.
                if (ObjectUtils.isEmpty(activityList) || (activityList.size() < limit)) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<BaseModel<List<ActivityModel>>> response) {
                super.onCacheSuccess(response);
                // Only non-empty cached data is shown, and only the first time. Passing it to
                // onSuccess reuses the same replace logic, and the network result later overwrites
                // it.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()))
                {
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<ActivityModel>>> response) {
                LogUtils.e(response.getException());
                // A failed refresh leaves the current list on screen.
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
     * Sets no cache mode, and sends the current value of page, which is read before onStart raises
     * it.
     */
    private void loadDonation() {
        Type type = new TypeToken<BaseModel<List<ActivityModel>>>() {
        }.getType();
        PostRequest<BaseModel<List<ActivityModel>>> postRequest = OkGo.<BaseModel<List<ActivityModel>>>post(ApiConfig.getApi(ApiConfig.voluntaryList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", 1);
        postRequest.execute(new JsonCallback<BaseModel<List<ActivityModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<ActivityModel>>, ? extends Request> request) {
                super.onStart(request);
                // After this, page is one past the page being requested, so page - 1 below is the
                // page just fetched.
                page++;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseModel<List<ActivityModel>>> response) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    activityList.addAll(response.body().getData());
                    mActivityAdapter.notifyDataSetChanged();

                    // With limit 10, after fetching page 2, page is 3 and the check is against 20;
                    // a list of 15 items means the last page was short, so load-more stops.
                    if (ObjectUtils.isEmpty(activityList) || (activityList.size() < limit * (page - 1))) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    //无更新数据
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    // Undoes the raise in onStart so the next load-more asks for the same page
                    // again.
                    page--;
                    if (!ObjectUtils.isEmpty(response.body())) {
                        int errorCode = response.body().getErrorCode();
                        if (errorCode == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<List<ActivityModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);

                // Same rollback as an empty result, so a retry asks for the page that failed.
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
        if (!isMultiClick()) return;
        switch (view.getId()) {
            case R.id.tv_activity_join:
                // position indexes activityList directly, and the join screen opens only when that
                // item has a non-empty id.
                if (!ObjectUtils.isEmpty(activityList.get(position).getId())) {
                    Intent intent = new Intent(this, ParticipateCollectionActivity.class);
                    intent.putExtra("activityId", activityList.get(position).getId());
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isMultiClick()) return;
        if (!ObjectUtils.isEmpty(activityList.get(position).getId())) {
            Intent intent = new Intent(this, MutualDetailActivity.class);
            intent.putExtra("activityType", 0);
            intent.putExtra("activityId", activityList.get(position).getId());
            startActivity(intent);
        }
    }

}
