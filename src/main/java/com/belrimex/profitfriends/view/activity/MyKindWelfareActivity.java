/*
 * Shows the user's physical-goods welfare entries in a paged, swipeable list with pull-to-refresh
 * and load-more. onCreate sets the layout, then runs initView and initData; initData wires the
 * adapter and the refresh listeners, then starts refreshWelfare. refreshWelfare posts page 1 and
 * replaces welfareList, once from cache, while loadWelfare posts the page held in page and appends
 * to the same list; both then decide whether load-more stays open by comparing the list size with
 * limit. Tapping a row opens a detail screen, and tapping its tv_card child fetches a poster and
 * shows it in a PosterDialog.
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
import com.belrimex.profitfriends.adapter.MyKindWelfareAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.model.MyKindWelfareModel;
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
 * 实物福利
 */
public class MyKindWelfareActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;//刷新加载
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    MyKindWelfareAdapter mMyKindWelfareAdapter;
    /**
     * List shared by the adapter and both request callbacks; refresh clears and refills it,
     * load-more only appends, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<MyKindWelfareModel> welfareList = new ArrayList<>();
    /**
     * Next page number for load-more. A successful refresh fetches page 1 itself and resets this
     * to 2.
     */
    private int page = 2;

    @Bind(R.id.space)
    Space mSpace;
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
        setTitle("实物福利");
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyKindWelfareAdapter = new MyKindWelfareAdapter(R.layout.item_benefitkind, welfareList);
        mSwipeMenuRecyclerView.setAdapter(mMyKindWelfareAdapter);
        mMyKindWelfareAdapter.setOnItemClickListener(this);
        mMyKindWelfareAdapter.setOnItemChildClickListener(this);
        // Pull-down always reloads from page 1 and pull-up fetches the next page; both listeners
        // share page and welfareList.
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

        // First load on creation; with the cache mode used in refreshWelfare, a cached copy can
        // appear before the network answer.
        refreshWelfare();
    }

    /**
     * Reloads the list from page 1. FIRST_CACHE_THEN_REQUEST makes OkGo deliver any cached
     * response to onCacheSuccess before the network result reaches onSuccess, so onSuccess may run
     * for both.
     */
    private void refreshWelfare() {
        Type type = new TypeToken<BaseModel<List<MyKindWelfareModel>>>(){}.getType();
        OkGo.<BaseModel<List<MyKindWelfareModel>>>post(ApiConfig.getApi(ApiConfig.myKindWelfare))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MyKindWelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<MyKindWelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Re-enables load-more before the new first page arrives, since an earlier
                        // call may have marked the list as having no more data.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MyKindWelfareModel>>> response) {
                        // Any non-empty body clears the list, even when its data is empty, so a
                        // refresh returning no rows leaves an empty list and shows the server's
                        // message.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            welfareList.clear();
                            // The request asked for page 1, so the next load-more must ask for
                            // page 2.
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            mMyKindWelfareAdapter.notifyDataSetChanged();
                        } else {
                            // Failed responses leave the old rows in place; error code 102 is
                            // handed to reLogin, any other code shows its message, and a null body
                            // shows nothing.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Both finish calls run on every path, so the header and footer stop
                        // spinning whichever branch was taken.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Fewer rows than one page means nothing more to load: with limit 10, a
                        // refresh of 7 rows closes load-more, while 10 rows leaves it open.
                        if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<MyKindWelfareModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<MyKindWelfareModel>>> response) {
                        // A failed request keeps the current list and page and only stops both
                        // indicators, marked as failed.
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
     * Appends the next page. It sets no cache mode, and the page parameter is read when the
     * request is built, before onStart increments it.
     */
    private void loadWelfare() {
        Type type = new TypeToken<BaseModel<List<MyKindWelfareModel>>>(){}.getType();
        OkGo.<BaseModel<List<MyKindWelfareModel>>>post(ApiConfig.getApi(ApiConfig.myKindWelfare))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MyKindWelfareModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<MyKindWelfareModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // After the increment, page - 1 equals the number of pages the list should
                        // now hold; each failure path below decrements it again so a retry asks
                        // for the same page.
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MyKindWelfareModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                welfareList.addAll(response.body().getData());
                                mMyKindWelfareAdapter.notifyDataSetChanged();
                                // Checks whether the list is short of full pages: with limit 10
                                // and page 2 sent, page is now 3, so a list of 15 rows is under 20
                                // and load-more closes, while 20 rows keeps it open.
                                if (ObjectUtils.isEmpty(welfareList)||welfareList.size()<limit*(page-1)){
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty page ends load-more and rolls page back to the one just
                                // requested.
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
                        } else {
                            // Same handling for an unsuccessful response: load-more ends, page
                            // rolls back, error code 102 goes to reLogin and other codes show
                            // their message.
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
                    public void onError(Response<BaseModel<List<MyKindWelfareModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Unlike the no-data paths, an error leaves load-more enabled, so after
                        // this rollback a new pull-up requests the same page.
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
        // Opens the detail screen only when isMultiClick passes and the row has a non-empty
        // welfareId, which is sent as the id extra along with a fixed title string.
        if (isMultiClick()&& !ObjectUtils.isEmpty(welfareList.get(position).getWelfareId())) {
            Intent intent = new Intent(this, Welfare_Detail_Activity.class);
            intent.putExtra("id", welfareList.get(position).getWelfareId());
            intent.putExtra("title",getString(R.string.welfare_benefitkind_title));
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_card child inside a row is handled; other child ids fall through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.tv_card:
                if (isMultiClick()) {
                    getWelfarepPop(welfareList.get(position));
                }
                break;
        }
    }

    /**
     * Holds the latest poster dialog; each successful poster request replaces it with a new
     * instance.
     */
    private PosterDialog posterDialog;
    private boolean isInitCache = false;
    /**
     * Requests poster data for one entry, sending its id and kind with type 1. A dialog appears
     * only when the data carries a non-empty popupUrl; data without one shows nothing, and missing
     * data shows the server message.
     */
    private void getWelfarepPop(MyKindWelfareModel myKindWelfareModel){
        Type type = new TypeToken<BaseModel<WelfarepopModel>>(){}.getType();
        OkGo.<BaseModel<WelfarepopModel>>post(ApiConfig.getApi(ApiConfig.welfarePop))
                .tag(this)
                .params("id", myKindWelfareModel.getId())
                .params("type", 1)
                .params("kind",myKindWelfareModel.getKind())
                .execute(new JsonCallback<BaseModel<WelfarepopModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<WelfarepopModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<WelfarepopModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                if (!ObjectUtils.isEmpty(response.body().getData().getPopupUrl())) {
                                    posterDialog =new PosterDialog(MyKindWelfareActivity.this,MyKindWelfareActivity.this);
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
                                }else{
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<WelfarepopModel>> response) {
                        // Request errors are only logged; no toast or dialog appears.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


}
