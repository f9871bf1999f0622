/*
 * Shows the volunteer tab: a banner, yearly statistics with a year picker, up to three volunteer
 * activities and a paged three-column news grid. initView inflates and binds the layout, then
 * initData wires the listeners, builds the year list and fires four POST loaders. Those loaders'
 * callbacks fill the shared lists and labels. All four loaders use OkGo's cache-first mode. A
 * per-loader flag lets a cached reply reach the screen only on its first arrival in this fragment
 * instance. Pull-to-refresh repeats the four loaders, while load-more appends further news pages
 * tracked by the page counter.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.ActivityAdapter;
import com.belrimex.profitfriends.adapter.VolunteerAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BannerUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.ClubActivity_Activity;
import com.belrimex.profitfriends.view.activity.MutualActivity_Activity;
import com.belrimex.profitfriends.view.activity.MutualDetailActivity;
import com.belrimex.profitfriends.view.activity.VolunteeringActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.custompopup.CustomBottomPopupWindow;
import com.belrimex.profitfriends.view.model.ActivityModel;
import com.belrimex.profitfriends.view.model.FocusModel;
import com.belrimex.profitfriends.view.model.NewsModel;
import com.belrimex.profitfriends.view.model.StatisticalModel;
import com.belrimex.profitfriends.wheelview.WheelView;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 义工
 */
