/*
 * Shows the user's profile screen: a zooming scroll view with a 16:9 header, the avatar and
 * nickname from stored login info, volunteer hour and count figures, and two three-column grids of
 * entry items. onCreate sets the layout and status bar and registers for EventBus. It then calls
 * initView, which assembles the scroll view and looks up the content views, and initData, which
 * wires the clicks, starts the profile request and fills both grids. The profile response
 * overwrites the bottom grid's six entries and the volunteer figures, and a successful sign-in
 * requests the profile again. Scroll events switch the title bar between a light style and a dark
 * style, and isBlack and isWhite stop each switch from being applied twice in a row.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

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
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.Event.ScrollChangedEvent;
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

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;
    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitleBar;
    @Bind(R.id.ly_titlebarbg)
    LinearLayout mLyTitleBarbg;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    /**
     * Six fixed entries, built once in initData. Their order is the position that the top grid's
     * click switch maps to a screen.
     */
    private List<PseronalItemInfo> topList = new ArrayList<>();
    /**
     * Always six slots. The profile response replaces them in place by index, so onSuccess relies
     * on indices 0–5 existing. Slots 0, 2 and 3 carry a page address in their last argument. Slots
     * 1, 4 and 5 carry a count or score text.
     */
    private List<PseronalItemInfo> bottomList = new ArrayList<>();
    CustomRecycleView mSwipeMenuRecyclerView;
    PersonalItemAdapter mPersonalItemAdapter;
    CustomRecycleView mBotttom_RecyclerView;
    PersonalItemAdapter mBotttom_ItemAdapter;
    //头部
    RoundedImageView iv_img;
    TextView tv_nickname;//昵称
    TextView tv_wx_login;//微信登录授权
    //中部
    TextView tv_myvolulong;
    TextView tv_myvolutimes;
    LinearLayout mLyMyJoin;
    LinearLayout mLyMyCreate;
    //底部
    TextView tv_appversion;
    /**
     * Becomes true once a cached profile response has been applied, so later cache callbacks are
     * ignored. Network responses still reach onSuccess every time.
     */
    private boolean isInitCache = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Starts with a light status bar font, which matches the transparent title bar. Event
        // switches it to a dark font after the header scrolls away.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        // Registers Event(ScrollChangedEvent), which runs on the main thread.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
        scrollView.setHideHeader(false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
        // The header, zoom and content layouts are all handed to the scroll view. Every later
        // lookup, including the avatar and nickname, searches contentView and not headView.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        scrollView.setZoomEnabled(true);
        mSwipeMenuRecyclerView = (CustomRecycleView) contentView.findViewById(R.id.recyclerView);
        mBotttom_RecyclerView = (CustomRecycleView) contentView.findViewById(R.id.botttom_recyclerView);
        tv_myvolulong = (TextView) contentView.findViewById(R.id.tv_myvolulong);
        tv_myvolutimes = (TextView) contentView.findViewById(R.id.tv_myvolutimes);
        mLyMyJoin = (LinearLayout) contentView.findViewById(R.id.ly_myjoin);
        mLyMyCreate = (LinearLayout) contentView.findViewById(R.id.ly_mycreate);
        tv_appversion = (TextView) contentView.findViewById(R.id.tv_appversion);
        //头像
        iv_img = (RoundedImageView) contentView.findViewById(R.id.iv_img);
        tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        tv_wx_login = (TextView) contentView.findViewById(R.id.tv_wx_login);
        tv_wx_login.setOnClickListener(this);
        // The header spans the full screen width with a 16:9 height. For example, width 1080 gives
        // 1080 / 16 × 9 = 607.5, which the cast truncates to 607.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) ((ScreenUtils.getScreenWidth() / 16f) * 9f));
        scrollView.setHeaderLayoutParams(localObject);

        tv_appversion.setText("版本号：V" + AppUtils.getAppVersionName());
        try {
            // Only runs when login info is stored; each get falls back to a new LoginModel. Any
            // exception here is swallowed, so the default nickname and image stay in place.
            if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                tv_nickname.setText(Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getNickName());
                GlideLoadUtils.getInstance().glideLoad(this, Hawk.get(ApiConfig.spKey_logion_Info, new LoginModel()).getHeadimgurl(), iv_img, R.mipmap.tx, 500, 500);
            }
        } catch (Exception e) {

        }

    }

    private void initData() {
        mLyMyJoin.setOnClickListener(this);
        mLyMyCreate.setOnClickListener(this);
        back.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        // The profile request starts before the grids are filled. Its callbacks write into
        // bottomList by index and then notify mBotttom_ItemAdapter, which is created further down
        // in this method.
        getPersonalInfo();
        // List order matters: index 0 to 5 here is the position handled by the case of the same
        // number in the click switch below.
        topList.add(new PseronalItemInfo("互助", "", false, R.mipmap.icon_hzj, ""));
        topList.add(new PseronalItemInfo("我的互助", "", false, R.mipmap.icon_help, ""));
        topList.add(new PseronalItemInfo("商户折扣", "", false, R.mipmap.icon_sale, ""));
        topList.add(new PseronalItemInfo("优惠券", "", false, R.mipmap.icon_tick, ""));
        topList.add(new PseronalItemInfo("实物福利", "", false, R.mipmap.icon_fare, ""));
        topList.add(new PseronalItemInfo("红包福袋", "", false, R.mipmap.icon_bag, ""));
        // 添加自定义分割线
        DefaultItemDecoration divider = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.default_grey_line));
        mSwipeMenuRecyclerView.addItemDecoration(divider);
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mPersonalItemAdapter = new PersonalItemAdapter(R.layout.item_personal, topList);
        mSwipeMenuRecyclerView.setAdapter(mPersonalItemAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling leaves the scrolling to the outer zoom scroll view, so both
        // grids move with the page.
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mPersonalItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks act only when isMultiClick() returns true.
                if (isMultiClick()) {
                    switch (position) {
                        case 0:
                            // Posts the Integer 1 to EventBus for any subscriber of that type,
                            // then closes this screen.
                            EventBus.getDefault().post(1);
                            finish();
                            break;
                        case 1:
                            Intent history = new Intent(PersonalActivity.this, RecordActivity.class);
                            startActivity(history);
                            break;
                        case 2:
                            Intent myWelfare = new Intent(PersonalActivity.this, MyWelfareActivity.class);
                            // Positions 2 and 3 open the same activity; the "type" extra (1 or 2)
                            // is the only difference between them.
                            myWelfare.putExtra("type", 1);
                            startActivity(myWelfare);
                            break;
                        case 3:
                            Intent myWelfare1 = new Intent(PersonalActivity.this, MyWelfareActivity.class);
                            myWelfare1.putExtra("type", 2);
                            startActivity(myWelfare1);
                            break;
                        case 4:
                            Intent myWelfare3 = new Intent(PersonalActivity.this, MyKindWelfareActivity.class);
                            startActivity(myWelfare3);
                            break;
                        case 5:
                            Intent myWelfare2 = new Intent(PersonalActivity.this, MyPocketActivity.class);
                            startActivity(myWelfare2);
                            break;
                    }
                }
            }
        });
        //底部视图的数据
        bottomList.add(new PseronalItemInfo("我的任务", "", false, R.mipmap.icon_task, ""));
        bottomList.add(new PseronalItemInfo("完成任务数", "0个", true, R.mipmap.icon_task_over, ""));
        bottomList.add(new PseronalItemInfo("兑换记录", "", false, R.mipmap.icon_record, ""));
        bottomList.add(new PseronalItemInfo("积分商城", "", false, R.mipmap.icon_mall, ""));
        bottomList.add(new PseronalItemInfo("剩余积分", "0分", true, R.mipmap.icon_last, ""));
        bottomList.add(new PseronalItemInfo("历史总积分", "0分", true, R.mipmap.icon_total, ""));
        mBotttom_RecyclerView.addItemDecoration(divider);
        mBotttom_RecyclerView.setLayoutManager(new GridLayoutManager(this,3));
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
                            Intent mytask = new Intent(PersonalActivity.this, PersonalWebViewActivity.class);
                            if (bottomList.get(position).getInfo().contains("http")) {
                                mytask.putExtra("url", bottomList.get(position).getInfo());
                            } else {
                                mytask.putExtra("url", "http://" + bottomList.get(position).getInfo());
                            }
                            mytask.putExtra("title", bottomList.get(position).getTitle());
                            startActivity(mytask);
                            break;
                        // The count tiles do nothing on click: position 1 here, and positions 4
                        // and 5 through default.
                        case 1:

                            break;
                        case 2:
                            Intent convert_history = new Intent(PersonalActivity.this, PersonalWebViewActivity.class);
                            if (bottomList.get(position).getInfo().contains("http")) {
                                convert_history.putExtra("url", bottomList.get(position).getInfo());
                            } else {
                                convert_history.putExtra("url", "http://" + bottomList.get(position).getInfo());
                            }
                            convert_history.putExtra("title", bottomList.get(position).getTitle());
                            startActivity(convert_history);
                            break;
                        case 3:
                            Intent mall = new Intent(PersonalActivity.this, PersonalWebViewActivity.class);
                            if (bottomList.get(position).getInfo().contains("http")) {
                                mall.putExtra("url", bottomList.get(position).getInfo());
                            } else {
                                mall.putExtra("url", "http://" + bottomList.get(position).getInfo());
                            }
                            mall.putExtra("title", bottomList.get(position).getTitle());
                            startActivity(mall);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for back, the two volunteer rows, the login text and the sign-in
        // text. Only back skips the isMultiClick check.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ly_myjoin:
                if (isMultiClick()) {
                    Intent myJoin = new Intent(this, Personal_VolunteerActivity.class);
                    // The "isJoin" extra picks the list: 1 for the joined row, 0 for the created
                    // row below.
                    myJoin.putExtra("isJoin", 1);
                    startActivity(myJoin);
                }
                break;
            case R.id.ly_mycreate:
                if (isMultiClick()) {
                    Intent createVolun = new Intent(this, Personal_VolunteerActivity.class);
                    createVolun.putExtra("isJoin", 0);
                    startActivity(createVolun);
                }
                break;
            case R.id.tv_wx_login:
                if (isMultiClick()) {
                    // Logs out before going to login. It deletes the stored login info and, if the
                    // WeChat authorization in ShareSDK is still valid, removes that account. This
                    // screen stays open under LoginActivity.
                    if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                        Hawk.delete(ApiConfig.spKey_logion_Info);
                    }
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);
                    }
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_sign://签到
                if (isMultiClick()) {
                    sign();
                }
                break;

        }
    }

    /**
     * 签到
     */
    private void sign() {
        // The TypeToken keeps the full generic type BaseModel<PointsModel>, so JsonCallback can
        // parse the body into it.
        Type type = new TypeToken<BaseModel<PointsModel>>() {
        }.getType();

        // Tagged with this activity, so OkGo can cancel it by that tag. No cache mode is set, so
        // each sign-in goes to the server.
        PostRequest<BaseModel<PointsModel>> request = OkGo.<BaseModel<PointsModel>>post(ApiConfig.getApi(ApiConfig.userSing))
                .tag(this);

        request.execute(new JsonCallback<BaseModel<PointsModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PointsModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<PointsModel>> response) {
                // A successful response with both body and data present shows the server message
                // on code 200 and reloads the profile so the scores update. Any other code shows
                // errorMsg. When data is missing but the body is present, code 102 goes to reLogin
                // and anything else shows errorMsg. An empty body shows nothing.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (response.body().getErrorCode() == 200) {
                        MyToastUtils.showShort(response.body().getData().getMsg());
                        getPersonalInfo();
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            // Failures are logged and shown as a toast. onFinish still runs, so the dialog is
            // dismissed either way.
            @Override public void onError(Response<BaseModel<PointsModel>> response) {
                LogUtils.e(response.getException());
                MyToastUtils.showShort("签到失败，请检查网络后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    private void getPersonalInfo() {
        Type type = new TypeToken<BaseModel<PersionalInfoModel>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST first delivers any cached response through onCacheSuccess and
        // then requests from the network, so the screen can be filled twice.
        PostRequest<BaseModel<PersionalInfoModel>> request = OkGo.<BaseModel<PersionalInfoModel>>post(ApiConfig.getApi(ApiConfig.personsalInfo))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new JsonCallback<BaseModel<PersionalInfoModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PersionalInfoModel>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<BaseModel<PersionalInfoModel>> response) {
                // Data is applied only when the response is successful and both body and data are
                // present. Otherwise the grid and the figures keep their current values.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    bottomList.set(0, new PseronalItemInfo("我的任务", "", false, R.mipmap.icon_task, response.body().getData().getMyTaskUrl()));
                    // An empty finish count shows as "0个"; otherwise the value gets the same
                    // suffix. Each of the three count slots and the two volunteer figures uses
                    // this same empty-to-zero rule.
                    if (ObjectUtils.isEmpty(response.body().getData().getTaskFinishNum()))
                        bottomList.set(1, new PseronalItemInfo("完成任务数", "0个", true, R.mipmap.icon_task_over, ""));
                    else {
                        bottomList.set(1, new PseronalItemInfo("完成任务数", response.body().getData().getTaskFinishNum() + "个", true, R.mipmap.icon_task_over, ""));
                    }

                    bottomList.set(2, new PseronalItemInfo("兑换记录", "", false, R.mipmap.icon_record, response.body().getData().getExchangeRecodeUrl()));
                    bottomList.set(3, new PseronalItemInfo("积分商城", "", false, R.mipmap.icon_mall, response.body().getData().getScoreMallUrl()));
                    if (ObjectUtils.isEmpty(response.body().getData().getScore()))
                        bottomList.set(4, new PseronalItemInfo("剩余积分", "0分", true, R.mipmap.icon_last, ""));
                    else
                        bottomList.set(4, new PseronalItemInfo("剩余积分", response.body().getData().getScore() + "分", true, R.mipmap.icon_last, ""));
                    if (ObjectUtils.isEmpty(response.body().getData().getHistoryTotalScore()))
                        bottomList.set(5, new PseronalItemInfo("历史总积分", "0分", true, R.mipmap.icon_total, ""));
                    else
                        bottomList.set(5, new PseronalItemInfo("历史总积分", response.body().getData().getHistoryTotalScore() + "分", true, R.mipmap.icon_total, ""));
                    // A single refresh covers all six replaced slots.
                    mBotttom_ItemAdapter.notifyDataSetChanged();

                    if (ObjectUtils.isEmpty(response.body().getData().getMyVoluLong())) {
                        tv_myvolulong.setText("0小时");
                    } else {
                        tv_myvolulong.setText(response.body().getData().getMyVoluLong() + "小时");
                    }
                    if (ObjectUtils.isEmpty(response.body().getData().getMyVoluTimes())) {
                        tv_myvolutimes.setText("0次");
                    } else {
                        tv_myvolutimes.setText(response.body().getData().getMyVoluTimes() + "次");
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<PersionalInfoModel>> response) {
                super.onCacheSuccess(response);
                // Repeats the onSuccess guard and adds isInitCache, so at most one cached response
                // per activity instance is applied.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScrollChangedEvent event) {
        if (!ObjectUtils.isEmpty(event)) {
            // top measures how far the scroll has gone past the point where the header's lower
            // edge meets the title bar. For example, header height 600, title bar height 150 and
            // event top 500 give 500 − 450 = 50 > 0, which selects the dark style. A top of
            // exactly 0 changes nothing.
            int top = event.getTop() - (scrollView.getHeaderView().getHeight() - mLyTitleBar.getHeight());
            // The dark branch runs only if the dark style is not already applied. It sets a dark
            // status bar font, black back text with the R.mipmap.back icon drawn at 30×55, and a
            // default_whit title bar background.
            if (top > 0 && !isBlack) {
                isBlack = true;
                isWhite = false;
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                back.setTextColor(ContextCompat.getColor(this, R.color.black));
                Drawable img_off = getResources().getDrawable(R.mipmap.back);
                img_off.setBounds(0, 0, 30, 55);
                back.setCompoundDrawables(img_off, null, null, null);
                mLyTitleBarbg.setBackgroundColor(ContextCompat.getColor(this, R.color.default_whit));
            } else if (top < 0 && !isWhite) {
                isBlack = false;
                isWhite = true;
                ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
                back.setTextColor(ContextCompat.getColor(this, R.color.default_whit));
                Drawable img_off = getResources().getDrawable(R.mipmap.back_b);
                img_off.setBounds(0, 0, 30, 55);
                back.setCompoundDrawables(img_off, null, null, null);
                mLyTitleBarbg.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Both flags start false, so the first event with a nonzero top applies a style. After that
     * they are always opposite, and each one blocks its own style from being reapplied.
     */
    boolean isBlack = false;
    boolean isWhite = false;
}
