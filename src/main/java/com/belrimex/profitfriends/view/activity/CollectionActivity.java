/*
 * Shows a paged list of donation entries from the helpDonationList endpoint (type 1) in a
 * pull-to-refresh list, and opens ParticipateCollectionActivity for a tapped entry. initData gives
 * the adapter donationList, which the adapter and both request methods share, then starts with
 * refreshDonation. refreshDonation asks for page 1, may show a cached reply first, and replaces
 * the list; loadDonation appends the page held in page. Both end the refresh layout's pending
 * animations and decide whether load-more stays on. Error code 102 leads to reLogin, and other
 * server errors show their message.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.DonationningAdapter;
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

public class CollectionActivity extends BaseActivity {


    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Next page number to ask for on load-more. A refresh that replaces the list sets it to 2. Each
     * load-more raises it when the request starts and lowers it again on failure or an empty page.
     */
    private int page = 2;

    /**
     * Set once a cached page-1 reply has been shown, so later refreshes skip the cache and wait
     * for the network reply.
     */
    private boolean isInitCache = false;

    /**
     * The adapter is given this instance, so the code only clears and appends it and never
     * reassigns it.
     */
    ArrayList<DonationModel> donationList = new ArrayList<>();
    DonationningAdapter mDonationningAdapter;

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
        setTitle(getString(R.string.help_viewtitle));
    }

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDonationningAdapter = new DonationningAdapter(R.layout.item_collection, donationList);
        mSwipeMenuRecyclerView.setAdapter(mDonationningAdapter);
        mDonationningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    // Only entries with a non-empty id open the detail screen; the id is passed as
                    // the donationId extra.
                    if (!ObjectUtils.isEmpty(donationList.get(position).getId())) {
                        Intent intent = new Intent(CollectionActivity.this, ParticipateCollectionActivity.class);
                        intent.putExtra("donationId", donationList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });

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
        // The first load uses the refresh path, so page 1 fills the list and page stays at 2 for
        // the first load-more.
        refreshDonation();
    }

    /**
     * Requests page 1 with type 1 and the same limit as load-more. With FIRST_CACHE_THEN_REQUEST,
     * OkGo first hands any cached reply to onCacheSuccess, then the network reply to onSuccess or
     * onError.
     */
    private void refreshDonation() {
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise drop, so JsonCallback can parse the body into BaseModel<List<DonationModel>>.
        Type type = new TypeToken<BaseModel<List<DonationModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .params("type", 1)
                .execute(new JsonCallback<BaseModel<List<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Turns load-more back on in case an earlier load ended the list with
                        // no-more-data.
                        mSmartRefreshLayout.setNoMoreData(false);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<DonationModel>>> response) {
                        // The list is replaced only when the reply carries non-empty data; an
                        // empty or failed reply keeps the current entries.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            donationList.clear();
                            // Page 1 now fills the list, so the next load-more asks for page 2.
                            page = 2;
                            donationList.addAll(response.body().getData());
                            mDonationningAdapter.notifyDataSetChanged();
                        } else {
                            // A missing body shows nothing; code 102 goes to reLogin, and any
                            // other failure shows the server message as a toast.
                            if (!ObjectUtils.isEmpty(response.body()))
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                        }
                        // Both indicators end whatever the outcome, since this method can answer
                        // either gesture.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Fewer entries than limit means the first page was not full. For example,
                        // with limit 10, 7 entries turn load-more off, while 10 leave it on.
                        if (ObjectUtils.isEmpty(donationList) || donationList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }

                    }

                    // Only the first non-empty cached reply in the activity's life goes through
                    // onSuccess, which also resets page to 2. Later cached replies are ignored,
                    // and the network reply still follows and replaces the list.
                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<DonationModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                if (!isInitCache) {
                                    onSuccess(response);
                                    isInitCache = true;
                                }

                            }
                        }
                    }


                    @Override
                    public void onError(Response<BaseModel<List<DonationModel>>> response) {
                        // On failure the list and page stay as they were, and both indicators end
                        // as failed.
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

    /**
     * Requests the page number held in page, without cache, and appends what comes back.
     */
    private void loadDonation() {
        Type type = new TypeToken<BaseModel<List<DonationModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", 1)
                .execute(new JsonCallback<BaseModel<List<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // page is raised before the reply arrives, so after asking for page 2 it
                        // reads 3; each failure path steps it back.
                        page += 1;

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<DonationModel>>> response) {

                        // Both indicators end first, before the reply is examined.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            donationList.addAll(response.body().getData());
                            mDonationningAdapter.notifyDataSetChanged();

                            // After loading page p, page holds p+1, so limit*(page-1) is the count
                            // that p full pages would give. With limit 10 after page 2, page is 3,
                            // and fewer than 20 entries means this page was short, so load-more
                            // stops.
                            if (ObjectUtils.isEmpty(donationList) || donationList.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or failed page turns load-more off and steps page back, so
                            // the same page is asked for next time.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page -= 1;
                            if (!ObjectUtils.isEmpty(response.body()))
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<List<DonationModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // The request failed, so page is stepped back to the number just tried.
                        page -= 1;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();


                    }
                });
    }
}
