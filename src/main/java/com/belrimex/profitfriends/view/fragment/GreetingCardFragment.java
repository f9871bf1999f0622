/*
 * Shows a paged list of greeting cards inside a pull-to-refresh container, fetched with POST
 * requests to the userPopupList endpoint. A refresh asks for page 1 and replaces the list, showing
 * a cached answer once before the network answer; load-more asks for the page held in page and
 * appends. Both paths write to messageListModels, the same list the adapter shows, and then notify
 * the adapter. Tapping a card that has an id opens a PosterDialog for it. initData reads the views
 * bound in initView, so the view must be created first.
 */
package com.belrimex.profitfriends.view.fragment;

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
import com.belrimex.profitfriends.adapter.GreetingCardAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.model.GreetingCardModel;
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

public class GreetingCardFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    GreetingCardAdapter mGreetingCardAdapter;
    /**
     * Backing list handed to the adapter as the same instance, so clearing or appending here and
     * then calling notifyDataSetChanged is what updates the screen.
     */
    ArrayList<GreetingCardModel> messageListModels = new ArrayList<>();
    /**
     * Holds the next page to request. Refresh sets it to 2 when it replaces the list. Load-more
     * increments it when a request starts and decrements it when the request fails.
     */
    private int page = 2;
    /**
     * Set once a cached first page has been shown; later refreshes in this fragment skip the cache
     * and show only the network answer.
     */
    private boolean isInitCache = false;
    private PosterDialog posterDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a fragment with no arguments; index is not read.
     */
    public static GreetingCardFragment newInstance(int index) {
        GreetingCardFragment partnerFragment = new GreetingCardFragment();
        return partnerFragment;
    }

    /**
     * Inflates the layout and binds mSmartRefreshLayout and mSwipeMenuRecyclerView, which initData
     * and every request callback then use.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greetingcard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGreetingCardAdapter = new GreetingCardAdapter(R.layout.item_greetingcard, messageListModels);
        mSwipeMenuRecyclerView.setAdapter(mGreetingCardAdapter);
        mGreetingCardAdapter.setOnItemClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshMewsPaper();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMewsPaper();
            }
        });
        // Loads the first page right away; the same call serves pull-to-refresh.
        refreshMewsPaper();
    }

    private void refreshMewsPaper() {
        Type type = new TypeToken<BaseModel<List<GreetingCardModel>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST hands any stored answer to onCacheSuccess before the network
        // answer reaches onSuccess, so both callbacks can run for one refresh.
        OkGo.<BaseModel<List<GreetingCardModel>>>post(ApiConfig.getApi(ApiConfig.userPopupList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<GreetingCardModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<GreetingCardModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Re-enables load-more after an earlier short page turned it off.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<GreetingCardModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            // Only a response with a body clears the list; a refresh that fails
                            // keeps what is already shown.
                            messageListModels.clear();
                            // Page 1 now fills the list, so the next load-more asks for page 2.
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                messageListModels.addAll(response.body().getData());
                            } else {
                                // An empty page still clears the list, and the server's message is
                                // shown instead.
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mGreetingCardAdapter.notifyDataSetChanged();
                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 passes the message to reLogin instead of showing
                                // a toast.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // A first page shorter than limit means nothing follows. With limit 10, a
                        // page of 7 cards stops load-more, while a page of 10 leaves it open.
                        if (ObjectUtils.isEmpty(messageListModels) || messageListModels.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<GreetingCardModel>>> response) {
                        super.onCacheSuccess(response);
                        // Goes through onSuccess so the cached cards appear at once, and the
                        // network answer then replaces them. Empty or failed cached answers are
                        // ignored, and after the first use isInitCache blocks the cache for later
                        // refreshes.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<GreetingCardModel>>> response) {
                        LogUtils.e(response.getException());
                        // A network failure ends both indicators as failed and leaves the list and
                        // page unchanged.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loadMewsPaper() {
        Type type = new TypeToken<BaseModel<List<GreetingCardModel>>>() {
        }.getType();
        // No cache mode is set here, and page is read while the request is built, before onStart
        // raises it.
        OkGo.<BaseModel<List<GreetingCardModel>>>post(ApiConfig.getApi(ApiConfig.userPopupList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<GreetingCardModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<GreetingCardModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // From here on, page is one past the page being requested, which the check
                        // in onSuccess relies on.
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<GreetingCardModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            messageListModels.addAll(response.body().getData());
                            mGreetingCardAdapter.notifyDataSetChanged();
                            // page - 1 is the page just loaded, so limit * (page - 1) is the card
                            // count that full pages would give. With limit 10 after loading page
                            // 2, page is 3 and the threshold is 20; a list of 17 cards means page
                            // 2 was short, so load-more stops.
                            if (ObjectUtils.isEmpty(messageListModels) || messageListModels.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or failed page stops load-more and steps page back, so page
                            // again points at the page that returned nothing.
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
                    public void onError(Response<BaseModel<List<GreetingCardModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Steps page back so the next load-more retries the same page.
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
        // Acts only when isMultiClick allows it.
        if (isMultiClick()) {
            // Cards without an id open nothing; otherwise each tap builds a new PosterDialog from
            // the activity, this fragment and the chosen card.
            if (!ObjectUtils.isEmpty(messageListModels.get(position).getId())) {
                posterDialog = new PosterDialog(getActivity(), this);
                posterDialog.setUrlData(messageListModels.get(position));
                posterDialog.show();
            }
        }
    }
}