public class VolunteerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initView and read from initData onward, so
     * none of them may be used before the view exists.
     */
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.customrecycleview)
    CustomRecycleView mCustomRecycleView;
    @Bind(R.id.tv_volunteer_nom)
    TextView mTvVolunteerNom;
    @Bind(R.id.tv_volunteer_time)
    TextView mTvVolunteerTime;
    @Bind(R.id.tv_volunteer_year)
    TextView mTvVolunteerYear;
    @Bind(R.id.tv_volunteer_people)
    TextView mTvVolunteerPeople;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.im_start_activity)
    ImageView mImStartActivity;
    @Bind(R.id.im_start_clubactivity)
    ImageView mImStartClubActivity;
    @Bind(R.id.banner)
    Banner mBanner;
    /**
     * Grid adapter over newsList; the news loaders change that list in place and then call
     * notifyDataSetChanged on this adapter.
     */
    VolunteerAdapter mVolunteerAdapter;
    /**
     * Next news page to request on load-more. A refresh that replaces the list resets it to 2,
     * because the refresh itself loads page 1.
     */
    private int page = 2;

    ActivityAdapter mActivityAdapter;
    /**
     * Holds at most three activities, because refreshVoluntary trims longer replies before adding
     * them.
     */
    ArrayList<ActivityModel> activityList = new ArrayList<>();
    CustomBottomPopupWindow popupWindow;
    /**
     * Year labels shown in the picker, newest first; the index the wheel reports is used directly
     * against this list.
     */
    List<String> wheelViewItems = new ArrayList<>();
    /**
     * Banner entries in display order; a banner click position indexes this list to decide where
     * the click leads.
     */
    List<FocusModel> focusModelList = new ArrayList<>();

    WheelView wheelView;

    /**
     * One flag per cached loader: banner, statistics, activities and news. Each starts false and
     * is set the first time a valid cached reply is applied. After that, later cached replies are
     * ignored and only network replies update the screen.
     */
    private boolean isInitCache = false;
    private boolean isInitdataCache = false;
    private boolean isInitVoluntaryCache = false;
    private boolean isInitGroupCache = false;
    BannerUtil bannerUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volunteer, container, false);
        // Binding must precede every use of the annotated fields, including those in initData.
        ButterKnife.bind(this, view);

        // Sizes the spacer to the status bar height, so the content laid out after it starts below
        // that bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, "义工");
        return view;
    }

    @Override
    protected void initData() {

        initBanner();

        mTvMore.setOnClickListener(this);
        mImStartActivity.setOnClickListener(this);
        mImStartClubActivity.setOnClickListener(this);

        // The popup owns the wheel view, so the wheel is found inside the popup's own view rather
        // than the fragment layout.
        popupWindow = new CustomBottomPopupWindow(getActivity());
        wheelView = (WheelView) popupWindow.getPopView().findViewById(R.id.main_wv);
        wheelView.setOffset(2);
        popupWindow.commitBt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the chosen year label into the year text, then calls statistical, which
                // reads that text back as its year parameter.
                mTvVolunteerYear.setText(wheelViewItems.get(wheelView.getSeletedIndex()));
                popupWindow.dismiss();
                statistical();
            }
        });

        Calendar calendar = Calendar.getInstance();

        // 年份列表：从今年倒序到 2018 年
        for (int i = calendar.get(Calendar.YEAR) - 2018; i >= 0; i--) {

            // Worked example: when the current year is three past 2018, i runs 3, 2, 1, 0. That
            // adds four labels ending in 年, newest first, with 2018年 last.
            wheelViewItems.add(String.valueOf(i + 2018) + "年");
        }
        wheelView.setItems(wheelViewItems);
        // Starts on index 0, the current year, so the first statistics request asks for this year.
        mTvVolunteerYear.setText(wheelViewItems.get(0));
        mTvVolunteerYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showPop();
            }
        });


        // Three columns; nested scrolling is off so this list scrolls with the refresh layout
        // instead of on its own.
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mVolunteerAdapter = new VolunteerAdapter(R.layout.item_volunteer, newsList);
        mSwipeMenuRecyclerView.setAdapter(mVolunteerAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mVolunteerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    // Rows without an id are ignored. Otherwise the detail screen opens with
                    // activityType 1 for a news item, where the activity list below passes 0.
                    if (!ObjectUtils.isEmpty(newsList.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), MutualDetailActivity.class);
                        intent.putExtra("activityType", 1);
                        intent.putExtra("activityId", newsList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        mCustomRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Single-column list of the trimmed activities, using the same detail screen as the news
        // grid.
        mActivityAdapter = new ActivityAdapter(R.layout.item_activity, activityList, 3);
        mCustomRecycleView.setAdapter(mActivityAdapter);
        mCustomRecycleView.setHasFixedSize(true);
        mCustomRecycleView.setNestedScrollingEnabled(false);

        mActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    if (!ObjectUtils.isEmpty(activityList.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), MutualDetailActivity.class);
                        intent.putExtra("activityType", 0);
                        intent.putExtra("activityId", activityList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });

        // Pull-to-refresh reloads the banner, the statistics, the activity list and news page 1.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPic();
                statistical();
                refreshVoluntary();
                refreshVoluntaryNews();
            }
        });
        // Load-more only asks for the next news page; the banner, statistics and activities are
        // not reloaded.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadVoluntaryNews();
            }
        });
        // The first load makes the same four calls as a refresh.
        getPic();
        statistical();
        refreshVoluntary();
        refreshVoluntaryNews();
    }

    public static VolunteerFragment newInstance(int position) {
        VolunteerFragment fragment = new VolunteerFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is acted on only when isMultiClick returns true, the same gate the list item
        // clicks use.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_more://更多活动

                    startActivity(new Intent(getActivity(), VolunteeringActivity.class));
                    break;
                case R.id.im_start_activity://发起互动
                    startActivity(new Intent(getActivity(), MutualActivity_Activity.class));
                    break;
                case R.id.im_start_clubactivity://发起互动
                    startActivity(new Intent(getActivity(), ClubActivity_Activity.class));
                    break;
            }
        }
    }

    private void initBanner() {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click does nothing unless the entry exists, has a redirect type other than 0
                // and has non-empty redirect content. Type 3 posts integer events on the default
                // EventBus, while types 1 and 2 open a web page. Any other type is ignored.
                if (!ObjectUtils.isEmpty(focusModelList) && !ObjectUtils.isEmpty(focusModelList.get(position))
                        && focusModelList.get(position).getRedirectType() != 0 && !ObjectUtils.isEmpty(focusModelList.get(position).getRedirectContent())) {
                    // Content values "1" to "8" each map to fixed events. "5" and "6" post numbers
                    // that differ from their own, and "7" and "8" post two events each, in the
                    // order shown. Any other content posts nothing.
                    if (focusModelList.get(position).getRedirectType() == 3) {
                        if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "1")) {
                            EventBus.getDefault().post(1);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "2")) {
                            EventBus.getDefault().post(2);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "3")) {
                            EventBus.getDefault().post(3);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "4")) {
                            EventBus.getDefault().post(4);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "5")) {
                            EventBus.getDefault().post(12);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "6")) {
                            EventBus.getDefault().post(11);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "7")) {
                            EventBus.getDefault().post(2);
                            EventBus.getDefault().post(15);
                        } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "8")) {
                            EventBus.getDefault().post(11);
                            EventBus.getDefault().post(16);
                        }
                    } else if (focusModelList.get(position).getRedirectType() == 2 || focusModelList.get(position).getRedirectType() == 1) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        if (focusModelList.get(position).getRedirectContent().contains("http")) {
                            intent.putExtra("url", focusModelList.get(position).getRedirectContent());
                        } else {
                            intent.putExtra("url", "http://" + focusModelList.get(position).getRedirectContent());
                        }
                        intent.putExtra("title", "详情");
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * 获取图片列表
     */
    private void getPic() {

        Type type = new TypeToken<BaseModel<List<FocusModel>>>() {
        }.getType();

        // Location parameter "2" selects which set of focus pictures the server returns. With
        // cache-first mode the cached reply comes through onCacheSuccess before the network reply
        // reaches onSuccess.
        PostRequest<BaseModel<List<FocusModel>>> request = OkGo.<BaseModel<List<FocusModel>>>post(ApiConfig.getApi(ApiConfig.focusList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("location", "2");

        request.execute(new JsonCallback<BaseModel<List<FocusModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<FocusModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<FocusModel>>> response) {

                // On valid data the list is replaced and a new BannerUtil rebuilds the banner from
                // it, so banner positions match focusModelList.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    focusModelList.clear();
                    focusModelList.addAll(response.body().getData());

                    bannerUtil = new BannerUtil();
                    bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<String>(), false);

                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Error code 102 goes to reLogin with the server message; any other error
                        // only shows the message as a toast. A reply without a body is silent.
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<FocusModel>>> response) {
                super.onCacheSuccess(response);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//数据请求成功
                    // Reuses onSuccess for the first valid cached reply only. Later cached replies
                    // are skipped, so a refresh shows network data rather than flashing the stale
                    // cache again.
                    if (!isInitCache) {//第一次添加
                        onSuccess(response);
                        isInitCache = true;
                    }

                } else {
                    // An unusable cached reply empties the list and rebuilds the banner with
                    // nothing, which also makes banner clicks do nothing until data arrives.
                    focusModelList.clear();

                    bannerUtil = new BannerUtil();
                    bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<String>(), false);
                }
            }

            @Override
            public void onError(Response<BaseModel<List<FocusModel>>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 活动报名
     */
    private void voluntaryJoin(String activityId) {
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();

        // Sends the activity id as "id"; unlike the loaders it bypasses the cache and shows a
        // progress dialog from start to finish.
        PostRequest<BaseModel<Object>> request = OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.voluntaryUserJoin))
                .tag(this)
                .params("id", activityId);

        request.execute(new JsonCallback<BaseModel<Object>>(type) {
            @Override
            public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<Object>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    // A successful sign-up reloads the activity list so the shown activities
                    // reflect the new state.
                    MyToastUtils.showShort("报名成功");
                    refreshVoluntary();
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
            public void onError(Response<BaseModel<Object>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

        });
    }

    /**
     * 义工统计信息
     */
    private void statistical() {

        // Falls back to the current year when the label is empty, so the request always carries a
        // year.
        if (ObjectUtils.isEmpty(mTvVolunteerYear.getText())) {
            Calendar calendar = Calendar.getInstance();
            mTvVolunteerYear.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "年");
        }

        Type type = new TypeToken<BaseModel<StatisticalModel>>() {
        }.getType();
        // The year parameter is the label with spaces and 年 removed; for example "2018年" is sent
        // as "2018".
        PostRequest<BaseModel<StatisticalModel>> request = OkGo.<BaseModel<StatisticalModel>>post(ApiConfig.getApi(ApiConfig.voluntaryStatistical))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("year", mTvVolunteerYear.getText().toString().replace(" ", "").replace("年", ""));
        request.execute(new JsonCallback<BaseModel<StatisticalModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<StatisticalModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<StatisticalModel>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    // The three totals are put straight into their labels, in the form the server
                    // returns them.
                    mTvVolunteerNom.setText(response.body().getData().getTotalTimes());
                    mTvVolunteerTime.setText(response.body().getData().getTotalLong());
                    mTvVolunteerPeople.setText(response.body().getData().getTotalNum());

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
            public void onCacheSuccess(Response<BaseModel<StatisticalModel>> response) {
                super.onCacheSuccess(response);
                // Same first-cache-only rule as the banner, using its own flag.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//数据请求成功
                    if (!isInitdataCache) {//第一次添加
                        onSuccess(response);
                        isInitdataCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<StatisticalModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 刷新义工活动
     */
    private void refreshVoluntary() {

        Type type = new TypeToken<BaseModel<List<ActivityModel>>>() {
        }.getType();
        // Requests only page 1 with limit 3, because this section shows a short preview and the
        // tv_more link opens the full list.
        PostRequest<BaseModel<List<ActivityModel>>> request = OkGo.<BaseModel<List<ActivityModel>>>post(ApiConfig.getApi(ApiConfig.voluntaryList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", 3);
        request.execute(new JsonCallback<BaseModel<List<ActivityModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<ActivityModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<ActivityModel>>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    activityList.clear();

                    // Keeps the first three items if the server returns more than three, so the
                    // preview never grows past three rows.
                    if (response.body().getData().size() > 3) {
                        activityList.add(response.body().getData().get(0));
                        activityList.add(response.body().getData().get(1));
                        activityList.add(response.body().getData().get(2));

                    } else {
                        activityList.addAll(response.body().getData());

                    }
                    // The "more" link is only ever made visible here, and only once at least one
                    // activity has been shown.
                    if (!ObjectUtils.isEmpty(activityList)) {
                        mTvMore.setVisibility(View.VISIBLE);
                    }

                    mActivityAdapter.notifyDataSetChanged();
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
            public void onCacheSuccess(Response<BaseModel<List<ActivityModel>>> response) {
                super.onCacheSuccess(response);
                // First-cache-only rule for the activity list, using its own flag.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//数据请求成功
                    if (!isInitVoluntaryCache) {//第一次添加
                        onSuccess(response);
                        isInitVoluntaryCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<ActivityModel>>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Shared by the news grid and both news loaders. It is initialised with the object, so it
     * already exists when initData hands it to the adapter.
     */
    ArrayList<NewsModel> newsList = new ArrayList<>();

    /**
     * 获取信息
     */
    private void refreshVoluntaryNews() {

        Type type = new TypeToken<BaseModel<List<NewsModel>>>() {
        }.getType();
        // Always fetches page 1 with the same limit that load-more uses, so the page counter can
        // assume full pages of that size.
        PostRequest<BaseModel<List<NewsModel>>> requet = OkGo.<BaseModel<List<NewsModel>>>post(ApiConfig.getApi(ApiConfig.voluntaryNews))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit);
        requet.execute(new JsonCallback<BaseModel<List<NewsModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<NewsModel>>, ? extends Request> request) {
                super.onStart(request);
                // Re-enables load-more after an earlier no-more-data state.
                mSmartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<NewsModel>>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    // Replaces the list and resets page to 2, so the next load-more asks for the
                    // page after this one.
                    newsList.clear();
                    page = 2;
                    newsList.addAll(response.body().getData());
                    mVolunteerAdapter.notifyDataSetChanged();
                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }


                // Ends both the refresh and any load-more animation. Both calls run even when the
                // reply was an error, so the spinner never hangs.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // A first page shorter than limit, or an empty list, means there is nothing
                // further, so load-more is disabled. Otherwise it is re-enabled.
                if (ObjectUtils.isEmpty(newsList) || newsList.size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<NewsModel>>> response) {
                super.onCacheSuccess(response);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//数据请求成功
                    if (!isInitGroupCache) {//第一次添加
                        onSuccess(response);
                        isInitGroupCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<NewsModel>>> response) {
                LogUtils.e(response.getException());
                // A network failure ends both animations as failed; the news list and page counter
                // keep their earlier values.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    private void loadVoluntaryNews() {

        Type type = new TypeToken<BaseModel<List<NewsModel>>>() {
        }.getType();
        // No cache mode here, so only network replies arrive. The page value is read into the
        // request before onStart increments it.
        PostRequest<BaseModel<List<NewsModel>>> request = OkGo.<BaseModel<List<NewsModel>>>post(ApiConfig.getApi(ApiConfig.voluntaryNews))
                .tag(this)
                .params("page", page)
                .params("limit", limit);
        request.execute(new JsonCallback<BaseModel<List<NewsModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<NewsModel>>, ? extends Request> request) {
                super.onStart(request);
                // Advances the counter as the request starts. After a successful load of page 2 it
                // holds 3, the next page to ask for.
                page++;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<NewsModel>>> response) {
                // Both animations end before the result is examined, so every success path stops
                // the spinner.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {//请求成功且数据不为空

                    newsList.addAll(response.body().getData());
                    mVolunteerAdapter.notifyDataSetChanged();

                    // After page p loads successfully, page holds p + 1, so a full set needs limit
                    // × p items. For example, with limit 10 and page 2 just loaded, page is 3.
                    // Fewer than 20 items then means the last page was short, and load-more stops.
                    if (ObjectUtils.isEmpty(newsList) || newsList.size() < limit * (page - 1)) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                    }

                } else {

                    // An empty or failed reply is treated as the end of the data. Load-more is
                    // switched off and the counter steps back to the page that was just tried.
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
            public void onError(Response<BaseModel<List<NewsModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                // Undoes the increment from onStart, so the next load-more retries the same page.
                page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }
}
