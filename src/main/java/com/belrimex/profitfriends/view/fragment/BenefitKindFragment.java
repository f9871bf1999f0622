/*
 * Lists welfare entries with pull-to-refresh and load-more. initData wires the RecyclerView, the
 * adapter and the SmartRefreshLayout listeners, then calls refreshWelfare. refreshWelfare fetches
 * page 1, shows a cached copy first and replaces welfareList. loadWelfare appends the page held in
 * the page field. Both requests share welfareList, which the adapter renders directly, and page,
 * which refresh resets and load-more advances. Item clicks open Welfare_Detail_Activity, and a
 * String EventBus event matching welfare_benefitkind_title triggers a new refresh.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.BenefitKindAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.model.WelfareModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公益-种类
 */

public class BenefitKindFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    BenefitKindAdapter mBenefitKindAdapter;
    /**
     * Next page to request on load-more. A refresh that replaces the list sets it to 2, and each
     * load-more moves it on by one.
     */
    private int page = 2;//页码
    /**
     * Set after the first non-empty cached response is shown. Cached data therefore passes through
     * onSuccess at most once per fragment instance, and later refreshes ignore their cache
     * callback.
     */
    private boolean isInitCache = false;
    /**
     * Handed to the adapter by reference. Both requests change it in place and then call
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    ArrayList<WelfareModel> welfareList = new ArrayList<>();

    public static BenefitKindFragment newInstance(int type) {
        BenefitKindFragment fg = new BenefitKindFragment();
        return fg;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, which is why Event checks that the adapter
        // has been created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_kindsbenefits, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBenefitKindAdapter = new BenefitKindAdapter(R.layout.item_benefitkind, welfareList);
        mSwipeMenuRecyclerView.setAdapter(mBenefitKindAdapter);
        mBenefitKindAdapter.setOnItemClickListener(this);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshWelfare();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadWelfare();
            }
        });
        refreshWelfare();
    }


    /**
     * 公益-种类-刷新
     */
    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // Always asks for page 1 with the shared limit and type 3. With FIRST_CACHE_THEN_REQUEST,
        // OkGo delivers any cached response to onCacheSuccess before the network result reaches
        // onSuccess.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .params("type", 3)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clears an earlier no-more-data state so load-more works again after a
                        // refresh. Sticky integer events go out as 10 at the start, 7 after a
                        // result and 8 on error.
                        mSmartRefreshLayout.setNoMoreData(false);
                        EventBus.getDefault().postSticky(10);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        // Only a successful response with a body replaces the list, and page
                        // returns to 2 because page 1 is now loaded. A body with empty data leaves
                        // the list cleared and shows the server's error message.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            welfareList.clear();
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mBenefitKindAdapter.notifyDataSetChanged();
                        } else {
                            // Error code 102 hands the server message to reLogin. Any other
                            // failing body only shows its message, and a missing body is silent.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        // Decides whether load-more stays possible. With limit 10, a refresh
                        // returning 7 items marks no more data, while one returning 10 items keeps
                        // loading enabled.
                        if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            // Only a non-empty cache is shown, and only once. It reuses onSuccess
                            // so cached data goes through the same list replacement and footer
                            // logic.
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                        LogUtils.e(response.getException());
                        // A failed refresh stops both indicators with failure and leaves
                        // welfareList and page unchanged.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        EventBus.getDefault().postSticky(8);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    /**
     * 公益-种类-加载
     */
    private void loadWelfare() {

        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // The page param is read here, before onStart runs. The request therefore carries the
        // current page, and page then points at the next one.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", 3)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Advanced as the request starts. Success keeps the increment, and both
                        // failure paths below undo it.
                        page = page + 1;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            welfareList.addAll(response.body().getData());
                            mBenefitKindAdapter.notifyDataSetChanged();
                            // After the increment, page - 1 pages should be loaded, so fewer than
                            // limit * (page - 1) items means the last page was short. With limit
                            // 10 and page 2 just fetched, page is 3: 15 items (under 20) ends
                            // loading, while 20 items leaves it open.
                            if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Empty data or a failed response marks no more data and rolls page
                            // back one, so the unfilled page is not skipped.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            //如果没有获取到数据，页码回滚
                            page = page - 1;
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
                    public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                        // A network error stops both indicators with failure and rolls page back,
                        // so the next load-more retries the same page.
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        EventBus.getDefault().postSticky(8);
                        //如果没有获取到数据，页码回滚
                        page = page - 1;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    /**
     * 条目点击，进入详情
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts only when isMultiClick returns true and the entry has a non-empty id. The detail
        // screen receives that id and the welfare_benefitkind_title string.
        if (isMultiClick()) {
            if (!ObjectUtils.isEmpty(welfareList.get(position).getId())) {
                Intent i = new Intent(getActivity(), Welfare_Detail_Activity.class);
                i.putExtra("id", welfareList.get(position).getId());
                i.putExtra("title", getString(R.string.welfare_benefitkind_title));
                startActivity(i);
            }
        }
    }


    /**
     * EventBus通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (!ObjectUtils.isEmpty(event)) {
            // The adapter check keeps refreshWelfare from running before initData has built the
            // views. The event must equal the welfare_benefitkind_title string exactly.
            if (!ObjectUtils.isEmpty(mBenefitKindAdapter) && ObjectUtils.equals(event, getString(R.string.welfare_benefitkind_title))) {
                refreshWelfare();
            }
        }
    }
}
