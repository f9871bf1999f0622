/*
 * Builds the personal profile screen. A pull-to-zoom scroll view holds a header, a zoomable image
 * and a content area with volunteer and donation totals plus two two-column grids of shortcuts.
 * initView wires the views and click routing each time the view is created. onResume calls
 * getPersonalInfo, which fills the bottom grid's links and score and the totals, first from OkGo's
 * cache and then from the network. A successful check-in through sign reloads the same data.
 * Scroll events from EventBus switch the title bar and status bar between a light and a dark look,
 * and onVisible restores the last look.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.PersonalItemAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.Event.ScrollChangedEvent;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.MessageActivity;
import com.belrimex.profitfriends.view.activity.MyCertificateActivity;
import com.belrimex.profitfriends.view.activity.MyKindWelfareActivity;
import com.belrimex.profitfriends.view.activity.MyPocketActivity;
import com.belrimex.profitfriends.view.activity.MyWelfareActivity;
import com.belrimex.profitfriends.view.activity.PersonalWebViewActivity;
import com.belrimex.profitfriends.view.activity.Personal_VolunteerActivity;
import com.belrimex.profitfriends.view.activity.RecordActivity;
import com.belrimex.profitfriends.view.activity.SettingActivity;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.PullToZoomScrollViewEx;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.PersionalInfoModel;
import com.belrimex.profitfriends.view.model.PointsModel;
import com.belrimex.profitfriends.view.model.PseronalItemInfo;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    public static PersonalFragment newInstance(int id) {
        PersonalFragment personalFragment = new PersonalFragment();
        return personalFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the default EventBus so that both Event subscribers below receive posts
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, because initView immediately uses the bound fields
        // scrollView, mSpace, mIvXf and mTvSign.
        View view = inflater.inflate(R.layout.activity_personal, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initData() {
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        // Requests profile data on every resume, not only the first one, so the totals and score
        // are reloaded each time the fragment comes back to the foreground.
        getPersonalInfo();
        super.onResume();
    }

    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;

    @Bind(R.id.space)
    Space mSpace;

    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitleBar;
    @Bind(R.id.ly_titlebarbg)
    LinearLayout mLyTitleBarbg;
    @Bind(R.id.back)
    TextView back;
    LinearLayout ly_myhelp, mLyMyCreate, mLyMyCertificate;
    RoundedImageView iv_img;
    TextView tv_nickname, tv_myvolulong, tv_myvolutimes, tv_myjoin_money, tv_myjoin_time, tv_appversion, tv_wx_login; //时长、次数、资金、参与次数
    @Bind(R.id.tv_sign)
    TextView mTvSign;//签到
    @Bind(R.id.iv_xf)
    ImageView mIvXf;//信封
    @Bind(R.id.iv_msg_read)
    ImageView mIvMsgRead;//消息

    CustomRecycleView mSwipeMenuRecyclerView, mBotttom_RecyclerView;
    PersonalItemAdapter mPersonalItemAdapter, mBotttom_ItemAdapter;

    /**
     * Backing lists for the two grids; the adapters are built over these list objects. initView
     * adds four bottom entries, and getPersonalInfo replaces indexes 0 to 3 in place before
     * notifying the adapter.
     */
    private List<PseronalItemInfo> topList = new ArrayList<>();
    private List<PseronalItemInfo> bottomList = new ArrayList<>();

    private void initView() {
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view, null, false);
        scrollView.setHideHeader(false);
        //下拉伸展的头部View
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view, null, false);
        //中间列表的View
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_content_view, null, false);

        // The three inflated layouts become the scroll view's header, zoomable area and scrolling
        // content. The content view's children are looked up after this.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        scrollView.setZoomEnabled(true);

        mSwipeMenuRecyclerView = contentView.findViewById(R.id.recyclerView);
        mBotttom_RecyclerView = contentView.findViewById(R.id.botttom_recyclerView);
        tv_myvolulong = (TextView) contentView.findViewById(R.id.tv_myvolulong);
        tv_myvolutimes = (TextView) contentView.findViewById(R.id.tv_myvolutimes);
        tv_myjoin_money = (TextView) contentView.findViewById(R.id.tv_myjoin_money);
        tv_myjoin_time = (TextView) contentView.findViewById(R.id.tv_myjoin_time);

        ly_myhelp = (LinearLayout) contentView.findViewById(R.id.ly_myhelp);
        mLyMyCreate = (LinearLayout) contentView.findViewById(R.id.ly_mycreate);
        mLyMyCertificate = (LinearLayout) contentView.findViewById(R.id.ly_mycertificate);

        tv_appversion = (TextView) contentView.findViewById(R.id.tv_appversion);

        iv_img = (RoundedImageView) contentView.findViewById(R.id.iv_img);
        tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        tv_wx_login = contentView.findViewById(R.id.tv_wx_login);
        tv_wx_login.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        mIvXf.setOnClickListener(this);
        // The header keeps a 16:9 ratio to the screen width. On a 1080-pixel-wide screen, 1080 /
        // 16 * 9 = 607.5, which is truncated to 607.
        int height = (int) (ScreenUtils.getScreenWidth() / 16f * 9f);
        LinearLayout.LayoutParams headerLayoutParams =
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), height);

        scrollView.setHeaderLayoutParams(headerLayoutParams);
        tv_appversion.setText("版本号：V" + AppUtils.getAppVersionName());
        // Nickname, avatar and the nickname's click-to-settings are set only when a login record
        // exists in Hawk. Any exception while reading the record is swallowed, and the layout's
        // defaults stay.
        try {
            if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                tv_nickname.setText(Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getNickName());
                tv_nickname.setOnClickListener(this);
                GlideLoadUtils.getInstance().glideLoad(this, Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getHeadimgurl(), iv_img, R.mipmap.tx, 500, 500);
            }
        } catch (Exception e) {

        }
        ly_myhelp.setOnClickListener(this);
        mLyMyCreate.setOnClickListener(this);
        mLyMyCertificate.setOnClickListener(this);
        mTvSign.setOnClickListener(this);

        topList.add(new PseronalItemInfo("商户折扣", "", false, R.mipmap.icon_sale, ""));
        topList.add(new PseronalItemInfo("优惠券", "", false, R.mipmap.icon_tick, ""));
        topList.add(new PseronalItemInfo("实物福利", "", false, R.mipmap.icon_fare, ""));
        // The red-packet item is left out only when a stored login exists and its phone equals the
        // fixed number. With no login, a different number, or an exception while reading, it is
        // added, so the top grid has three or four items.
        try {
            // 红包福袋对指定账号隐藏
            if (!Hawk.contains(ApiConfig.spKey_logion_Info)
                    || !ObjectUtils.equals(Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getPhone(), "10000000000")) {
                topList.add(new PseronalItemInfo("红包福袋", "", false, R.mipmap.icon_bag, ""));
            }
        } catch (Exception e) {
            topList.add(new PseronalItemInfo("红包福袋", "", false, R.mipmap.icon_bag, ""));
        }
        // A single divider instance is shared by both grids.
        DefaultItemDecoration mDivider = new DefaultItemDecoration((ContextCompat.getColor(getActivity(), R.color.default_grey_line)));
        mSwipeMenuRecyclerView.addItemDecoration(mDivider);
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // 加载顶部列表数据
        mPersonalItemAdapter = new PersonalItemAdapter(R.layout.item_personal, topList);
        mSwipeMenuRecyclerView.setAdapter(mPersonalItemAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid moves with the outer pull-to-zoom view instead of
        // scrolling on its own.
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mPersonalItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when BaseFragment's isMultiClick() returns true. Positions follow
                // topList's insertion order: 0 and 1 open MyWelfareActivity with type 1 or 2, 2
                // opens MyKindWelfareActivity, and 3 opens MyPocketActivity. Position 3 exists
                // only when the red-packet item was added.
                if (isMultiClick()) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getActivity(), MyWelfareActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(getActivity(), MyWelfareActivity.class);
                            intent1.putExtra("type", 2);
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(getActivity(), MyKindWelfareActivity.class);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(getActivity(), MyPocketActivity.class);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        bottomList.add(new PseronalItemInfo("我的参与", "", false, R.mipmap.wocanyude, ""));
        bottomList.add(new PseronalItemInfo("积分商城", "", false, R.mipmap.icon_mall, ""));
        // The score entry shows 0分 until getPersonalInfo replaces it with the server value.
        bottomList.add(new PseronalItemInfo("剩余积分", "0分", true, R.mipmap.icon_last, ""));
        bottomList.add(new PseronalItemInfo("兑换记录", "", false, R.mipmap.icon_record, ""));

        mBotttom_RecyclerView.addItemDecoration(mDivider);
        mBotttom_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        mBotttom_ItemAdapter = new PersonalItemAdapter(R.layout.item_personal, bottomList);
        mBotttom_RecyclerView.setAdapter(mBotttom_ItemAdapter);
        mBotttom_RecyclerView.setHasFixedSize(true);
        mBotttom_RecyclerView.setNestedScrollingEnabled(false);
        mBotttom_ItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    switch (position) {
                        case 0:
                        case 1:
                            Intent intent5 = new Intent(getActivity(), PersonalWebViewActivity.class);
                            if (bottomList.get(position).getInfo().contains("http")) {
                                intent5.putExtra("url", bottomList.get(position).getInfo());
                            } else
                                intent5.putExtra("url", "http://" + bottomList.get(position).getInfo());
                            intent5.putExtra("title", bottomList.get(position).getTitle());
                            startActivity(intent5);
                            break;
                        case 2:

                            break;
                        case 3:
                            Intent intent6 = new Intent(getActivity(), PersonalWebViewActivity.class);
                            if (bottomList.get(position).getInfo().contains("http")) {
                                intent6.putExtra("url", bottomList.get(position).getInfo());
                            } else
                                intent6.putExtra("url", "http://" + bottomList.get(position).getInfo());
                            intent6.putExtra("title", bottomList.get(position).getTitle());
                            startActivity(intent6);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when isMultiClick() returns true. The nickname and the avatar both open
        // settings.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_nickname:
                case R.id.iv_img:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.ly_myhelp:
                    startActivity(new Intent(getActivity(), RecordActivity.class));
                    break;
                case R.id.tv_sign:
                    sign();
                    break;
                case R.id.tv_wx_login:
                    // This entry clears the stored login, removes the Wechat authorization if it
                    // is still valid, and then opens the login screen.
                    if (Hawk.contains(ApiConfig.spKey_logion_Info))
                        Hawk.delete(ApiConfig.spKey_logion_Info);
                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                    if (weixin.isAuthValid())
                        weixin.removeAccount(true);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.iv_xf:
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.ly_mycertificate:
                    startActivity(new Intent(getActivity(), MyCertificateActivity.class));
                    break;
                case R.id.ly_mycreate:
                    // Opens Personal_VolunteerActivity with the extra isJoin set to 1.
                    Intent create = new Intent(getActivity(), Personal_VolunteerActivity.class);
                    create.putExtra("isJoin", 1);
                    startActivity(create);
                    break;
            }
        }
    }


    private void sign() {
        // The anonymous TypeToken subclass keeps the generic BaseModel<PointsModel> type at
        // runtime, so JsonCallback can parse the body into it.
        Type type1 = new com.google.gson.reflect.TypeToken<BaseModel<PointsModel>>() {
        }.getType();
        // The request is tagged with this fragment so OkGo can cancel it by tag. A loading dialog
        // shows from onStart until onFinish.
        OkGo.<BaseModel<PointsModel>>post(ApiConfig.getApi(ApiConfig.userSing)).tag(this).execute(new JsonCallback<BaseModel<PointsModel>>(type1) {
            @Override
            public void onStart(Request<BaseModel<PointsModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<PointsModel>> response) {
                // If the response failed or the body or data is empty, an existing body shows its
                // error message, except code 102, which goes to reLogin; an empty body shows
                // nothing. When data is present, code 200 toasts the data's message and reloads
                // profile info so the new score appears. Any other code toasts the error message.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData())) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else
                            MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                } else if (response.body().getErrorCode() == 200) {
                    MyToastUtils.showShort(response.body().getData().getMsg());
                    getPersonalInfo();
                } else {
                    MyToastUtils.showShort(response.body().getErrorMsg());
                }
            }

            @Override
            public void onError(Response<BaseModel<PointsModel>> response) {
                // Network or parsing failures are only logged; the dialog still closes in
                // onFinish.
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
     * Set once a cached profile has been applied, so later cache callbacks in this fragment's life
     * are skipped and only network results update the screen.
     */
    private boolean isInitCache = false;

    private void getPersonalInfo() {
        Type type = new com.google.gson.reflect.TypeToken<BaseModel<PersionalInfoModel>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST hands any cached response to onCacheSuccess first and then
        // sends the request, whose result reaches onSuccess.
        OkGo.<BaseModel<PersionalInfoModel>>post(ApiConfig.getApi(ApiConfig.personsalInfo)).tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new JsonCallback<BaseModel<PersionalInfoModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PersionalInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<PersionalInfoModel>> response) {
                // Only a successful response with a body and data changes anything. The four
                // bottom items are replaced in place, and each web entry's link is kept in the
                // info field that the click handler reads. The grid is then redrawn.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    bottomList.set(0, new PseronalItemInfo("我的参与", "", false, R.mipmap.wocanyude, response.body().getData().getMyTaskUrl()));
                    bottomList.set(1, new PseronalItemInfo("积分商城", "", false, R.mipmap.icon_mall, response.body().getData().getScoreMallUrl()));
                    // Empty values show zero with their unit. For example, no score gives 0分 and a
                    // score of 35 gives 35分; the totals below follow the same rule.
                    if (ObjectUtils.isEmpty(response.body().getData().getScore()))
                        bottomList.set(2, new PseronalItemInfo("剩余积分", "0分", true, R.mipmap.icon_last, ""));
                    else
                        bottomList.set(2, new PseronalItemInfo("剩余积分", response.body().getData().getScore() + "分", true, R.mipmap.icon_last, ""));
                    bottomList.set(3, new PseronalItemInfo("兑换记录", "", false, R.mipmap.icon_record, response.body().getData().getExchangeRecodeUrl()));
                    mBotttom_ItemAdapter.notifyDataSetChanged();
                    if (ObjectUtils.isEmpty(response.body().getData().getMyVoluLong()))
                        tv_myvolulong.setText("0小时");
                    else
                        tv_myvolulong.setText(response.body().getData().getMyVoluLong() + "小时");
                    if (ObjectUtils.isEmpty(response.body().getData().getMyVoluTimes()))
                        tv_myvolutimes.setText("0次");
                    else tv_myvolutimes.setText(response.body().getData().getMyVoluTimes() + "次");
                    if (ObjectUtils.isEmpty(response.body().getData().getDonationJoinNum()))
                        tv_myjoin_time.setText("0次");
                    else tv_myjoin_time.setText(response.body().getData().getDonationJoinNum() + "次");
                    if (ObjectUtils.isEmpty(response.body().getData().getDonationTotalMoney()))
                        tv_myjoin_money.setText("0元");
                    else tv_myjoin_money.setText(response.body().getData().getDonationTotalMoney() + "元");
                    // The message dot is visible only when hasNewspaper equals 1.
                    mIvMsgRead.setVisibility(response.body().getData().getHasNewspaper() == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<PersionalInfoModel>> response) {
                super.onCacheSuccess(response);
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData())) {
                    return;
                } else {
                    // Cached data goes through onSuccess only the first time. After isInitCache is
                    // set, later resumes rely on the network result alone.
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<PersionalInfoModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    boolean isBlack = false, isWhite = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScrollChangedEvent event) {
        if (!ObjectUtils.isEmpty(event)) {
            // j is how far the scroll position has passed the point where the header's bottom
            // meets the title bar. With a 607-pixel header and a 150-pixel title bar, top 500
            // gives 500 - 457 = 43, so the dark look applies. Top 400 gives -57, so the light look
            // applies. At exactly 0 nothing changes.
            int j = event.getTop() - (scrollView.getHeaderView().getHeight() - mLyTitleBar.getHeight());
            if (j > 0) {
                // isBlack and isWhite make each look apply once per crossing, instead of on every
                // scroll event.
                if (!isBlack) {
                    isBlack = true;
                    isWhite = false;
                    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                    back.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    mLyTitleBarbg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.default_whit));
                    mIvXf.setImageResource(R.drawable.xf_grey);
                }
            } else if (j < 0) {
                if (!isWhite) {
                    isBlack = false;
                    isWhite = true;
                    ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
                    back.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_whit));
                    // Color 0 is fully transparent, so the zoom image shows behind the title bar.
                    mLyTitleBarbg.setBackgroundColor(0);
                    mIvXf.setImageResource(R.drawable.xf);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer type) {
        // Every Integer posted to the default EventBus arrives here; only 16 opens the message
        // page.
        if (type == 16) {//打开消息页面
            startActivity(new Intent(getActivity(), MessageActivity.class));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reapplies the status bar font and envelope icon that match the last look, because the
        // status bar belongs to the whole window. Before any scroll, isBlack is false, so the
        // light look is used.
        if (isBlack) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
            mIvXf.setImageResource(R.drawable.xf_grey);
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
            mIvXf.setImageResource(R.drawable.xf);
        }
    }
}
