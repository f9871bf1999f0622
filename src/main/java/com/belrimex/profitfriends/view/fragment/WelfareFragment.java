/*
 * Shows the welfare screen: a banner of slides above a row of tabs and a non-swipeable pager of
 * child pages, all inside a pull-to-refresh layout. initView binds the views and builds the tabs,
 * with three pages when the stored login's phone equals one fixed number and four otherwise.
 * initData wires refresh and banner clicks and loads slides through getPic. A refresh posts the
 * current page's title string as a sticky EventBus event, and Integer events received on the main
 * thread end the refresh, reload the banner or switch to the fourth page. Tapping an unclaimed
 * slide of type 1 opens a dialog whose image claims the packet through getredPacket.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BannerUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.EnvelopeDetailActivity;
import com.belrimex.profitfriends.view.activity.Welfare_Detail_Activity;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.ScrollingTabs;
import com.belrimex.profitfriends.view.custom.TriangleScrollingTabs;
import com.belrimex.profitfriends.view.custom.customdialog.EnvelopWelfareDialog;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.PacketModel;
import com.belrimex.profitfriends.view.model.WelfareAdModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.scroll_tabs)
    TriangleScrollingTabs mScrollingTabs;
    @Bind(R.id.vp_tabs)
    CustomViewPager mViewPager;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.lmd_toolbar)
    Toolbar toolbar;
    /**
     * Slides from the last getPic response that had a body. Banner click positions index into this
     * list, so it must keep the same order as the banner items built from it.
     */
    List<WelfareAdModel> welfareAdList = new ArrayList<>();
    BannerUtil bannerUtil;
    private String[] titles;
    private boolean isInitCache = false;
    /**
     * Child pages in tab order, filled once by initTabs. The pager adapter reads them, and Event
     * code 15 checks their count.
     */
    private List<Fragment> fragment = new ArrayList<>();
    ScrollingTabs.TabAdapter tabAdapter;
    EnvelopWelfareDialog envelopWelfareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets Event receive Integer events. EventBus needs Event to stay public.
        EventBus.getDefault().register(this);

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welfare, container, false);
        ButterKnife.bind(this, rootView);
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());

        setTitle(rootView, "福利");

        initTabs(rootView);
        return rootView;
    }

    /**
     * 初始化 Tab 选项卡
     */
    private void initTabs(View rootView) {
        //特定账号登录时不显示红包福袋
        try{
            // Reads the stored LoginModel, with an empty one as the default, and compares its
            // phone with one fixed number. Only an exact match drops the fourth page.
            if (Hawk.contains(ApiConfig.spKey_logion_Info) && ObjectUtils.equals(Hawk.get(ApiConfig.spKey_logion_Info,new LoginModel()).getPhone(),"13000000000")) {
                String[] t_s = {"商户折扣", "优惠券", "实物福利"};
                titles = t_s;
                fragment.add(new MerchantDiscountFragment());
                fragment.add(new DiscountCouponFragment());
                fragment.add(new BenefitKindFragment());
            } else {
                String[] t_s = {"商户折扣", "优惠券", "实物福利", "红包福袋"};
                titles = t_s;
                fragment.add(new MerchantDiscountFragment());
                fragment.add(new DiscountCouponFragment());
                fragment.add(new BenefitKindFragment());
                fragment.add(new EnvelopeWelfareFragment());
            }
        }catch (Exception e){
            // Any exception while reading the login falls back to the full four-page set, the same
            // as an account that does not match.
            String[] t_s = {"商户折扣", "优惠券", "实物福利", "红包福袋"};
            titles = t_s;
            fragment.add(new MerchantDiscountFragment());
            fragment.add(new DiscountCouponFragment());
            fragment.add(new BenefitKindFragment());
            fragment.add(new EnvelopeWelfareFragment());
        }

        //设置ViewPager
        mViewPager.setNoScroll(true);//此属性设置为禁止滑动

        // getChildFragmentManager keeps the pages nested in this fragment. getItem indexes
        // fragment while getCount uses titles.length, so every branch above must fill both to the
        // same length.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

        });
        // With the limit equal to the page count, pages that have been created are not destroyed
        // when they scroll off screen.
        mViewPager.setOffscreenPageLimit(titles.length);


        //设置Tab
        mScrollingTabs.setEqualWidth(true);
        mScrollingTabs.setViewPager(mViewPager);

        tabAdapter = new ScrollingTabs.TabAdapter() {
            @Override
            public View getView(int position) {
                View v = getActivity().getLayoutInflater().inflate(R.layout.triangletab, null);
                TextView textView = (TextView) v.findViewById(R.id.tv_tabs);
                // For a position beyond titles, the tab is still returned, with its label left
                // empty.
                if (position < titles.length) {
                    textView.setText(titles[position]);
                }
                return v;
            }

            /**
             * 选中tab
             */
            @Override
            public void onTabSelected(int position, ViewGroup tabContainer) {
                View mv = tabContainer.getChildAt(position);
                TextView textView = (TextView) mv.findViewById(R.id.tv_tabs);
                // The colour is black in both states. A selected tab shows full opacity, 16sp text
                // and a visible underline view; onTabUnSelected uses 0.6 alpha, 14sp and a gone
                // underline.
                textView.setTextColor(getResources().getColor(R.color.black));

                textView.setAlpha(1.0f);
                textView.setTextSize(16);
                mv.findViewById(R.id.v_tabs_xian).setVisibility(View.VISIBLE);

            }

            /**
             * 未选中的tab
             */
            @Override
            public void onTabUnSelected(int position, ViewGroup tabContainer) {
                View mv = tabContainer.getChildAt(position);
                TextView textView = (TextView) mv.findViewById(R.id.tv_tabs);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setAlpha(0.6f);
                textView.setTextSize(14);
                mv.findViewById(R.id.v_tabs_xian).setVisibility(View.GONE);

            }

            @Override
            public View getSeparator() {
                return null;
            }
        };
        mScrollingTabs.setTabAdapter(tabAdapter);
    }


    @Override
    protected void initData() {

        // On pull-to-refresh, the banner is reloaded and the title string of the page now shown is
        // posted as a sticky event. Indexes 0 to 3 follow the order pages were added in initTabs,
        // and case 3 only occurs when four pages exist. The spinner is not stopped here; Event
        // stops it when it receives 7 or 8.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPic();
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        EventBus.getDefault().postSticky(getString(R.string.welfare_merchant_title));
                        break;
                    case 1:
                        EventBus.getDefault().postSticky(getString(R.string.welfare_ticket_title));
                        break;
                    case 2:
                        EventBus.getDefault().postSticky(getString(R.string.welfare_benefitkind_title));
                        break;
                    case 3:
                        EventBus.getDefault().postSticky(getString(R.string.welfare_redpocket));
                        break;
                }
            }
        });
        // The click listener is set before the first getPic, so slides respond as soon as they
        // appear.
        initBanner();
        getPic();


    }

    /**
     * Runs on the main thread, so the refresh layout can be changed directly. The Integer is
     * unboxed for each comparison, and any value not listed here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer type) {
        //福利板块请求结束后通知相应的刷新控件结束刷新或加载更多
        if (type == 7) {
            //成功关闭刷新
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore(true);
        } else if (type == 8) {
            //数据请求失败是调用
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
        } else if (type == 9) {
            //设置没有更多的数据
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (type == 10) {
            //设置可加载更多
            mSmartRefreshLayout.setNoMoreData(false);
        } else if (type == 14) {
            // Code 14 reloads the banner slides from the server.
            getPic();
        } else if (type == 15) {
            // Code 15 switches to index 3 only when a fourth page exists. For the three-page
            // account it does nothing.
            if (!ObjectUtils.isEmpty(fragment) && fragment.size() >= 4)
                mViewPager.setCurrentItem(3);
        }
    }

    public static WelfareFragment newInstance(int position) {
        WelfareFragment mine = new WelfareFragment();
        return mine;
    }

    private void initBanner() {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click is ignored unless the list is non-empty and both the slide at position
                // and its id are present.
                if (!ObjectUtils.isEmpty(welfareAdList) && !ObjectUtils.isEmpty(welfareAdList.get(position)) && !ObjectUtils.isEmpty(welfareAdList.get(position).getId())) {
                    // For type 1, an isUserDraw of 0 opens the claim dialog with the slide's popup
                    // image. Any other value goes straight to EnvelopeDetailActivity with isUsed
                    // set to true.
                    if (welfareAdList.get(position).getSlideType() == 1) {
                        if (welfareAdList.get(position).getIsUserDraw() == 0) {
                            showWelfareDialog(welfareAdList.get(position).getPopImg(), welfareAdList.get(position).getId());
                        } else {
                            //已领取，跳转到福袋详情
                            Intent intent = new Intent(getActivity(), EnvelopeDetailActivity.class);
                            intent.putExtra("id", welfareAdList.get(position).getId());
                            intent.putExtra("isUsed", true);
                            startActivity(intent);
                        }
                    } else {
                        //跳转到图文信息界面
                        Intent intent = new Intent(getActivity(), Welfare_Detail_Activity.class);
                        intent.putExtra("id", welfareAdList.get(position).getId());
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                }

            }
        });
    }


    private void getPic() {

        // The anonymous TypeToken subclass captures the nested generic type, so JsonCallback can
        // parse BaseModel<List<WelfareAdModel>>. tag(this) marks the request with this fragment,
        // so OkGo can cancel it by that tag.
        Type type = new TypeToken<BaseModel<List<WelfareAdModel>>>() {
        }.getType();
        PostRequest<BaseModel<List<WelfareAdModel>>> request = OkGo.<BaseModel<List<WelfareAdModel>>>post(ApiConfig.getApi(ApiConfig.welfareSlide)).tag(this);
        request.execute(new JsonCallback<BaseModel<List<WelfareAdModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<WelfareAdModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<WelfareAdModel>>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    // The old slides are cleared only once a body arrives. A failed request leaves
                    // the previous list and banner in place.
                    welfareAdList.clear();
                    ArrayList<String> imgList = new ArrayList<>();
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        welfareAdList.addAll(response.body().getData());
                        //特定账号登录时去掉红包福袋的轮播
                        try {
                            // For the fixed account, type 1 slides are removed, and i-- re-checks
                            // the element that shifted into the removed slot. Example: types
                            // [1,1,2] remove index 0, step back, remove the next 1 at index 0,
                            // then keep the 2, leaving one slide and one title.
                            if (Hawk.contains(ApiConfig.spKey_logion_Info) && ObjectUtils.equals(Hawk.get(ApiConfig.spKey_logion_Info,new LoginModel()).getPhone(),"13000000000") ) {
                                for (int i = 0; i < welfareAdList.size(); i++) {
                                    if (welfareAdList.get(i).getSlideType() == 1) {
                                        welfareAdList.remove(i);
                                        i--;
                                    } else {
                                        imgList.add(welfareAdList.get(i).getTitle());
                                    }
                                }
                            } else {
                                for (int i = 0; i < welfareAdList.size(); i++) {
                                    imgList.add(welfareAdList.get(i).getTitle());
                                }
                            }
                        }catch (Exception e){
                            imgList = new ArrayList<>();
                            for (int i = 0; i < welfareAdList.size(); i++) {
                                imgList.add(welfareAdList.get(i).getTitle());
                            }
                        }
                    }

                    // The banner is rebuilt on each response that has a body, even when the data
                    // list is empty. It receives the slide titles collected above as imgList.
                    bannerUtil = new BannerUtil();
                    bannerUtil.initWelfareBanner(mBanner, welfareAdList, imgList, toolbar);
                    // Error code 102 calls reLogin with the server message, on this branch as well
                    // as on the unsuccessful one below.
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    }

                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<List<WelfareAdModel>>> response) {
                // Network or parse failures are only logged; the refresh state is not changed
                // here.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }


        });

    }

    /**
     * The dialog is created once and reused. Each call sets its image and a new click listener
     * that holds this call's welfareId.
     */
    private void showWelfareDialog(String imgUrl, String welfareId) {
        if (ObjectUtils.isEmpty(envelopWelfareDialog)) {
            envelopWelfareDialog = new EnvelopWelfareDialog(getActivity());
        }
        envelopWelfareDialog.setImgDate(getActivity(), imgUrl);
        envelopWelfareDialog.show();
        envelopWelfareDialog.setImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                envelopWelfareDialog.dismiss();
                // The dialog closes on any tap, but the claim request is sent only when
                // isMultiClick returns true.
                if (isMultiClick()) {
                    getredPacket(welfareId);
                }
            }
        });
    }

    private void getredPacket(String welfareId) {
        Type type = new TypeToken<BaseModel<PacketModel>>() {
        }.getType();
        PostRequest<BaseModel<PacketModel>> request = OkGo.<BaseModel<PacketModel>>post(ApiConfig.getApi(ApiConfig.redpacketDraw)).tag(this);

        // The slide id is sent as the redpacketId parameter.
        request.params("redpacketId", welfareId);
        request.execute(new JsonCallback<BaseModel<PacketModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PacketModel>, ? extends Request> request) {
                super.onStart(request);
                // showDialog here and dismissDialog in onFinish bracket the request, so the
                // progress dialog closes after success and after error alike.
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<PacketModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        // A non-empty data object counts as a successful claim. The banner is
                        // reloaded so the slide's claimed state updates, the red-packet title is
                        // posted as a sticky event, and the detail page opens marked as used. A
                        // body with empty data shows the server message instead.
                        getPic();
                        EventBus.getDefault().postSticky(getString(R.string.welfare_redpocket));

                        //领取成功 跳转到福袋详情
                        Intent intent = new Intent(getActivity(), EnvelopeDetailActivity.class);
                        intent.putExtra("id", welfareId);
                        intent.putExtra("isUsed", true);
                        startActivity(intent);
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());

                    }

                } else if (!ObjectUtils.isEmpty(response.body())) {
                    // An unsuccessful response with a body calls reLogin for 102 and otherwise
                    // shows the message as a toast. Without a body, nothing is shown.
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<PacketModel>> response) {
                // Failures are only logged; onFinish still closes the progress dialog.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

        });
    }
}
