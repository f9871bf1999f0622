/*
 * Shows a pull-to-refresh, paged list of news items and opens a tapped item's detail URL in
 * WebViewActivity. initData wires the list, adapter and refresh layout, then calls refreshWelfare.
 * That method asks for page 1, taking a cached copy first and then the network result, and
 * replaces the list. A pull-up calls loadWelfare, which appends the page named by page. Both
 * loaders post to the same endpoint with the base class's limit and share newsList, page and
 * isInitCache. Each one sets the no-more-data state by comparing the item count with limit.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.NewsAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.model.NewsFragmentModel;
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
 * 资讯
 */

public class NewsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.space)
    Space mSpace;
    /**
     * Number of the next page to request. A refresh that replaces the list resets it to 2, each
     * load-more advances it by one, and a failed load steps it back.
     */
    private int page = 2;
    /**
     * Lets a cached response fill the list only once in the fragment's life. Later refreshes
     * ignore their cache hit and wait for the network.
     */
    private boolean isInitCache = false;

    NewsAdapter mNewsAdapter;
    /**
     * Handed to the adapter when it is built and only changed in place after that. Each change is
     * followed by notifyDataSetChanged.
     */
    ArrayList<NewsFragmentModel> newsList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The argument is not read; the result has no arguments set.
     */
    public static NewsFragment newInstance(int type) {
        return new NewsFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attach leaves adding the returned view to the fragment container.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must come first, because mSpace is null until it runs.
        ButterKnife.bind(this, view);
        // Gives the spacer the status bar's height through the base-class helper.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, "资讯");
        return view;
    }

    @Override
    protected void initData() {

        // The adapter and listeners are set before the first refresh, so its result has a place to
        // land and taps work at once.
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsAdapter = new NewsAdapter(R.layout.item_news, newsList);
        mSwipeMenuRecyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(this);
        // Pull-down reloads from page 1; pull-up appends the next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshWelfare();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadWelfare();
            }
        });
        refreshWelfare();
    }

    private void refreshWelfare() {
        // The anonymous TypeToken subclass keeps the full generic type at run time, so
        // JsonCallback can parse the body into a BaseModel holding a list.
        Type type = new TypeToken<BaseModel<List<NewsFragmentModel>>>() {
        }.getType();
        // The request is tagged with this fragment so OkGo can group or cancel it by tag.
        // FIRST_CACHE_THEN_REQUEST delivers any cached copy through onCacheSuccess before the
        // network result.
        OkGo.<BaseModel<List<NewsFragmentModel>>>post(ApiConfig.getApi(ApiConfig.noticeList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<NewsFragmentModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<List<NewsFragmentModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clearing the no-more-data flag lets load-more run again after an earlier
                        // end of list.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<NewsFragmentModel>>> response) {
                        // A successful body replaces the list even when its data is empty. In that
                        // case the list is left cleared and the server's message is shown.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            newsList.clear();
                            // The next load-more asks for page 2.
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                newsList.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }

                            mNewsAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed response the list keeps its items. Code 102 hands the
                            // message to reLogin, any other code only shows it, and a null body
                            // shows nothing.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }

                        // Both finish calls run on every outcome, which closes whichever
                        // indicator, refresh or load-more, is showing.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // A first page shorter than limit means there is no more data. With a
                        // limit of 10, 7 items end load-more, while 10 items leave it enabled.
                        if (ObjectUtils.isEmpty(newsList) || newsList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<NewsFragmentModel>>> response) {
                        super.onCacheSuccess(response);
                        // Cached data goes to onSuccess only when it has items and no cache has
                        // been shown yet. The network result still arrives through onSuccess
                        // afterwards and replaces it.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<NewsFragmentModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loadWelfare() {
        Type type = new TypeToken<BaseModel<List<NewsFragmentModel>>>() {
        }.getType();
        // page is read here, while the request is built, so the request carries it before onStart
        // increments it.
        OkGo.<BaseModel<List<NewsFragmentModel>>>post(ApiConfig.getApi(ApiConfig.noticeList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<NewsFragmentModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<List<NewsFragmentModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // From here until a failure steps it back, page names the page after the
                        // one in flight.
                        page += 1;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<NewsFragmentModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Only a successful response that has items grows the list.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            newsList.addAll(response.body().getData());
                            mNewsAdapter.notifyDataSetChanged();

                            // After the increment, page - 1 pages should be loaded, so a total
                            // below limit * (page - 1) means the last page came back short. With a
                            // limit of 10, asking for page 2 sets page to 3 and expects 20 items;
                            // receiving 4 gives 14, which ends load-more.
                            if (ObjectUtils.isEmpty(newsList) || newsList.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or failed response ends load-more and undoes the increment,
                            // so page again names the page that was asked for.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page -= 1;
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
                    public void onError(Response<BaseModel<List<NewsFragmentModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Undoing the increment from onStart makes the next pull-up ask for the
                        // same page again.
                        page -= 1;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap goes through only when isMultiClick returns true.
        if (!isMultiClick()) {
            return;
        }
        // A tap on an item without a detail URL does nothing.
        if (ObjectUtils.isEmpty(newsList.get(position).getDetailUrl())) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        if (newsList.get(position).getDetailUrl().contains("http")) {
            intent.putExtra("url", newsList.get(position).getDetailUrl());
        } else {
            intent.putExtra("url", "http://" + newsList.get(position).getDetailUrl());
        }
        intent.putExtra("title", "资讯详情");
        startActivity(intent);
    }
}
