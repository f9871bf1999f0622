/*
 * Shows a paged, pull-to-refresh list of the user's welfare items of one type, chosen by the
 * "type" intent extra, and reacts to taps on rows and on a row's card button. initData sets the
 * title, ties the adapter to the shared welfareList, registers the refresh and load-more listeners
 * and then calls refreshWelfare once. refreshWelfare replaces the list with page 1 and sets page
 * to 2, and loadWelfare appends the next page and moves page forward, so load-more relies on an
 * earlier refresh. Both share welfareList, page and the refresh layout's no-more-data state, and
 * an error code of 102 in any reply passes its message to reLogin.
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
import com.belrimex.profitfriends.adapter.MyWelfareAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.model.MyWelfareModel;
import com.belrimex.profitfriends.view.model.WelfarepopModel;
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
 * 优惠券 商户折扣 实物福利
 */
public class MyWelfareActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    MyWelfareAdapter mMyWelfareAdapter;
    /**
     * Next page number that loadWelfare asks for: refreshWelfare sets it to 2, loadWelfare raises
     * it when a request starts and lowers it again when that request fails.
     */
    private int page;
    private PosterDialog posterDialog;

    private int welfareType ; //1,商户折扣 2,优惠券 3，实物福利
    /**
     * Becomes true once a cached page has been shown, so later cache hits in this activity never
     * overwrite the list.
     */
    private boolean isInitCache = false;
    /**
     * Backing list shared with the adapter. It is cleared, refilled or appended in place before
     * the adapter is notified, so the list object itself must not be replaced.
     */
    ArrayList<MyWelfareModel> welfareList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywelfare);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());

    }

    private void initData() {
        // A missing extra gives 0, which matches no title branch but is still sent as the type
        // parameter of every list request.
        welfareType = getIntent().getIntExtra("type", 0);

        if (welfareType==1){
            setTitle("商户折扣");
        }else if (welfareType==2){
            setTitle("优惠券");

        }else if (welfareType==3){
            setTitle("实物福利");

        }

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same welfareList, which is why the callbacks only change the list
        // and call notifyDataSetChanged.
        mMyWelfareAdapter = new MyWelfareAdapter(R.layout.item_merchantdiscount,welfareList);
        mSwipeMenuRecyclerView.setAdapter(mMyWelfareAdapter);

        mMyWelfareAdapter.setOnItemClickListener(this);
        mMyWelfareAdapter.setOnItemChildClickListener(this);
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

        // The first load goes through the refresh path, so page is set to 2 before any load-more
        // can run.
        refreshWelfare();
    }

    /**
     * 刷新优惠券列表
     */
    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<MyWelfareModel>>>() {
        }.getType();

        // Always asks for page 1, and with FIRST_CACHE_THEN_REQUEST OkGo may deliver a stored
        // reply through onCacheSuccess before the network reply reaches onSuccess.
        PostRequest<BaseModel<List<MyWelfareModel>>> myWelfare = OkGo.<BaseModel<List<MyWelfareModel>>>post(ApiConfig.getApi(ApiConfig.myWelfare))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page",1)
                .params("limit", limit)
                .params("type",welfareType);//1,商户折扣 2,优惠券 3，实物福利

        myWelfare.execute(new JsonCallback<BaseModel<List<MyWelfareModel>>>(type) {

            @Override
            public void onStart(Request<BaseModel<List<MyWelfareModel>>, ? extends Request> request) {
                super.onStart(request);

                // The no-more-data flag is cleared so a list that had reached its end can page
                // again.
                mSmartRefreshLayout.setNoMoreData(false);

            }

            @Override
            public void onSuccess(Response<BaseModel<List<MyWelfareModel>>> response) {

                // The list is cleared on any successful reply with a body, even when its data is
                // empty; in that case the server's message is shown and the list stays empty.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())){
                    welfareList.clear();
                    // The refresh asked for page 1, so the next load-more must ask for page 2.
                    page=2;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        welfareList.addAll(response.body().getData());
                    }else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                    mMyWelfareAdapter.notifyDataSetChanged();
                }else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode()==102){
                            reLogin(response.body().getErrorMsg());
                        }else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
                // Both finish calls are made, so whichever gesture is running, refresh or
                // load-more, stops its indicator.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // Fewer rows than limit means page 1 was the last page. For example, with limit
                // 10, 7 rows turn load-more off, while exactly 10 rows keep it on.
                if (ObjectUtils.isEmpty(welfareList)|| welfareList.size()<limit){
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }

            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<MyWelfareModel>>> response) {
                super.onCacheSuccess(response);
                // Only a cached reply that has data is used, and it runs through the same
                // onSuccess path as a network reply.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<MyWelfareModel>>> response) {
                LogUtils.e(response.getException());
                // A failed refresh keeps the list already on screen.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }

    private void loadWelfare(){
        Type type = new TypeToken<BaseModel<List<MyWelfareModel>>>() {
        }.getType();

        // page is read here, before onStart raises it, so the request carries the value left by
        // the last refresh or load.
        PostRequest<BaseModel<List<MyWelfareModel>>> myWelfare = OkGo.<BaseModel<List<MyWelfareModel>>>post(ApiConfig.getApi(ApiConfig.myWelfare))
                .tag(this)
                .params("page",page)
                .params("limit", limit)
                .params("type",welfareType);//1,商户折扣 2,优惠券 3，实物福利

        myWelfare.execute(new JsonCallback<BaseModel<List<MyWelfareModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<MyWelfareModel>>, ? extends Request> request) {
                super.onStart(request);
                page++;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<MyWelfareModel>>> response) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())&& !ObjectUtils.isEmpty(response.body().getData())){
                    welfareList.addAll(response.body().getData());
                    mMyWelfareAdapter.notifyDataSetChanged();
                    // After a refresh page is 2; this request sent 2 and onStart made page 3. With
                    // limit 10 and 10 rows already shown, 4 new rows give 14 < 20, so load-more
                    // ends, while 10 new rows give 20 and it stays on.
                    if (ObjectUtils.isEmpty(welfareList)|| welfareList.size()<limit*(page-1)){
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    // A reply without data ends load-more and undoes the page increment, so the
                    // same page number is requested next time.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    page --;
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode()==102){
                            reLogin(response.body().getErrorMsg());
                        }else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<List<MyWelfareModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                // Undoing the increment without setting no-more-data lets the user retry the same
                // page.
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

        // Only states 0 and 1 open the detail screen; any other state shows an "expired" toast and
        // stops.
        if (welfareList.get(position).getState()!=0 && welfareList.get(position).getState()!=1){
            MyToastUtils.showShort("已过期");
            return;
        }
        // Navigation goes ahead only when isMultiClick() returns true and the row has a non-empty
        // welfare id.
        if (isMultiClick()){
            if (!ObjectUtils.isEmpty(welfareList.get(position).getWelfareId())){


                Intent intent = new Intent(this, Welfare_Detail_Activity.class);
                intent.putExtra("id",  welfareList.get(position).getWelfareId());
                // Only types 1 and 2 add a "title" extra, so type 3 opens the detail screen
                // without one.
                if (welfareType==1){
                    intent.putExtra("title",  getString(R.string.welfare_merchant_title));
                }else if (welfareType==2){
                    intent.putExtra("title",  getString(R.string.welfare_ticket_title));

                }
                startActivity(intent);
            }
        }



    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // Only taps on the tv_card child request a popup; taps on other child views are ignored.
        switch (view.getId()){
            case R.id.tv_card:
                if (isMultiClick()) {
                    getWelfarepPop(welfareList.get(position));

                }
                break;
        }
    }

    /**
     * Posts the row's id and kind, with a fixed type of 1, to the popup endpoint. When the reply
     * carries a non-empty popup URL, it shows that data in a new PosterDialog kept in
     * posterDialog.
     */
    private void getWelfarepPop( MyWelfareModel myWelfareModel) {
        Type type = new TypeToken<BaseModel<WelfarepopModel>>() {
        }.getType();
        PostRequest<BaseModel<WelfarepopModel>> welfareChildType =
                OkGo.<BaseModel<WelfarepopModel>>post(ApiConfig.getApi(ApiConfig.welfarePop))
                        .tag(this)
                        .params("id",myWelfareModel.getId())
                        .params("type",1)
                        .params("kind",myWelfareModel.getKind());

        welfareChildType.execute(new JsonCallback<BaseModel<WelfarepopModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<WelfarepopModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<WelfarepopModel>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        // Data without a popup URL shows nothing and gives no message.
                        if (!ObjectUtils.isEmpty(response.body().getData().getPopupUrl())){
                            posterDialog = new PosterDialog(MyWelfareActivity.this, MyWelfareActivity.this);
                            posterDialog.setUrlData(response.body().getData());
                            posterDialog.show();
                        }
                    }else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode()==102){
                            reLogin(response.body().getErrorMsg());
                        }else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<WelfarepopModel>> response) {
                // Network errors are only logged, so the user gets no feedback for a failed popup
                // request.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
}
