/*
 * Drives the home screen: a top image banner, a content banner, a four-item shortcut grid and a
 * list of notices, all filled from POST requests when the pull-to-refresh layout refreshes.
 * initData wires the views, the popup's web view and the banner click handlers, then calls
 * autoRefresh. The refresh listener requests both banners and the task data, and the task
 * request's onFinish chains the notice and icon requests. The grid list and the notice list are
 * the same objects their adapters hold, so every update changes them in place. Banner and list
 * clicks either open screens and web pages or post integer events on the default EventBus.
 */
package com.belrimex.profitfriends.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.HomeAdapter;
import com.belrimex.profitfriends.adapter.HomeItemAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BannerUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.MutualDetailActivity;
import com.belrimex.profitfriends.view.activity.ParticipateCollectionActivity;
import com.belrimex.profitfriends.view.activity.PersonalActivity;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.activity.X5WebViewActivity;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.model.FocusModel;
import com.belrimex.profitfriends.view.model.HomeItemInfo;
import com.belrimex.profitfriends.view.model.IconInfo;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.NewsBodyModel;
import com.belrimex.profitfriends.view.model.NewsItemModel;
import com.belrimex.profitfriends.view.model.PointsModel;
import com.belrimex.profitfriends.view.model.TaskModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.iv_main)
    ImageView mIvMain;
    @Bind(R.id.banner_guide_content)
    Banner mContentBanner;
    //轮播
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.recyclerView)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.recyclerView_news)
    CustomRecycleView mRecyclerViewNews;
    /**
     * Reassigned with a new instance each time getPic draws a banner, from either location.
     */
    BannerUtil bannerUtil;

    /**
     * Backs the shortcut grid. The adapter is built over this same list, so getTaskInfo and
     * getIcon change it in place and pass it back to setNewData. getIcon writes by index 0 to 3
     * and does so only when at least four entries exist.
     */
    private List<HomeItemInfo> homeItemInfos = new ArrayList<>();
    HomeItemAdapter mHomeItemAdapter;
    //资讯
    HomeAdapter mHomeAdapter;
    /**
     * Backs the notice list. The adapter holds this same object, so getIndexNews clears and
     * refills it rather than replacing it.
     */
    private List<NewsItemModel> mIndexNews = new ArrayList<>();

    /**
     * Top-banner entries, indexed by the clicked banner position. They must match what mBanner
     * currently shows.
     */
    List<FocusModel> focusModelList = new ArrayList<>();
    /**
     * Content-banner entries, indexed by the clicked position of mContentBanner.
     */
    List<FocusModel> adModelList = new ArrayList<>();
    private LinearLayout ly_top_home;
    private LinearLayout ly_bottom_home;
    /**
     * Set once the first cached banner body has been applied. One flag serves both locations, so
     * after either banner is drawn from cache, later cached bodies for both locations are ignored
     * and only network results update them.
     */
    private boolean isInitCache = false;
    /**
     * Same one-time gate as isInitCache, for cached notice bodies in getIndexNews.
     */
    private boolean isInitIndexNewsCache = false;
    /**
     * Filled by getTaskInfo. The three fields below are also filled there and keep their old
     * values when the response omits them.
     */
    private String taskUrl;//任务详情url
    private String transferTaskUrl;//转让任务url
    private String appProfileUrl;
    private String studyUrl = "";
    private int isMediaUser = 0;
    /**
     * Set false when the popup web view starts loading a page and true when the page finishes.
     */
    private boolean isLoadFinish = false;
    /**
     * Popup that shows the introduction page. It is built once in initView, holds noScrollWebView,
     * and is reused by every showPop() call.
     */
    CustomPopupWindow popupWindow;
    NoScrollWebView noScrollWebView;
    ClipboardManager systemService;
    CustomPopupWindow popupWindow2;//提示去关注
    /**
     * Base link for the grid's second item. The stored login openid is appended directly after it.
     */
    String testUrl = "https://app.example/jdz/index.html?userId=";//金点子

    /**
     * Returns a plain new fragment. The index argument is not stored anywhere.
     */
    public static HomeFragment newInstance(int index) {
        HomeFragment mHomeFragment = new HomeFragment();
        return mHomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the @Bind fields to this view. initData and everything it calls rely on these
        // fields being set.
        ButterKnife.bind(this, view);
        // Passes the status bar height to setSpaceHight for the mSpace placeholder at the top of
        // the layout.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, getString(R.string.home_title));
        return view;
    }

    @Override
    protected void initData() {
        // onClick only acts on this view.
        mIvMain.setOnClickListener(this);
        // Order matters here. initView() looks up noScrollWebView, which initWebview() then
        // configures, and it installs the refresh listener that autoRefresh triggers. Calling
        // autoRefresh first would fire before any listener exists.
        initView();
        initWebview();
        initBanner();
        // Fires the OnRefreshListener set in initView, which starts every network load. Nothing is
        // requested before this call.
        mSmartRefreshLayout.autoRefresh();
    }

    private void initView() {
        // Inflates the popup once and pulls its web view and two layout strips out of it by id.
        popupWindow = new CustomPopupWindow(getActivity());
        View popView = popupWindow.getPopView();
        noScrollWebView = (NoScrollWebView) popView.findViewById(R.id.webViewNet_home);
        ly_bottom_home = (LinearLayout) popView.findViewById(R.id.ly_bottom_home);
        ly_top_home = (LinearLayout) popView.findViewById(R.id.ly_top_home);
        noScrollWebView.setVisibility(View.VISIBLE);
        ly_top_home.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lc_yi));
        ly_bottom_home.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ly_xiamianyy));
        // Fixes the bottom strip at 35dp, converted to pixels.
        ly_bottom_home.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(35)));
        // 设置菜单RecyclerView。
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));// 布局管理器。

        mHomeItemAdapter = new HomeItemAdapter(R.layout.item_homed, homeItemInfos);
        mSwipeMenuRecyclerView.setAdapter(mHomeItemAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        // The grid does not handle nested scrolling itself, so it moves with the surrounding
        // layout.
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mHomeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when isMultiClick() returns true. Positions follow the fixed order
                // that getTaskInfo builds: sign-in, the testUrl page, the introduction popup, then
                // the X5 web page.
                if (isMultiClick()) {
                    switch (position) {
                        case 0:
                            sign();
                            break;
                        case 1:
                            Intent intent1 = new Intent(getActivity(), PersonalWebViewActivity.class);
                            // Appends the openid from the stored login info. Hawk returns a new
                            // LoginModel when nothing is stored under that key.
                            intent1.putExtra("url", testUrl + Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getOpenid());
                            intent1.putExtra("title", "金点子大赛");
                            startActivity(intent1);
                            break;
                        case 2:
                            // The introduction popup opens only after getTaskInfo has stored a
                            // non-empty appProfileUrl, which it also loads into the popup's web
                            // view. Before that, the tap does nothing.
                            if (!ObjectUtils.isEmpty(appProfileUrl)) {
                                showPop();
                            }
                            break;
                        case 3:
                            Intent intent2 = new Intent(getActivity(), X5WebViewActivity.class);
                            intent2.putExtra("url", "https://app.example/wdrsy/index.html?unionid=" + Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getOpenid());
                            intent2.putExtra("title", "21天养成");
                            startActivity(intent2);
                            break;
                    }
                }
            }
        });

        // 设置菜单RecyclerView。
        mRecyclerViewNews.setLayoutManager(new LinearLayoutManager(getActivity()));// 布局管理器。
        // Draws a grey divider between notice rows.
        DefaultItemDecoration transItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.default_grey_line));
        mRecyclerViewNews.addItemDecoration(transItemDecoration);
        mHomeAdapter = new HomeAdapter(R.layout.item_homenews, mIndexNews);
        mRecyclerViewNews.setAdapter(mHomeAdapter);
        mRecyclerViewNews.setHasFixedSize(true);
        mRecyclerViewNews.setNestedScrollingEnabled(false);
        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same isMultiClick() gate as the grid, returning early instead of
                // nesting.
                if (!isMultiClick()) {
                    return;
                }
                // Ignores clicks while the list is empty, for example after a reload whose data
                // came back empty.
                if (ObjectUtils.isEmpty(mIndexNews)) {
                    return;
                }
                // Routes on moduleType. Type 1 opens the donation screen, type 2 opens the welfare
                // detail with an empty title, type 3 opens the mutual detail with activityType 1,
                // and types 4 and 5 open a web page. Any other type does nothing, and so does an
                // empty id or the id "-1".
                if (mIndexNews.get(position).getModuleType() == 1) {
                    if (!ObjectUtils.isEmpty(mIndexNews.get(position).getId()) && !ObjectUtils.equals("-1", mIndexNews.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), ParticipateCollectionActivity.class);
                        intent.putExtra("donationId", mIndexNews.get(position).getId());
                        startActivity(intent);
                    }
                } else if (mIndexNews.get(position).getModuleType() == 2) {
                    if (!ObjectUtils.isEmpty(mIndexNews.get(position).getId()) && !ObjectUtils.equals("-1", mIndexNews.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), Welfare_Detail_Activity.class);
                        intent.putExtra("id", mIndexNews.get(position).getId());
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                } else if (mIndexNews.get(position).getModuleType() == 3) {
                    if (!ObjectUtils.isEmpty(mIndexNews.get(position).getId()) && !ObjectUtils.equals("-1", mIndexNews.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), MutualDetailActivity.class);
                        intent.putExtra("activityType", 1);
                        intent.putExtra("activityId", mIndexNews.get(position).getId());
                        startActivity(intent);
                    }
                } else if (mIndexNews.get(position).getModuleType() == 4) {
                    if (!ObjectUtils.isEmpty(mIndexNews.get(position).getId()) && !ObjectUtils.equals("-1", mIndexNews.get(position).getId()) && !ObjectUtils.isEmpty(mIndexNews.get(position).getDetailUrl())) {
                        Intent intent1 = new Intent(getActivity(), PersonalWebViewActivity.class);
                        if (mIndexNews.get(position).getDetailUrl().contains("http")) {
                            intent1.putExtra("url", mIndexNews.get(position).getDetailUrl());
                        } else {
                            intent1.putExtra("url", "http://" + mIndexNews.get(position).getDetailUrl());
                        }
                        intent1.putExtra("title", "任务详情");
                        startActivity(intent1);
                    }
                } else if (mIndexNews.get(position).getModuleType() == 5) {
                    if (!ObjectUtils.isEmpty(mIndexNews.get(position).getId()) && !ObjectUtils.equals("-1", mIndexNews.get(position).getId()) && !ObjectUtils.isEmpty(mIndexNews.get(position).getDetailUrl())) {
                        Intent intent1 = new Intent(getActivity(), PersonalWebViewActivity.class);
                        if (mIndexNews.get(position).getDetailUrl().contains("http")) {
                            intent1.putExtra("url", mIndexNews.get(position).getDetailUrl());
                        } else {
                            intent1.putExtra("url", "http://" + mIndexNews.get(position).getDetailUrl());
                        }
                        // Same as type 4, differing only in the screen title.
                        intent1.putExtra("title", "资讯详情");
                        startActivity(intent1);
                    }
                }
            }
        });
        // Only pull-to-refresh is active here; load-more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts three independent requests. The notice and icon requests wait for
                // getTaskInfo's onFinish, and getIndexNews is the call that ends the refresh
                // indicator.
                getPic(1);
                getPic(4);
                getTaskInfo();
            }
        });
    }

    private void initBanner() {
        //顶部轮播
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Does nothing when no banner data is loaded, when redirectType is 0 or when
                // redirectContent is empty.
                if (!ObjectUtils.isEmpty(focusModelList)) {
                    if (!ObjectUtils.isEmpty(focusModelList.get(position))) {
                        //redirectType：1、2 打开链接，3 功能跳转
                        if (focusModelList.get(position).getRedirectType() != 0) {
                            if (!ObjectUtils.isEmpty(focusModelList.get(position).getRedirectContent())) {
                                // Type 3 maps redirectContent to integer events on the default
                                // EventBus. "1" to "4" post the same number, "5" posts 12, "6"
                                // posts 11, "7" posts 2 then 15, and "8" posts 11 then 16. "9"
                                // opens SongHomeActivity instead, and any other value does
                                // nothing.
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
                                    } else if (ObjectUtils.equals(focusModelList.get(position).getRedirectContent(), "9")) {
                                        Intent intent1 = new Intent(getActivity(), SongHomeActivity.class);
                                        startActivity(intent1);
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
                    }
                }
            }
        });
        // The height keeps a 375:80 ratio to the screen width. For a 1080-pixel screen, 1080 * 80
        // / 375 = 86400 / 375, which truncates to 230 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 80 / 375);
        // Adds a 10dp top margin, converted to pixels.
        params.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        mContentBanner.setLayoutParams(params);
        // Follows the top banner's routing, except that content "9" has no action here. Link
        // targets without "http" also get the login openid appended.
        mContentBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = "";
                if (!ObjectUtils.isEmpty(adModelList)) {
                    if (!ObjectUtils.isEmpty(adModelList.get(position))) {

                        //redirectType：1、2 打开链接，3 功能跳转
                        if (adModelList.get(position).getRedirectType() != 0) {
                            if (!ObjectUtils.isEmpty(adModelList.get(position).getRedirectContent())) {
                                if (adModelList.get(position).getRedirectType() == 3) {
                                    if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "1")) {
                                        EventBus.getDefault().post(1);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "2")) {
                                        EventBus.getDefault().post(2);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "3")) {
                                        EventBus.getDefault().post(3);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "4")) {
                                        EventBus.getDefault().post(4);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "5")) {
                                        EventBus.getDefault().post(12);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "6")) {
                                        EventBus.getDefault().post(11);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "7")) {
                                        EventBus.getDefault().post(2);
                                        EventBus.getDefault().post(15);
                                    } else if (ObjectUtils.equals(adModelList.get(position).getRedirectContent(), "8")) {
                                        EventBus.getDefault().post(11);
                                        EventBus.getDefault().post(16);
                                    }
                                } else if (adModelList.get(position).getRedirectType() == 2 || adModelList.get(position).getRedirectType() == 1) {
                                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                                    if (adModelList.get(position).getRedirectContent().contains("http")) {
                                        intent1.putExtra("url", adModelList.get(position).getRedirectContent());
                                    } else {
                                        url = adModelList.get(position).getRedirectContent();
                                        url = "http://" + url + (url.contains("?") ? "&openid=" : "?openid=") + Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getOpenid();
                                        intent1.putExtra("url", url);
                                    }
                                    intent1.putExtra("title", "详情");
                                    startActivity(intent1);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches icon entries and overwrites grid slots by type: type 1 goes to index 0, 2 to 1, 3 to
     * 2 and 4 to 3, each with its pic. An empty title falls back to the slot's default label, type
     * 4 always keeps its fixed label, and unknown types are skipped.
     */
    private void getIcon() {
        Type type = new TypeToken<BaseModel<List<IconInfo>>>() {
        }.getType();
        OkGo.<BaseModel<List<IconInfo>>>post(ApiConfig.getApi(ApiConfig.findIconList))
                .tag(this)
                .execute(new JsonCallback<BaseModel<List<IconInfo>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<IconInfo>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<IconInfo>>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // The size check matters when getTaskInfo failed, because its
                                // onError skips the default-list rebuild. On a first load the list
                                // can then be empty, and set() would throw. For example, data
                                // [type 3 with an empty title, type 9] replaces only index 2 and
                                // keeps its default label. If a type appears twice, the later
                                // entry wins.
                                if (!ObjectUtils.isEmpty(response.body().getData()) && homeItemInfos.size() >= 4) {
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        String title = response.body().getData().get(i).getTitle();
                                        if (response.body().getData().get(i).getType() == 1) {
                                            // Assigning to title only picks the label passed to
                                            // the constructor. The variable is reread on the next
                                            // pass of the loop.
                                            homeItemInfos.set(0, new HomeItemInfo(title = (TextUtils.isEmpty(title) ? "每日签到" : title), "", false, R.mipmap.qiandao, response.body().getData().get(i).getPic()));
                                        } else if (response.body().getData().get(i).getType() == 2) {
                                            homeItemInfos.set(1, new HomeItemInfo(title = (TextUtils.isEmpty(title) ? "金点子大赛" : title), "", false, R.mipmap.lqrw, response.body().getData().get(i).getPic()));
                                        } else if (response.body().getData().get(i).getType() == 3) {
                                            homeItemInfos.set(2, new HomeItemInfo(title = (TextUtils.isEmpty(title) ? "平台介绍" : title), "", false, R.mipmap.ptjs, response.body().getData().get(i).getPic()));
                                        } else if (response.body().getData().get(i).getType() == 4) {
                                            homeItemInfos.set(3, new HomeItemInfo("21天养成", "", false, R.mipmap.wdzg, response.body().getData().get(i).getPic()));
                                        }
                                    }
                                    mHomeItemAdapter.setNewData(homeItemInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<IconInfo>>> response) {
                        // On failure the grid keeps whatever getTaskInfo last built.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!isMultiClick()) {
            return;
        }
        // Only the avatar view is registered here; it opens the personal centre.
        switch (v.getId()) {
            //个人中心
            case R.id.iv_main:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
        }
    }

    /**
     * 中间弹框
     */
    private void showPop() {
        // Reuses the popup built in initView, whose web view already holds the page getTaskInfo
        // loaded.
        popupWindow.updatePop("万友引利平台介绍", "");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the title's top gap is 30 raw pixels rather than 30dp.
        params.setMargins(0, 30, 0, 0);
        popupWindow.getTitleView().setLayoutParams(params);
        popupWindow.showPop();
    }

    /**
     * 获取轮播图
     * location 1：顶部轮播 4：mContentBanner
     */
    private void getPic(int location) {
        // Both locations call the same endpoint and differ only in the location parameter. With
        // FIRST_CACHE_THEN_REQUEST, OkGo hands a cached body to onCacheSuccess first and then the
        // network body to onSuccess.
        Type type = new TypeToken<BaseModel<List<FocusModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<FocusModel>>>post(ApiConfig.getApi(ApiConfig.focusList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("location", location)
                .execute(new JsonCallback<BaseModel<List<FocusModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<FocusModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        // A failed response or a missing body leaves both banners and their model
                        // lists as they were.
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    // A non-empty list replaces the matching model list and
                                    // redraws that banner. Clearing and refilling keeps the lists
                                    // the click handlers read in step with the images.
                                    if (location == 1) {
                                        focusModelList.clear();
                                        focusModelList.addAll(response.body().getData());
                                        bannerUtil = new BannerUtil();
                                        bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<>(), false);
                                    } else if (location == 4) {

                                        // Shown again first, because an earlier empty response may
                                        // have hidden it.
                                        mContentBanner.setVisibility(View.VISIBLE);
                                        adModelList.clear();
                                        adModelList.addAll(response.body().getData());
                                        bannerUtil = new BannerUtil();
                                        bannerUtil.initBanner(mContentBanner, adModelList, new ArrayList<>(), false);
                                    }
                                } else {
                                    // An empty top-banner list clears focusModelList and redraws
                                    // mBanner from it. An empty content list only hides
                                    // mContentBanner and leaves adModelList untouched.
                                    if (location == 1) {
                                        focusModelList.clear();
                                        bannerUtil = new BannerUtil();
                                        bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<>(), false);
                                    } else if (location == 4) {
                                        mContentBanner.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    // Only a non-empty cached list is passed to onSuccess, so a
                                    // cache can never hide the content banner or empty the top
                                    // banner.
                                    if (!isInitCache) {
                                        onSuccess(response);
                                        isInitCache = true;
                                    }
                                }
                            }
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
     * Fetches index data into the URL and flag fields. transferTaskUrl is only touched when
     * taskUrl is present and becomes "" when it is then absent. appProfileUrl is loaded straight
     * into the popup web view. Fields the response lacks keep their previous values.
     */
    private void getTaskInfo() {
        Type type = new TypeToken<BaseModel<TaskModel>>() {
        }.getType();
        OkGo.<BaseModel<TaskModel>>post(ApiConfig.getApi(ApiConfig.indexData))
                .tag(this)
                .execute(new JsonCallback<BaseModel<TaskModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<TaskModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<TaskModel>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    if (!ObjectUtils.isEmpty(response.body().getData().getTaskUrl())) {
                                        taskUrl = response.body().getData().getTaskUrl();
                                        if (!ObjectUtils.isEmpty(response.body().getData().getTransferTaskUrl())) {
                                            transferTaskUrl = response.body().getData().getTransferTaskUrl();
                                        } else {
                                            transferTaskUrl = "";
                                        }
                                    }
                                    if (!ObjectUtils.isEmpty(response.body().getData().getAppProfileUrl())) {
                                        appProfileUrl = response.body().getData().getAppProfileUrl();
                                        if (!ObjectUtils.isEmpty(appProfileUrl)) {
                                            if (appProfileUrl.contains("http")) {
                                                noScrollWebView.loadUrl(appProfileUrl);
                                            } else {
                                                noScrollWebView.loadUrl("http://" + appProfileUrl);
                                            }
                                        }
                                    }
                                    if (!ObjectUtils.isEmpty(response.body().getData().getStudyUrl())) {
                                        studyUrl = response.body().getData().getStudyUrl();
                                    }

                                    if (!ObjectUtils.isEmpty(response.body().getData().getIsMediaUser())) {
                                        isMediaUser = response.body().getData().getIsMediaUser();
                                    }
                                }
                            }
                        }
                        // Runs on every onSuccess, even one that failed or had no data, so the
                        // grid is rebuilt to its four defaults in fixed order. The click positions
                        // 0 to 3 and getIcon's indices depend on that order, and getIcon then
                        // overwrites entries with server icons.
                        homeItemInfos.clear();
                        homeItemInfos.add(new HomeItemInfo("每日签到", "", false, R.mipmap.qiandao, ""));
                        homeItemInfos.add(new HomeItemInfo("金点子大赛", "", false, R.mipmap.lqrw, ""));
                        homeItemInfos.add(new HomeItemInfo("平台介绍", "", false, R.mipmap.ptjs, ""));
                        homeItemInfos.add(new HomeItemInfo("21天养成", "", false, R.mipmap.wdzg, ""));
                        mHomeItemAdapter.setNewData(homeItemInfos);
                    }

                    @Override
                    public void onError(Response<BaseModel<TaskModel>> response) {
                        // Unlike onSuccess, this path leaves homeItemInfos as it was, which on a
                        // first load means empty.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the notices and icons
                        // load even when this request fails. getIndexNews is what ends the
                        // refresh.
                        getIndexNews();
                        //图标
                        getIcon();
                    }
                });
    }

    /**
     * 每日签到
     */
    private void sign() {
        // The loading dialog spans the request: showDialog runs in onStart and dismissDialog in
        // onFinish, which runs after both success and error.
        Type type = new TypeToken<BaseModel<PointsModel>>() {
        }.getType();
        OkGo.<BaseModel<PointsModel>>post(ApiConfig.getApi(ApiConfig.userSing))
                .tag(this)
                .execute(new JsonCallback<BaseModel<PointsModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<PointsModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<PointsModel>> response) {
                        // With a body and data, errorCode 200 shows the data's msg and any other
                        // code shows errorMsg. Without data, errorCode 102 goes to reLogin with
                        // the message, any other code shows errorMsg, and no body shows nothing.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if (response.body().getErrorCode() == 200) {
                                MyToastUtils.showShort(response.body().getData().getMsg());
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
                    public void onError(Response<BaseModel<PointsModel>> response) {
                        LogUtils.e(response.getException());
                        // Network or parse failures show a fixed retry hint instead of a server
                        // message.
                        MyToastUtils.showShort("签到失败，请检查网络后重试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * 首页公告
     */
    private void getIndexNews() {
        // Uses FIRST_CACHE_THEN_REQUEST like getPic, so a cached body may reach onSuccess before
        // the network one.
        Type type = new TypeToken<BaseModel<List<NewsBodyModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<NewsBodyModel>>>post(ApiConfig.getApi(ApiConfig.indexNews))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<BaseModel<List<NewsBodyModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<NewsBodyModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<NewsBodyModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            // Cleared only when the response succeeded with a body. On failure the
                            // previous notices stay on screen.
                            mIndexNews.clear();
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    if (!ObjectUtils.isEmpty(response.body().getData().get(i).getList())) {
                                        // Flattens the groups and tags the first item of each with
                                        // its group's title. For example, groups A with 2 items, B
                                        // empty and C with 1 item give 3 rows, where rows 0 and 2
                                        // carry titles A and C. Empty groups add nothing.
                                        response.body().getData().get(i).getList().get(0).setListTitle(response.body().getData().get(i).getTitle());
                                        mIndexNews.addAll(response.body().getData().get(i).getList());
                                    }
                                }
                            } else {
                                // Empty data shows the server's errorMsg and leaves the list
                                // empty.
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                            // The adapter was built over mIndexNews itself, so refilling in place
                            // plus notifyDataSetChanged redraws it. Assigning a new list to the
                            // field would leave the adapter showing the old one.
                            mHomeAdapter.notifyDataSetChanged();
                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    // Error code 102 goes to reLogin with the server message. Any
                                    // other code is shown as a toast.
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Ends the refresh on every onSuccess, including a cached body replayed
                        // through onCacheSuccess, so the indicator can close before the network
                        // answer arrives.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<NewsBodyModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    // Applies the cached notices only once per fragment, and only
                                    // when the cached data is non-empty.
                                    if (!isInitIndexNewsCache) {
                                        onSuccess(response);
                                        isInitIndexNewsCache = true;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<NewsBodyModel>>> response) {
                        LogUtils.e(response.getException());
                        // Ends the refresh as failed, leaving the current notices in place.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // Configures only the popup's web view. JavaScript and DOM storage are on, app cache and
        // database are off, and LOAD_NO_CACHE makes each load fetch fresh content.
        WebSettings webSettings = noScrollWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);     //支持js
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        //设置默认自适应。
        webSettings.setLoadWithOverviewMode(true);
        // Single-column layout together with overview mode fits the page to the popup's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Keeps every navigation inside the popup web view by loading the target there and
        // returning true.
        noScrollWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // isLoadFinish goes false on each page start and true on each finish, so it
                // reflects the latest load.
                isLoadFinish = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinish = true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                webResourceResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                //证书错误时不继续加载
                handler.cancel();
            }
        });
    }

    private void copyText() {
        try {
            systemService = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (!ObjectUtils.isEmpty(systemService) && !ObjectUtils.isEmpty(systemService.getPrimaryClip()) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0)) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0).getText())) {
                try {
                    if (!ObjectUtils.equals(systemService.getPrimaryClip().getItemAt(0).getText().toString(), "万友引利")) {
                        systemService.setPrimaryClip(ClipData.newPlainText("text", "万友引利"));
                    }
                } catch (Exception ex) {
                    systemService.setPrimaryClip(ClipData.newPlainText("text", "万友引利"));
                }
            } else {
                systemService.setPrimaryClip(ClipData.newPlainText("text", "万友引利"));
            }
            showPop("万友引利");
        } catch (Exception ex) {
            MyToastUtils.showShort("复制失败");
        }
    }

    private void showPop(String name) {
        popupWindow2 = new CustomPopupWindow(getActivity());
        TextView view = (TextView) popupWindow2.getPopView().findViewById(R.id.pop_contant);
        view.setVisibility(View.VISIBLE);
        view.setText("微信公众号“" + name + "”已复制，请前往微信搜索并关注！");
        if (!ObjectUtils.isEmpty(popupWindow2)) {
            popupWindow2.updatePop("提示", "去关注");
            popupWindow2.commitBt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            MyToastUtils.showShort("跳转失败,请检查是否已安装微信客户端");
                        }

                    } else {
                        MyToastUtils.showShort("检查微信没有安装，请先安装微信客户端");
                    }
                }
            });
            popupWindow2.showPop();
        }
    }
}
