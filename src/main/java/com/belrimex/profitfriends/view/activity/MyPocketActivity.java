/*
 * Shows the user's red-packet list in a pull-to-refresh, load-more recycler and opens a poster
 * dialog for a tapped card. refreshWelfare fetches page 1, first from cache and then from the
 * network, and replaces welfareList. loadWelfare appends the page held in page, and both decide
 * from the list size against limit whether load-more stays enabled. A card's child click posts its
 * id and kind to the popup endpoint and shows a PosterDialog when a popup URL comes back; on a
 * failed response, error code 102 hands the message to reLogin.
 */
package com.belrimex.profitfriends.view.activity;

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
import com.belrimex.profitfriends.adapter.MyPocketAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.model.MyPacketModel;
import com.belrimex.profitfriends.view.model.WelfarepopModel;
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
 * 红包
 */

public class MyPocketActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set once a cached first page has been shown, so a cached response is replayed through
     * onSuccess at most once per activity instance and not on every later pull-to-refresh.
     */
    private boolean isInitCache = false;
    /**
     * Next page for load-more. A successful refresh resets it to 2, since refresh itself fetches
     * page 1.
     */
    private int page = 2;
    /**
     * Holds the most recently created poster; each successful popup request replaces it with a new
     * dialog.
     */
    private PosterDialog posterDialog;
    /**
     * Backing list of the adapter: refresh clears and refills it, load-more appends to it, and a
     * child click reads an item from it by adapter position; every change is followed by
     * notifyDataSetChanged.
     */
    ArrayList<MyPacketModel> welfareList = new ArrayList<>();
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    MyPocketAdapter mMyPocketAdapter;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.lv_pocketno)
    LinearLayout mLvPocketno;
    /**
     * Text view found inside the footer that sits under the list.
     */
    TextView tv_footview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initView and initData use the bound views.
        setContentView(R.layout.activity_pocket);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Makes the spacer as tall as the status bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.welfare_redpocket));

    }

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent, so the XML root's layout params are dropped; the next line sets
        // full width and wrap-content height explicitly.
        View footview = LayoutInflater.from(this).inflate(R.layout.footview_mypocket, null);
        footview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_footview = (TextView) footview.findViewById(R.id.tv_footview);
        mSwipeMenuRecyclerView.addFooterView(footview);


        // The adapter wraps welfareList itself, so the network callbacks only change that list and
        // notify the adapter.
        mMyPocketAdapter = new MyPocketAdapter(R.layout.item_mypocket, welfareList);
        mSwipeMenuRecyclerView.setAdapter(mMyPocketAdapter);
        mMyPocketAdapter.setOnItemClickListener(this);
        mMyPocketAdapter.setOnItemChildClickListener(this);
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
        // The first page is loaded right away, after the adapter and both gesture listeners are in
        // place.
        refreshWelfare();
    }

    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<MyPacketModel>>>(){}.getType();
        // Always asks for page 1 with limit; with FIRST_CACHE_THEN_REQUEST, OkGo can deliver a
        // cached copy to onCacheSuccess before the network result reaches onSuccess.
        OkGo.<BaseModel<List<MyPacketModel>>>post(ApiConfig.getApi(ApiConfig.myRedpacket)).tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MyPacketModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<List<MyPacketModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MyPacketModel>>> response) {

                        // Any successful non-empty body replaces the list, even when its data is
                        // empty, in which case the list ends up empty and the server's message is
                        // shown.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            welfareList.clear();
                            // Page 1 replaced the list, so the next load-more asks for page 2.
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mMyPocketAdapter.notifyDataSetChanged();

                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 goes to reLogin with the server message instead
                                // of a toast.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Both indicators are closed whichever gesture is showing, and this also
                        // runs when a cached page is replayed.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // A full first page keeps load-more on: with limit 10, 10 items enable it
                        // and 7 disable it. After a failed response the old list stays and is
                        // judged the same way.
                        if (!ObjectUtils.isEmpty(welfareList) && welfareList.size() >= limit) {
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<MyPacketModel>>> response) {
                        super.onCacheSuccess(response);
                        // Only a successful cache with non-empty data is replayed, and only the
                        // first time; later refreshes wait for the network result.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<MyPacketModel>>> response) {
                        LogUtils.e(response.getException());
                        // On network failure the list and page stay as they were; only the
                        // indicators are closed as failed.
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
        Type type = new TypeToken<BaseModel<List<MyPacketModel>>>(){}.getType();
        // The page parameter is read here, before onStart increments the field, so the request
        // carries the current value.
        OkGo.<BaseModel<List<MyPacketModel>>>post(ApiConfig.getApi(ApiConfig.myRedpacket)).tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MyPacketModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<MyPacketModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // From here on, page points one past the page being fetched; the failure
                        // paths undo this.
                        page += 1;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MyPacketModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // An empty data list counts as the end, the same as a failure.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            welfareList.addAll(response.body().getData());
                            mMyPocketAdapter.notifyDataSetChanged();
                            // page - 1 is the number of pages now loaded, so this checks that
                            // every page was full. With limit 10, after fetching page 2 (page now
                            // 3), 20 items keep load-more on and 14 turn it off.
                            if (!ObjectUtils.isEmpty(welfareList) && welfareList.size() >= (limit * (page - 1))) {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                            } else {

                                mSmartRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            mSmartRefreshLayout.setEnableLoadMore(false);
                            // Undoes the onStart increment, leaving page at the page just
                            // requested.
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
                    public void onError(Response<BaseModel<List<MyPacketModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Reverts the onStart increment so the next load-more asks for the page
                        // that failed; setEnableLoadMore is not touched, so the gesture can be
                        // tried again.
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
        isMultiClick();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_card child is handled, and position indexes welfareList directly because
        // that list is the adapter's data.
        switch (view.getId()) {
            case R.id.tv_card:
                // The popup request is sent only when isMultiClick() returns true.
                if (isMultiClick()) {
                    getWelfarepPop(welfareList.get(position));
                }

                break;

        }
    }

    /**
     * 获取广告弹窗
     *
     * @param myPacketModel
     */
    private void getWelfarepPop(MyPacketModel myPacketModel) {
        Type type = new TypeToken<BaseModel<WelfarepopModel>>(){}.getType();
        // type is always 1 here; id and kind come from the tapped item.
        OkGo.<BaseModel<WelfarepopModel>>post(ApiConfig.getApi(ApiConfig.welfarePop)).tag(this)
                .params("id", myPacketModel.getId())
                .params("type", 1)
                .params("kind", myPacketModel.getKind())
                .execute(new JsonCallback<BaseModel<WelfarepopModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<WelfarepopModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<WelfarepopModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // Without a popup URL, nothing is shown and no message appears.
                                if (!ObjectUtils.isEmpty(response.body().getData().getPopupUrl())) {
                                    // A new dialog is built for each successful response and kept
                                    // in posterDialog.
                                    posterDialog = new PosterDialog(MyPocketActivity.this, MyPocketActivity.this);
                                    posterDialog.setUrlData(response.body().getData());
                                    posterDialog.show();
                                }
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }

                        } else {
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
                    public void onError(Response<BaseModel<WelfarepopModel>> response) {
                        // A network failure is only logged, and the user sees nothing.
                        LogUtils.e(response.getException());

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

}
