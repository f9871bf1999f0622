/*
 * Shows one of two paged lists of the user's activities in a pull-to-refresh list, chosen by the
 * isJoin intent extra. onCreate sets the layout and sizes the status-bar space, then initData
 * picks the endpoint, title and adapter mode and runs the first refresh. refreshDonation posts
 * page 1 and replaces activityList, showing a cached copy first, while loadDonation posts the
 * current page and appends to that list. The page field is shared by both: a refresh resets it to
 * 2, and load-more advances it at start and steps it back on failure. Tapping a row or its join
 * button opens another screen with the row's id.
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
 * 个人信息-我的活动
 */
public class Personal_VolunteerActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in initData over activityList; both fetch methods change that list and then call
     * notifyDataSetChanged on this adapter.
     */
    ActivityAdapter mActivityAdapter;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    //是否已显示过缓存数据
    private boolean isInitCache = false;
    //下一页页码
    private int page = 2;
    //活动列表
    ArrayList<ActivityModel> activityList = new ArrayList<>();
    /**
     * Read from the intent in initData: 1 selects myVoluntaryNewsList and adapter mode 2, and any
     * other value (0 when the extra is absent) selects myCreateVoluntaryList and mode 1.
     */
    private int isJoin;
    /**
     * Endpoint path set in initData, passed through ApiConfig.getApi by both fetch methods.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Gives the space the status bar's height so the content starts below the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
    }

    private void initData() {
        isJoin = getIntent().getIntExtra("isJoin", 0);
        if (isJoin == 1) {
            url =  ApiConfig.myVoluntaryNewsList;
            setTitle(getString(R.string.volunteer_mycreaterecord));
        } else {
            url =  ApiConfig.myCreateVoluntaryList;
            setTitle(getString(R.string.volunteer_mycreate));
        }

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isJoin == 1) {
            mActivityAdapter = new ActivityAdapter(R.layout.item_myactivity, activityList, 2);
        } else {
            mActivityAdapter = new ActivityAdapter(R.layout.item_myactivity, activityList, 1);
        }

        mSwipeMenuRecyclerView.setAdapter(mActivityAdapter);
        mActivityAdapter.setOnItemChildClickListener(this);
        mActivityAdapter.setOnItemClickListener(this);
        // Pull-down reloads from page 1; pull-up appends the next page.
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

        // The first load takes the cache-first path, so a saved copy can show before the network
        // answers.
        refreshDonation();
    }

    private void refreshDonation() {
        // The TypeToken keeps the full generic type BaseModel<List<ActivityModel>> that
        // JsonCallback parses the JSON into.
        Type type = new TypeToken<BaseModel<List<ActivityModel>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST makes OkGo deliver any cached response to onCacheSuccess before
        // the network response reaches onSuccess; page is fixed at 1 and limit sets the page size.
        PostRequest<BaseModel<List<ActivityModel>>> request = OkGo.<BaseModel<List<ActivityModel>>>post(ApiConfig.getApi(url))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit);

        request.execute(new JsonCallback<BaseModel<List<ActivityModel>>>(type) {

            @Override
            public void onStart(Request<BaseModel<List<ActivityModel>>, ? extends Request> request) {
                super.onStart(request);
                // Re-enables load-more after an earlier "no more data".
                mSmartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<ActivityModel>>> response) {
                // A failed or empty-bodied answer keeps the old list: error code 102 calls reLogin
                // with the server message, other errors are toasted, and a null body shows
                // nothing.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    activityList.clear();
                    // The refresh asked for page 1, so the next load-more asks for page 2.
                    page = 2;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        activityList.addAll(response.body().getData());
                    }
                    mActivityAdapter.notifyDataSetChanged();

                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        }else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
                // Both finish calls run after either branch, so whichever indicator is active
                // stops.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // A short first page means nothing more to load: with limit 10, a page of 7 items
                // closes load-more, while 10 items leave it open.
                if (ObjectUtils.isEmpty(activityList) || activityList.size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<ActivityModel>>> response) {
                super.onCacheSuccess(response);
                // Only a cache hit with data counts, and only once per screen: the first one is
                // passed to onSuccess, which clears the list and resets page, and isInitCache then
                // skips cache hits on later refreshes, which wait for the network.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<ActivityModel>>> response) {
                // A network failure leaves the list and page as they were and stops both
                // indicators as unsuccessful.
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
     * 加载更多
     */
    private void loadDonation() {
        Type type = new TypeToken<BaseModel<List<ActivityModel>>>() {
        }.getType();
        // page is read here, when the request is built, so the onStart increment that follows does
        // not change the page sent.
        PostRequest<BaseModel<List<ActivityModel>>> request =
                OkGo.<BaseModel<List<ActivityModel>>>post(ApiConfig.getApi(url))
                        .tag(this).params("page", page)
                        .params("limit", limit);
        request.execute(new JsonCallback<BaseModel<List<ActivityModel>>>(type) {

            @Override
            public void onStart(Request<BaseModel<List<ActivityModel>>, ? extends Request> request) {
                super.onStart(request);
                // From here on, page names the page after the one in flight, so the failure paths
                // step it back.
                page++;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<ActivityModel>>> response) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    activityList.addAll(response.body().getData());
                    mActivityAdapter.notifyDataSetChanged();
                    // Compares the total with the pages loaded so far: with limit 10, page is 3
                    // after page 2 comes back, so the list should hold 20; 15 items close
                    // load-more, 20 leave it open.
                    if (ObjectUtils.isEmpty(activityList) || activityList.size() < (limit * (page - 1))) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An empty page or failed answer ends paging and undoes the increment made in
                    // onStart.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    page--;
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        }else {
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
                // A network failure keeps paging open but undoes the increment, so the next
                // pull-up asks for the same page again.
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
        // Taps are acted on only when isMultiClick() returns true.
        if (isMultiClick()) {
            switch (view.getId()) {
                // Only the join button is handled; it opens ParticipateCollectionActivity for the
                // row's activityId, and a row without an id opens nothing.
                case R.id.tv_activity_join:
                    if (!ObjectUtils.isEmpty(activityList.get(position).getId())) {
                        Intent intent = new Intent(this, ParticipateCollectionActivity.class);
                        intent.putExtra("activityId", activityList.get(position).getId());
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isMultiClick()) {
            // A row tap opens MutualDetailActivity for that activity; rows without an id are
            // ignored.
            if (!ObjectUtils.isEmpty(activityList.get(position).getId())) {
                Intent intent = new Intent(this, MutualDetailActivity.class);
                // activityType follows the list shown: 1 (club post) for my club posts (isJoin 1), 0 (volunteer activity) for the ones I created.
                intent.putExtra("activityType", isJoin == 1 ? 1 : 0);
                intent.putExtra("activityId", activityList.get(position).getId());
                startActivity(intent);
            }
        }
    }

}
