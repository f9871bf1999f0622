/*
 * Shows a paged list of merchant discount items in a pull-to-refresh list and opens a detail
 * screen when an item is tapped. initData wires the list and the refresh callbacks, then calls
 * refreshWelfare, which fetches page 1 (cache first, then network) and replaces welfareList.
 * loadWelfare appends later pages, using the shared page counter. Both paths stop the refresh
 * layout's indicators, set its no-more-data state and post sticky integer events on EventBus. A
 * String event equal to the merchant title string starts a fresh refresh.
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
import com.belrimex.profitfriends.adapter.MerchantDiscountAdapter;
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
 * 商家优惠 fragment
 */
public class MerchantDiscountFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    /**
     * Shares welfareList with the list view. It stays null until initData runs, and Event checks
     * this before refreshing.
     */
    MerchantDiscountAdapter mMerchantDiscountAdapter;
    /**
     * Set after the first cached page is shown, so later cache hits are not applied over the list.
     */
    private boolean isInitCache = false;
    /**
     * Next page that load-more will request. A refresh that replaces the list sets it to 2 because
     * the refresh itself fetches page 1.
     */
    private int page = 2;

    /**
     * Backing list handed to the adapter. It is changed in place with clear and addAll and the
     * adapter is then notified, so the adapter keeps seeing the same list object.
     */
    ArrayList<WelfareModel> welfareList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so the String refresh event can arrive before initData has run.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取Fragment 实例对象
     */
    public static MerchantDiscountFragment newInstance(int sectionNumber) {
        MerchantDiscountFragment fragment = new MerchantDiscountFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kindsbenefits, container, false);
        // Fills both @Bind fields from the inflated view. initData uses both of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMerchantDiscountAdapter = new MerchantDiscountAdapter(R.layout.item_welfare,welfareList);
        mSwipeMenuRecyclerView.setAdapter(mMerchantDiscountAdapter);
        mMerchantDiscountAdapter.setOnItemClickListener(this);

        // Pull-down fetches page 1 again. Pull-up requests the next page.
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

        // Initial load. With the cache mode used in refreshWelfare, cached data may appear before
        // the network result.
        refreshWelfare();
    }

    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // Tagged with the fragment so OkGo can group the request by tag. FIRST_CACHE_THEN_REQUEST
        // hands any cached response to onCacheSuccess before the network response reaches
        // onSuccess.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit",limit)
                .params("type",1)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clearing the no-more flag lets paging start again.
                        mSmartRefreshLayout.setNoMoreData(false);
                        // Sticky integer events follow the load state: 10 is posted on start, 7
                        // when a response is handled and 8 on error.
                        EventBus.getDefault().postSticky(10);
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        // A successful body replaces the whole list even when its data is empty.
                        // In that case the server message is shown as a toast and the list ends up
                        // empty.
                        if(response.isSuccessful() && !ObjectUtils.isEmpty(response.body())){
                            welfareList.clear();
                            // This refresh asked for page 1, so the next load-more must ask for
                            // page 2.
                            page = 2;
                            if(!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                            }else{
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mMerchantDiscountAdapter.notifyDataSetChanged();
                        }else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 sends the server message to reLogin. Other
                                // failures only show a toast, and the list keeps its old items.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Both indicators are finished because either a refresh or a load-more may
                        // be showing when this response lands.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        // Fewer items than one page means page 1 was the last. With limit 10,
                        // seven items switch the footer to no more data, while exactly ten leave
                        // load-more enabled.
                        if (ObjectUtils.isEmpty(welfareList) || welfareList.size()<limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }
                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        super.onCacheSuccess(response);
                        // A cached page is shown only if it has data, and only once per fragment.
                        // Because isInitCache stays true afterwards, later refreshes ignore the
                        // cache and wait for the network.
                        if(response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if(!isInitCache) {
                                onSuccess(response);
                                isInitCache=true;
                            }
                        }
                    }
                    @Override
                    public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                        LogUtils.e(response.getException());
                        // On a network error the list is left as it was, and both indicators
                        // finish in the failed state.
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

    private void loadWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // Unlike refreshWelfare, no cache mode is set for later pages.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.welfareList))
                .tag(this)
                .params("page", page)
                .params("limit",limit)
                .params("type",1)
                .execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Advancing on start keeps page one ahead of the page in flight. For
                        // example, a request for page 2 leaves page at 3.
                        ++page;
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        EventBus.getDefault().postSticky(7);
                        if(response.isSuccessful()  && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())){
                            welfareList.addAll(response.body().getData());
                            mMerchantDiscountAdapter.notifyDataSetChanged();
                            // If every page was full, the list now holds limit*(page-1) items.
                            // With limit 10 and page 3 after loading page 2, fewer than 20 items
                            // means the last page was short, so load-more stops.
                            if (ObjectUtils.isEmpty(welfareList) || welfareList.size() <limit*(page-1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            // An empty or failed result ends paging. Stepping page back makes it
                            // name the page that was just requested again.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            --page;
                            if(!ObjectUtils.isEmpty(response.body())) {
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
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        EventBus.getDefault().postSticky(8);
                        // Stepping back lets the next pull-up ask for the same page again.
                        --page;
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen opens only when isMultiClick returns true and the tapped item has an
        // id.
        if (isMultiClick() && !ObjectUtils.isEmpty(welfareList.get(position).getId())) {
            Intent intent = new Intent(getActivity(), Welfare_Detail_Activity.class);
            // The detail screen receives the item id and the merchant title string.
            intent.putExtra("id", welfareList.get(position).getId());
            intent.putExtra("title", getString(R.string.welfare_merchant_title));
            startActivity(intent);
        }
    }

    /**
     * 接收自定义事件 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
        // Runs on the main thread. Events that arrive before initData has built the adapter are
        // skipped, and only a message equal to the merchant title string triggers a refresh.
        if (!ObjectUtils.isEmpty(msg) && !ObjectUtils.isEmpty(mMerchantDiscountAdapter)&&
                ObjectUtils.equals(msg, getString(R.string.welfare_merchant_title))) {
            refreshWelfare();
        }
    }
}
