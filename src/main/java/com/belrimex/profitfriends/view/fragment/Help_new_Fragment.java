/*
 * Drives the help screen. initView inflates and binds the layout, and initData wires the banner,
 * the two donation lists, the dial popup and the embedded web view. initData then fires four POST
 * requests: banner items, donation statistics, ongoing crowdfunding and donation history. Each
 * request is cache-first then network, and pull-to-refresh repeats all four. The list fields back
 * the adapters and are refilled in place, phoneNo carries the statistics result to the dial
 * dialog, and four flags let each cached response reach the UI only once. initData relies on every
 * bound view already being set by initView.
 */
package com.belrimex.profitfriends.view.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.DonationAdapter;
import com.belrimex.profitfriends.adapter.DonationningAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BannerUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.CollectionActivity;
import com.belrimex.profitfriends.view.activity.HistoryRecordActivity;
import com.belrimex.profitfriends.view.activity.ParticipateCollectionActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.model.DonationModel;
import com.belrimex.profitfriends.view.model.FocusModel;
import com.belrimex.profitfriends.view.model.StatisticalModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is the click listener for the charity text and for the history "more" text. Both
 * clicks go through onClick, which dispatches on the view id.
 */
public class Help_new_Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fields annotated with Bind are filled by the generated binder during initView. They must
     * stay non-private so that binder can assign them.
     */
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_charity)
    TextView mTvCharity;
    @Bind(R.id.recyclerView)
    CustomRecycleView mCustomRecycleView;
    @Bind(R.id.tv_collection_more)
    TextView mTvCollectionMore;//我参与的众筹更多>>
    @Bind(R.id.tv_historycollection_more)
    TextView mTvHistoryCollectionMore;//历史捐赠更多>>
    @Bind(R.id.tv_help_helppeople)
    TextView mTvHelpPeople;//助人人次
    @Bind(R.id.tv_help_helpmoney)
    TextView mTvHelpMoney;//助人金额
    @Bind(R.id.ly_help_historyrecycle)
    LinearLayout mLyHelpHistoryRecycle;//历史捐赠
    @Bind(R.id.lv_help_collectioning)
    LinearLayout mLyHelpCollectioning;//我参与的众筹
    @Bind(R.id.ly_wdjs)
    LinearLayout mLyWdjs;
    @Bind(R.id.webViewNet)
    NoScrollWebView noScrollWebView;
    @Bind(R.id.ly_sblc)
    LinearLayout mLySbjc;
    @Bind(R.id.tv_sblc_title)
    TextView mTvSbjcTitle;
    @Bind(R.id.tv_sblc_contant)
    TextView mTvSbjcContent;
    @Bind(R.id.iv_sblc_down)
    ImageView mIvSblcDown;
    @Bind(R.id.ly_gljg)
    LinearLayout mLyGljg;
    @Bind(R.id.iv_gljg_title)
    TextView mTvGljgTitle;
    @Bind(R.id.iv_gljg_contant)
    TextView mTvGljgContent;
    @Bind(R.id.ly_jljz)
    LinearLayout mLyJljz;
    @Bind(R.id.iv_jljz_title)
    TextView mTvJljzTitle;
    @Bind(R.id.iv_jljz_contant)
    TextView mTvJljzContent;
    DonationAdapter mDonationAdapter;
    /**
     * This list backs mDonationningAdapter. getOneDonation clears and refills it in place, so the
     * adapter keeps seeing the same list object, and replacing the list would detach it.
     */
    ArrayList<DonationModel> donationList = new ArrayList<>();
    DonationningAdapter mDonationningAdapter;
    /**
     * Holds the platform phone number from the statistics response. It stays empty until that
     * response arrives, and until then the dialog text and the tel: URI carry no number.
     */
    private String phoneNo = "";
    /**
     * Set true when the web view finishes a page, and set back to false when a page starts loading
     * or the statistics request starts.
     */
    private boolean isLoadFinish = false;
    CustomPopupWindow popupWindow;
    TextView pop_contant;
    /**
     * Holds the banner items in display order. A banner click position indexes straight into this
     * list, so it must hold exactly what BannerUtil was last given.
     */
    List<FocusModel> focusModelList = new ArrayList<>();
    @Bind(R.id.banner)
    Banner mBanner;
    BannerUtil bannerUtil;
    /**
     * There is one flag per request. Each flag lets a cached response go through onSuccess only
     * the first time, so after that a refresh shows only network results.
     */
    private boolean isInitCache = false;
    private boolean isInitdataCache = false;
    private boolean isInitOnedataCache = false;
    private boolean isInitFivedataCache = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses attachToRoot false because the fragment framework attaches the returned
        // view itself. Binding right after inflation fills every Bind field before initData uses
        // them.
        View view = inflater.inflate(R.layout.fragment_help_new, container, false);
        ButterKnife.bind(this, view);
        // Sizes the spacer to the status bar height so the content below it starts under the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(view, getString(R.string.help_viewtitle_new));//标题
        return view;
    }

    @Override
    protected void initData() {
        mTvCharity.setOnClickListener(this);
        initBanner();
        // The popup is built once here and reused. onClick only resets its text and button before
        // each showing.
        popupWindow = new CustomPopupWindow(getActivity());
        pop_contant = (TextView) popupWindow.getPopView().findViewById(R.id.pop_contant);
        initWebview();//webView初始化

        //添加捐赠（历史捐赠）
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mDonationlist is declared further down, but as a field initializer it already exists
        // here. This adapter and getFiveDonation share that one list object.
        mDonationAdapter = new DonationAdapter(R.layout.item_help_new, mDonationlist);
        mSwipeMenuRecyclerView.setAdapter(mDonationAdapter);
        // setHasFixedSize tells the RecyclerView that its own size does not change with adapter
        // content. Turning nested scrolling off makes the list scroll with the enclosing layout
        // instead of on its own.
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mDonationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click proceeds only when isMultiClick() returns true. An item with an empty id
                // opens nothing; otherwise its id goes to ParticipateCollectionActivity as the
                // donationId extra.
                if (isMultiClick()) {
                    if (!ObjectUtils.isEmpty(mDonationlist.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), ParticipateCollectionActivity.class);
                        intent.putExtra("donationId", mDonationlist.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        mTvHistoryCollectionMore.setOnClickListener(this);
        //添加捐赠（参与中的众筹）
        mCustomRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDonationningAdapter = new DonationningAdapter(R.layout.item_collection, donationList);
        mCustomRecycleView.setAdapter(mDonationningAdapter);
        mCustomRecycleView.setHasFixedSize(true);
        mCustomRecycleView.setNestedScrollingEnabled(false);
        // Follows the same rules as the history list, but reads positions from donationList, the
        // list that getOneDonation fills.
        mDonationningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    if (!ObjectUtils.isEmpty(donationList.get(position).getId())) {
                        Intent intent = new Intent(getActivity(), ParticipateCollectionActivity.class);
                        intent.putExtra("donationId", donationList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        //刷新
        mSmartRefreshLayout.setEnableLoadMore(false);//上拉加载
        // Load-more is disabled, so only a pull-down triggers this listener. It re-runs the four
        // requests, and the spinner stops in getFiveDonation's onFinish.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPic();
                statistical();
                getOneDonation();
                getFiveDonation();
            }
        });

        // The initial load fires the same four requests as a refresh. They run concurrently and
        // each one updates only its own section, so the call order here does not decide the order
        // in which results arrive.
        getPic();
        statistical();
        getOneDonation();
        getFiveDonation();
    }

    public static Help_new_Fragment newInstance(int num) {
        return new Help_new_Fragment();
    }


    @Override
    public void onClick(View v) {
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_charity://点击我要从善
                    //控制弹框和跳转
                    if (!ObjectUtils.isEmpty(popupWindow)) {
                        pop_contant.setVisibility(View.VISIBLE);
                        pop_contant.setText("如需发起募捐，请拨打" + phoneNo + "，进行联系！");
                        popupWindow.updatePop(getString(R.string.help_popdefault_title), getString(R.string.help_popdefault_btsure));
                        popupWindow.commitBt(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                        popupWindow.showPop();
                    }

                    break;
                case R.id.tv_historycollection_more://动态捐赠记录更多
                    startActivity(new Intent(getActivity(), HistoryRecordActivity.class));
                    break;
            }
        }
    }


    private void initBanner() {
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        // The click position maps directly to focusModelList, which holds the items the banner was
        // last built from.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //轮播跳转
                if (ObjectUtils.isEmpty(focusModelList)) return;
                if (ObjectUtils.isEmpty(focusModelList.get(position))) return;
                //关联跳转功能无id返回
                if (focusModelList.get(position).getRedirectType() == 0) return;
                if (ObjectUtils.isEmpty(focusModelList.get(position).getRedirectContent()))
                    return;
                // Type 3 turns redirectContent into integers posted on the default EventBus for
                // subscribers to act on. "1" to "4" post the same number, "5" posts 12, "6" posts
                // 11, "7" posts 2 then 15, and "8" posts 11 then 16. Any other value posts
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
                        // The two posts happen in order, so subscribers receive 2 before 15.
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
        });
    }

    /**
     * 获取轮播
     */

    private void getPic() {
        // The anonymous TypeToken captures the full generic type, which JsonCallback needs in
        // order to parse the body, because Java erases type parameters at runtime.
        Type type = new TypeToken<BaseModel<List<FocusModel>>>() {
        }.getType();

        // With FIRST_CACHE_THEN_REQUEST, OkGo delivers any stored response to onCacheSuccess and
        // then sends the request, whose result reaches onSuccess. tag(this) groups the request
        // under this fragment.
        OkGo.<BaseModel<List<FocusModel>>>post(ApiConfig.getApi(ApiConfig.focusList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("location", "3")
                .execute(new JsonCallback<BaseModel<List<FocusModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<FocusModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        // Only a successful response with non-empty data replaces the banner
                        // items: the list is refilled in place and a new BannerUtil rebuilds the
                        // banner from it. An error body with errorCode 102 hands its message to
                        // reLogin, any other error body is toasted, and a missing body changes
                        // nothing.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            focusModelList.clear();
                            focusModelList.addAll(response.body().getData());
                            bannerUtil = new BannerUtil();
                            bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<>(), false);
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        super.onCacheSuccess(response);
                        // Usable cached data goes through onSuccess only the first time, and
                        // isInitCache then stays true for the life of the fragment. When the cache
                        // holds no usable data, the else branch rebuilds the banner empty, and
                        // this can happen on every refresh.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if (!isInitCache) {
                                onSuccess(response);
                                isInitCache = true;
                            }
                        } else {
                            focusModelList.clear();
                            bannerUtil = new BannerUtil();
                            bannerUtil.initBanner(mBanner, focusModelList, new ArrayList<>(), false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<FocusModel>>> response) {
                        // A network failure is only logged, and the banner keeps whatever it last
                        // showed.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    /**
     * 捐赠统计
     */

    private void statistical() {
        Type type = new TypeToken<BaseModel<StatisticalModel>>() {
        }.getType();

        OkGo.<BaseModel<StatisticalModel>>post(ApiConfig.getApi(ApiConfig.helpDonationData))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<BaseModel<StatisticalModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<StatisticalModel>, ? extends Request> request) {
                        super.onStart(request);
                        // Each statistics request resets isLoadFinish to false when it starts.
                        isLoadFinish = false;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<StatisticalModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            mTvHelpPeople.setText(response.body().getData().getTotalNum());
                            mTvHelpMoney.setText(response.body().getData().getTotalAmount());
                            // phoneNo is stored for the dial dialog. Every branch of this method
                            // leaves mTvCharity hidden.
                            phoneNo = response.body().getData().getPlatPhone();
                            if (!ObjectUtils.isEmpty(phoneNo)) {
                                mTvCharity.setVisibility(View.GONE);
                            } else {
                                mTvCharity.setVisibility(View.GONE);
                            }
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            mTvCharity.setVisibility(View.GONE);
                            // An errorCode of 102 sends the message to reLogin, and any other
                            // error message is shown as a short toast.
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        } else {
                            mTvCharity.setVisibility(View.GONE);
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<BaseModel<StatisticalModel>> response) {
                        super.onCacheSuccess(response);
                        // Unlike getPic, an empty cached body is ignored here instead of clearing
                        // the figures already shown.
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                if (!isInitdataCache) {
                                    onSuccess(response);
                                    isInitdataCache = true;
                                }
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
     * 参与中的益友众筹
     */
    private void getOneDonation() {
        Type type = new TypeToken<BaseModel<ArrayList<DonationModel>>>() {
        }.getType();

        // Requests page 1 with limit 3 and type 1 from helpDonationList. getFiveDonation calls the
        // same endpoint with limit 5 and type 10.
        OkGo.<BaseModel<ArrayList<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)

                .params("page", 1)
                .params("limit", 3)
                .params("type", 1)
                .execute(new JsonCallback<BaseModel<ArrayList<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<ArrayList<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        // A success with data refills donationList in place, shows the section and
                        // wires the "more" link. A success with empty data hides the section but
                        // leaves the previous items in the list.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                donationList.clear();
                                donationList.addAll(response.body().getData());

                                mDonationningAdapter.notifyDataSetChanged();
                                mLyHelpCollectioning.setVisibility(View.VISIBLE);
                                mTvCollectionMore.setText("更多>>");
                                // Each successful response sets a new listener that replaces the
                                // previous one, so repeated refreshes never stack handlers.
                                mTvCollectionMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isMultiClick()) {
                                            startActivity(new Intent(getActivity(), CollectionActivity.class));
                                        }
                                    }
                                });
                            } else {
                                mLyHelpCollectioning.setVisibility(View.GONE);
                            }
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            mLyHelpCollectioning.setVisibility(View.GONE);
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        } else {
                            mLyHelpCollectioning.setVisibility(View.GONE);
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                // Cached data reaches onSuccess only on the first cache hit, and
                                // later refreshes rely on the network response alone.
                                if (!isInitOnedataCache) {
                                    onSuccess(response);
                                    isInitOnedataCache = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    /**
     * 历史益友众筹
     */
    ArrayList<DonationModel> mDonationlist = new ArrayList<>();

    private void getFiveDonation() {
        Type type = new TypeToken<BaseModel<ArrayList<DonationModel>>>() {
        }.getType();

        OkGo.<BaseModel<ArrayList<DonationModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", 5)
                .params("type", 10)
                .execute(new JsonCallback<BaseModel<ArrayList<DonationModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<ArrayList<DonationModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        // Unlike getOneDonation, this clears the list before checking the data. An
                        // empty result therefore empties the adapter as well as hiding the
                        // section.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            mDonationlist.clear();
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                mDonationlist.addAll(response.body().getData());
                                mLyHelpHistoryRecycle.setVisibility(View.VISIBLE);
                            } else {
                                mLyHelpHistoryRecycle.setVisibility(View.GONE);
                            }
                            mDonationAdapter.notifyDataSetChanged();
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            mLyHelpHistoryRecycle.setVisibility(View.GONE);
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        } else {
                            mLyHelpHistoryRecycle.setVisibility(View.GONE);
                        }

                    }


                    @Override
                    public void onCacheSuccess(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        super.onCacheSuccess(response);
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                if (!isInitFivedataCache) {
                                    onSuccess(response);
                                    isInitFivedataCache = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ArrayList<DonationModel>>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This is the only request that ends the refresh animation. The spinner
                        // stops when the history request finishes, whether or not the other three
                        // are done. onFinish runs after both success and error.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings webSettings = noScrollWebView.getSettings();
        // JavaScript and DOM storage are on, while app cache, database storage and HTTP caching
        // are off, so every load fetches fresh content. SINGLE_COLUMN layout with overview mode
        // fits the page content to the view width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the second setMixedContentMode call replaces the first, so
            // compatibility mode is the mode that applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //加载http和https混合页面
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        noScrollWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 自己加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Loading the URL in this same view and returning true keeps link navigation
                    // inside the embedded view instead of handing it to another app.
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // isLoadFinish is false while a page loads and true once onPageFinished has run
                // for it.
                isLoadFinish = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinish = true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate fails
                // validation.
                handler.cancel();
            }

        });
    }
}
