/*
 * Shows a refreshable, paged list of welfare coupons requested with type 2. initData wires the
 * adapter and the pull listeners, then calls refreshWelfare, which asks for page 1 (cache first,
 * then network) and replaces welfareList. loadWelfare asks for the page held in page and appends
 * to the same list, so the two request paths share welfareList and the page counter. Both paths
 * close the refresh layout's indicators and post sticky integer events on EventBus. A String event
 * equal to the welfare ticket title starts a new refresh, and tapping an item opens the detail
 * activity with that item's id.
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
import com.belrimex.profitfriends.adapter.DiscountCouponAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @introduce 福利票券
 */
public class DiscountCouponFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * These two fields stay null until ButterKnife.bind runs in initView, and unbind sets them
     * back to null.
     */
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    /**
     * The adapter is built over the welfareList instance itself, so the list only changes on
     * screen after notifyDataSetChanged is called.
     */
    DiscountCouponAdapter mDiscountCouponAdapter;
    /**
     * Next page to request on load more. A refresh that replaces the list resets it to 2 because
     * refresh itself loads page 1.
     */
    private int page = 2;
    /**
     * Set once the first cached response has been shown, so later refreshes ignore cache callbacks
     * and show only network results.
     */
    private boolean isInitCache = false;
    /**
     * Backing list for the adapter: refreshWelfare clears and refills it, and loadWelfare appends
     * to it.
     */
    ArrayList<WelfareModel> welfareList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets Event receive String posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kindsbenefits, container, false);
        // Fills the @Bind fields from the inflated layout; initData relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDiscountCouponAdapter = new DiscountCouponAdapter(R.layout.item_welfare, welfareList);
        mSwipeMenuRecyclerView.setAdapter(mDiscountCouponAdapter);
        mDiscountCouponAdapter.setOnItemClickListener(this);


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshWelfare();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadWelfare();
            }
        });

        // First load of the list, which goes through the same cache-then-network path as a pull to
        // refresh.
        refreshWelfare();
    }

    public static DiscountCouponFragment newInstance(int poistion) {
        DiscountCouponFragment fragment = new DiscountCouponFragment();

        return fragment;
    }


    /**
     * 福利票券
     */
    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // Refresh always asks for page 1 with the shared limit and type 2. With
        // FIRST_CACHE_THEN_REQUEST, a cached response is delivered to onCacheSuccess before the
        // network result reaches onSuccess.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList)).tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit).params("type", 2)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clears any earlier no-more-data state so the footer can load more again
                        // after this refresh.
                        mSmartRefreshLayout.setNoMoreData(false);
                        // Posts sticky integer 10 at start; the other callbacks post 7 on success
                        // and 8 on error.
                        EventBus.getDefault().postSticky(10);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        // On failure the list is left as it was. Error code 102 calls reLogin with
                        // the server message, other errors are toasted, and a null body shows
                        // nothing.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }

                        } else {
                            welfareList.clear();
                            // The next load more asks for page 2, whatever page was reached before.
                            page = 2;
                            // An empty data list leaves welfareList cleared and toasts the
                            // server's message.
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mDiscountCouponAdapter.notifyDataSetChanged();
                        }
                        // Both indicators are finished, because this also runs from onCacheSuccess
                        // and the refresh state may come from either gesture.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        // Example: with limit 10, 7 items gives 7 < 10, so the footer shows no
                        // more data; 10 items keeps load more enabled. The check also runs on the
                        // failure path against the list that was kept.
                        if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cache hit that has non-empty data is shown. It goes
                        // through onSuccess, which also resets page to 2.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                        LogUtils.e(response.getException());
                        // Both indicators are finished as failed, whichever gesture started the
                        // request.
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
     * 福利票券加载更多
     */
    private void loadWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // The page value is read into the params when the request is built, before onStart
        // increments it.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList)).tag(this)
                .params("page", page)
                .params("limit", limit).params("type", 2)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Example: with page 2 the request carries 2 and page becomes 3, so the
                        // next load more asks for page 3.
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        // An empty or failed page ends paging and decrements page, so the same
                        // page is asked for again once paging is re-enabled. Error code 102 calls
                        // reLogin; other errors are toasted.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData())) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page--;
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    DiscountCouponFragment.this.reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        } else {
                            welfareList.addAll(response.body().getData());
                            mDiscountCouponAdapter.notifyDataSetChanged();
                            // Example: limit 10; after page 2 succeeds page is 3, so the threshold
                            // is 10 * 2 = 20. With 10 + 6 = 16 items, 16 < 20 ends paging; with 20
                            // items it stays open.
                            if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        EventBus.getDefault().postSticky(8);
                        // Undoes the increment made in onStart, so a retry asks for the same page.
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
        // Opens the detail screen only when isMultiClick returns true and the tapped item has a
        // non-empty id. The id and the welfare ticket title string are passed as extras.
        if (isMultiClick()) {
            if (!ObjectUtils.isEmpty(welfareList.get(position).getId())) {
                Intent intent = new Intent(getActivity(), Welfare_Detail_Activity.class);
                intent.putExtra("id", welfareList.get(position).getId());
                intent.putExtra("title", getString(R.string.welfare_ticket_title));
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String type) {
        // The adapter check skips events that arrive before initData has created it. Only a string
        // equal to the welfare ticket title triggers a refresh.
        if (!ObjectUtils.isEmpty(type) && !ObjectUtils.isEmpty(mDiscountCouponAdapter)) {
            if (ObjectUtils.equals(type, getString(R.string.welfare_ticket_title))) {
                refreshWelfare();
            }
        }
    }
}
