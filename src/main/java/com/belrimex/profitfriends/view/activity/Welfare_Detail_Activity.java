/*
 * Shows one welfare item, picked by the "id" intent extra, and lets the user claim it, order a
 * physical item to an address, copy a coupon code or open a card popup. onCreate sets the layout,
 * initView reads the id, and initData wires the record list, the long-press copy and the WebView
 * before getWelfare fetches the detail. getWelfare's success handler is the hub. It stores
 * mWelfareModel and derives title from the type code, and that title string then decides which
 * panels and buttons appear and which sticky EventBus event the claim and order calls post. Both
 * of those calls finish by running getWelfare again, so the screen is redrawn from fresh server
 * data.
 */
package com.belrimex.profitfriends.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.BeneFitKindRecordAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.NoScrollWebView;
import com.belrimex.profitfriends.view.custom.customdialog.AddressDialog;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.fragment.HelpFragment;
import com.belrimex.profitfriends.view.model.BeneFitKindModel;
import com.belrimex.profitfriends.view.model.DrawModel;
import com.belrimex.profitfriends.view.model.WelfareModel;
import com.belrimex.profitfriends.view.model.WelfarepopModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, but tv_header_sure only gets it in three cases: the item
 * can still be claimed, the detail request returns an error body, or the request fails.
 */
public class Welfare_Detail_Activity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_header_sure)
    TextView tv_header_sure;
    @Bind(R.id.tv_header_done)
    TextView tv_header_done;
    @Bind(R.id.iv_header_img)
    ImageView iv_header_img;
    @Bind(R.id.tv_header_title)
    TextView tv_header_title;
    @Bind(R.id.tv_header_welfare)
    TextView tv_header_welfare;
    @Bind(R.id.tv_welfare_total)
    TextView tv_welfare_total;
    @Bind(R.id.tv_welfare_remain)
    TextView tv_welfare_remain;
    @Bind(R.id.tv_header_explain)
    TextView tv_header_explain;
    @Bind(R.id.tv_header_time)
    TextView tv_header_time;
    @Bind(R.id.webViewNet)
    NoScrollWebView webViewNet;
    @Bind(R.id.tv_header_data)
    TextView tv_header_data;
    @Bind(R.id.tv_header_no)
    TextView tv_header_no;
    @Bind(R.id.tv_header_ticketno)
    TextView tv_header_ticketno;
    @Bind(R.id.ly_used)
    LinearLayout ly_used;
    @Bind(R.id.ly_logisticsinfo)
    LinearLayout ly_logisticsinfo;
    @Bind(R.id.ly_record)
    LinearLayout lyRecord;
    @Bind(R.id.ly_welfare)
    LinearLayout mLyWelfare;
    @Bind(R.id.ly_welfare_other)
    LinearLayout mLyWelfareOther;
    @Bind(R.id.tv_welfare_total_other)
    TextView tv_welfare_total_other;
    @Bind(R.id.tv_welfare_remain_other)
    TextView tv_welfare_remain_other;
    @Bind(R.id.ly_receiver_address)
    LinearLayout mLyReceiverAddress;
    @Bind(R.id.tv_address_name)
    TextView tv_address_name;
    @Bind(R.id.tv_address_phone)
    TextView tv_address_phone;
    @Bind(R.id.tv_address_describe)
    TextView tv_address_describe;
    @Bind(R.id.sl_wfdeatil)
    ScrollView mSlWfdeatil;

    /**
     * A new dialog is built every time the card request returns a non-empty popup URL.
     */
    private PosterDialog posterDialog;

    /**
     * This is the welfare id from the intent. It is sent as welfareId by the detail, record, claim
     * and order requests; the card request sends mWelfareModel.getId() instead.
     */
    private String id;
    /**
     * Set from the type code 1, 2 or 3 to the matching localized title. For any other type it
     * keeps its previous value, or null on the first load; with null, every branch that compares
     * title is skipped.
     */
    private String title;
    /**
     * Makes cached detail data render at most once per activity. Later getWelfare calls still get
     * cache callbacks, but only the network result is drawn.
     */
    private boolean isInitCache = false;
    /**
     * Does the same for the record list, so cached records fill it only once.
     */
    private boolean isBeneFitKindInitCache = false;
    BeneFitKindRecordAdapter mBeneFitKindRecordAdapter;
    /**
     * The adapter holds this list object. Updates clear and refill it in place rather than
     * replacing it, so the adapter keeps seeing current data.
     */
    ArrayList<BeneFitKindModel> mBeneFitKindlist = new ArrayList<>();
    AddressDialog addressDialog;
    CustomPopupWindow popupWindow2;
    /**
     * Fetched again on every copy rather than once at startup.
     */
    ClipboardManager systemService;

    /**
     * The latest detail, from cache or network. It is null until the first successful render, and
     * while it is null onClick ignores the claim button.
     */
    private WelfareModel mWelfareModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound views come from this layout, so initView and initData, which use them, must
        // run after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welfaredetail);
        initView();
        initData();
    }


    private void initView() {
        setBack();
        // Pads the top by the status bar height, so the header starts below the status bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        // This placeholder title stays until the detail response picks one based on its type.
        setTitle("福利详情");
        // Read here, before initData sends requests that include it.
        id = getIntent().getStringExtra("id");
    }


    protected void initData() {
        // The adapter is attached once with mBeneFitKindlist. getBeneFitKindRecode later changes
        // that list and notifies the adapter instead of creating a new one.
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBeneFitKindRecordAdapter = new BeneFitKindRecordAdapter(R.layout.item_benefitkindrecord, mBeneFitKindlist);
        mSwipeMenuRecyclerView.setAdapter(mBeneFitKindRecordAdapter);
        mBeneFitKindRecordAdapter.setOnItemClickListener(this);
        // A long press copies the coupon code without its label prefix. For example, "优惠券码：AB12"
        // copies "AB12", while the bare prefix copies nothing. Returning false leaves the long
        // click unconsumed.
        tv_header_ticketno.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!ObjectUtils.isEmpty(tv_header_ticketno.getText())
                        && !ObjectUtils.isEmpty(tv_header_ticketno.getText().toString().replace("优惠券码：", ""))) {
                    String text = tv_header_ticketno.getText().toString().replace("优惠券码：", "");
                    copyText(text);
                }
                return false;
            }
        });
        // The WebView is set up first because the detail success handler loads contentUrl into it.
        initWebview();
        getWelfare();
    }

    public static HelpFragment newInstance(int type) {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // The click is handled only when isMultiClick() returns true.
        if (isMultiClick()) {
            switch (view.getId()) {
                case R.id.tv_header_sure:
                    // If no detail has loaded yet, the tap does nothing. Otherwise the state code
                    // picks the action: 1 sends the claim request, 0 shows a not-yet-open toast,
                    // and any other value shows an ended toast.
                    if (!ObjectUtils.isEmpty(mWelfareModel)) {
                        if (mWelfareModel.getState() == 1) {
                            getWelfareDraw();
                        } else if (mWelfareModel.getState() == 0) {
                            MyToastUtils.showShort("还没有到领取时间");
                        } else {
                            MyToastUtils.showShort("领取时间已结束");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /*适用 1领取抽奖*/
    private void showDrawPop(String msg) {
        // Builds a new popup on every call. Its content text is made visible, centred and given a
        // 10 px top margin, and its single confirm button only dismisses it.
        popupWindow2 = new CustomPopupWindow(this);
        TextView pop_content = (TextView) popupWindow2.getPopView().findViewById(R.id.pop_contant);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        pop_content.setLayoutParams(layoutParams);
        pop_content.setGravity(Gravity.CENTER);
        pop_content.setVisibility(View.VISIBLE);
        pop_content.setText(msg);
        if (!ObjectUtils.isEmpty(popupWindow2)) {
            popupWindow2.updatePop("", "好，知道了");
            popupWindow2.commitBt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });
            popupWindow2.showPop();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isMultiClick()) {

        }
    }

    /*我的福利详情*/
    private void getWelfare() {
        // The TypeToken's anonymous subclass keeps the full generic type, BaseModel<WelfareModel>,
        // which JsonCallback needs to parse the body despite type erasure.
        Type type = new TypeToken<BaseModel<WelfareModel>>() {
        }.getType();
        // The request is tagged with the activity, which is the key OkGo uses for cancelling
        // requests by tag.
        PostRequest<BaseModel<WelfareModel>> post = OkGo.<BaseModel<WelfareModel>>post(ApiConfig.getApi(ApiConfig.welfaredetail)).tag(this);
        // With this mode, a stored response is sent to onCacheSuccess first and the network
        // response to onSuccess afterwards, so the render code can run twice for one call.
        post.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);//缓存
        post.params("welfareId", id);
        post.execute(new JsonCallback<BaseModel<WelfareModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<WelfareModel>, ? extends Request> request) {
                super.onStart(request);
                // While loading, the claim button has no listener, so taps during a refresh do
                // nothing. Success, an error body or a failure sets the listener back as the
                // result allows.
                tv_header_sure.setOnClickListener(null);
            }

            @Override
            public void onSuccess(Response<BaseModel<WelfareModel>> response) {
                // Rendering requires a successful response with both a body and data. A body
                // without data falls through to the error branch below.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // Any exception during rendering is only logged, so views already changed
                    // before the failing line keep their new state.
                    try {
                        mWelfareModel = response.body().getData();
                        GlideLoadUtils.getInstance().glideLoad(Welfare_Detail_Activity.this, response.body().getData().getListImg(), iv_header_img, R.drawable.ad_mr, 500, 300);
                        tv_header_title.setText(response.body().getData().getMainName());
                        tv_header_explain.setText(response.body().getData().getRemark());

                        webViewNet.loadUrl(response.body().getData().getContentUrl());

                        // Maps the type code to a title, for example type 2 becomes
                        // welfare_ticket_title. All later branching compares against this string,
                        // so changing one of these resources changes behaviour too.
                        if (response.body().getData().getType() == 1) {
                            setTitle(getString(R.string.welfare_merchant_title));
                            title = getString(R.string.welfare_merchant_title);
                        } else if (response.body().getData().getType() == 2) {
                            setTitle(getString(R.string.welfare_ticket_title));
                            title = getString(R.string.welfare_ticket_title);
                        } else if (response.body().getData().getType() == 3) {
                            setTitle(getString(R.string.welfare_benefitkind_title));
                            title = getString(R.string.welfare_benefitkind_title);
                        }

                        // Only benefit-kind items show the record list and the alternative totals
                        // panel. All other types hide the list and the record section and show the
                        // standard totals panel.
                        if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                            mSwipeMenuRecyclerView.setVisibility(View.VISIBLE);
                            mLyWelfare.setVisibility(View.GONE);
                            mLyWelfareOther.setVisibility(View.VISIBLE);
                        } else {
                            lyRecord.setVisibility(View.GONE);
                            mSwipeMenuRecyclerView.setVisibility(View.GONE);
                            mLyWelfare.setVisibility(View.VISIBLE);
                            mLyWelfareOther.setVisibility(View.GONE);
                        }
                        if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                            // Benefit kind shows the total as a bare number, with "0" when the
                            // value is empty. For example, total 50 and remain 3 give "50" and
                            // "剩余3份".
                            tv_header_time.setText("领取截止时间：" + response.body().getData().getBeginEndTimeSpan());

                            if (ObjectUtils.isEmpty(response.body().getData().getTotal())) {
                                tv_welfare_total_other.setText("0");
                            } else {
                                tv_welfare_total_other.setText(response.body().getData().getTotal() + "");//总份数
                            }
                            if (ObjectUtils.isEmpty(response.body().getData().getRemain())) {
                                tv_welfare_remain_other.setText("剩余0份");
                            } else {
                                tv_welfare_remain_other.setText("剩余" + response.body().getData().getRemain() + "份");//还剩多少份
                            }
                            // Records are fetched only for benefit-kind items. lyRecord becomes
                            // visible only when that request returns data.
                            getBeneFitKindRecode();
                        } else if (ObjectUtils.equals(title, getString(R.string.welfare_ticket_title))) {
                            tv_header_time.setText("领取截止时间：" + response.body().getData().getBeginEndTimeSpan());
                            tv_header_welfare.setText(response.body().getData().getSubName());
                            // Ticket items wrap both counts in text, for example "共50份" and
                            // "剩余3份", and fall back to 0 when a value is empty.
                            if (ObjectUtils.isEmpty(response.body().getData().getTotal())) {
                                tv_welfare_total.setText("共0份");
                            } else {
                                tv_welfare_total.setText("共" + response.body().getData().getTotal() + "份");
                            }
                            if (ObjectUtils.isEmpty(response.body().getData().getRemain())) {
                                tv_welfare_remain.setText("剩余0份");
                            } else {
                                tv_welfare_remain.setText("剩余" + response.body().getData().getRemain() + "份");
                            }
                        } else if (ObjectUtils.equals(title, getString(R.string.welfare_merchant_title))) {
                            // Merchant items hide both count views and use a shorter deadline
                            // label.
                            tv_header_time.setText("截止时间：" + response.body().getData().getBeginEndTimeSpan());
                            tv_header_welfare.setText(response.body().getData().getSubName());
                            tv_welfare_total.setVisibility(View.GONE);
                            tv_welfare_remain.setVisibility(View.GONE);
                        }

                        /*已领*/
                        if (response.body().getData().getIsUserDraw() == 1) {
                            tv_header_sure.setOnClickListener(null);
                            if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                                tv_header_ticketno.setVisibility(View.GONE);
                                tv_header_sure.setVisibility(View.GONE);
                                mLyReceiverAddress.setVisibility(View.GONE);
                                tv_header_done.setVisibility(View.VISIBLE);
                                // The done label's listener is cleared first. Only the branch that
                                // still needs an address sets it again, so a listener left from an
                                // earlier render cannot survive.
                                tv_header_done.setOnClickListener(null);
                                // drawType 1 is a timed draw. isWin 0 means the user did not win.
                                // Otherwise isOrder 1 shows the saved address, and isDelivery then
                                // picks shipped, which adds the courier and number panel, or not
                                // yet shipped.
                                if (response.body().getData().getDrawType() == 1) {
                                    /*定时抽奖*/
                                    if (response.body().getData().getIsWin() == 0) {
                                        tv_header_done.setText("未中奖");
                                        ly_used.setVisibility(View.GONE);
                                        ly_logisticsinfo.setVisibility(View.GONE);
                                    } else {
                                        if (response.body().getData().getIsOrder() == 1) {
                                            mLyReceiverAddress.setVisibility(View.VISIBLE);
                                            tv_address_name.setText(response.body().getData().getReceiver());
                                            tv_address_phone.setText(response.body().getData().getReceiverPhone());
                                            tv_address_describe.setText(response.body().getData().getReceiverAddress());
                                            if (response.body().getData().getIsDelivery() == 1) {
                                                tv_header_done.setText(getString(R.string.welfare_deliver));
                                                ly_used.setVisibility(View.VISIBLE);
                                                ly_logisticsinfo.setVisibility(View.VISIBLE);
                                                if (!ObjectUtils.isEmpty(response.body().getData().getDeliveryCompany())) {
                                                    tv_header_data.setText("快递公司：" + response.body().getData().getDeliveryCompany());
                                                } else {
                                                    tv_header_data.setText("快递公司：");
                                                }
                                                if (!ObjectUtils.isEmpty(response.body().getData().getDeliveryCode())) {
                                                    tv_header_no.setText("订单编号：" + response.body().getData().getDeliveryCode());
                                                } else {
                                                    tv_header_no.setText("订单编号：");
                                                }
                                            } else {
                                                tv_header_done.setText(getString(R.string.welfare_undeliver));
                                                ly_used.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // This branch is reached for any isOrder other than 1.
                                            // Only isOrder 0 with isInvalid 0 makes the label open
                                            // the address picker; any other combination shows the
                                            // welfare_undate text with no action.
                                            if (response.body().getData().getIsOrder() == 0 && response.body().getData().getIsInvalid() == 0) {
                                                tv_header_done.setText(getString(R.string.welfare_editaddress));
                                                ly_used.setVisibility(View.GONE);
                                                ly_logisticsinfo.setVisibility(View.GONE);
                                                tv_header_done.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        orderFitKind();
                                                    }
                                                });
                                            } else {
                                                tv_header_done.setText(getString(R.string.welfare_undate));
                                                ly_used.setVisibility(View.GONE);
                                                ly_logisticsinfo.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // A draw type other than 1 follows the same order and delivery
                                    // branches as a won timed draw, with no win check.
                                    if (response.body().getData().getIsOrder() == 1) {
                                        mLyReceiverAddress.setVisibility(View.VISIBLE);
                                        tv_address_name.setText(response.body().getData().getReceiver());
                                        tv_address_phone.setText(response.body().getData().getReceiverPhone());
                                        tv_address_describe.setText(response.body().getData().getReceiverAddress());
                                        if (response.body().getData().getIsDelivery() == 1) {
                                            tv_header_done.setText(getString(R.string.welfare_deliver));
                                            ly_used.setVisibility(View.VISIBLE);
                                            ly_logisticsinfo.setVisibility(View.VISIBLE);
                                            // An empty courier name or code leaves the label with
                                            // only its prefix, so the row never shows stale text
                                            // from an earlier render.
                                            if (!ObjectUtils.isEmpty(response.body().getData().getDeliveryCompany())) {
                                                tv_header_data.setText("快递公司：" + response.body().getData().getDeliveryCompany());
                                            } else {
                                                tv_header_data.setText("快递公司：");
                                            }
                                            if (!ObjectUtils.isEmpty(response.body().getData().getDeliveryCode())) {
                                                tv_header_no.setText("订单编号：" + response.body().getData().getDeliveryCode());
                                            } else {
                                                tv_header_no.setText("订单编号：");
                                            }
                                        } else {
                                            tv_header_done.setText(getString(R.string.welfare_undeliver));
                                            ly_used.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (response.body().getData().getIsOrder() == 0 && response.body().getData().getIsInvalid() == 0) {
                                            tv_header_done.setText(getString(R.string.welfare_editaddress));
                                            ly_used.setVisibility(View.GONE);
                                            ly_logisticsinfo.setVisibility(View.GONE);
                                            tv_header_done.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    orderFitKind();
                                                }
                                            });
                                        } else {
                                            tv_header_done.setText(getString(R.string.welfare_undate));
                                            ly_used.setVisibility(View.GONE);
                                            ly_logisticsinfo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if (ObjectUtils.equals(title, getString(R.string.welfare_ticket_title))) {
                                // A claimed ticket hides the claim button and the logistics panel.
                                // A lost timed draw shows only the not-won label; a win or a
                                // direct claim shows the usage period, user code and coupon serial
                                // number.
                                tv_header_sure.setVisibility(View.GONE);
                                tv_header_done.setVisibility(View.VISIBLE);
                                ly_logisticsinfo.setVisibility(View.GONE);
                                if (response.body().getData().getDrawType() == 1) {
                                    /*定时抽奖*/
                                    if (response.body().getData().getIsWin() == 0) {
                                        tv_header_done.setText("未中奖");
                                        ly_used.setVisibility(View.GONE);
                                    } else {
                                        ly_used.setVisibility(View.VISIBLE);
                                        tv_header_ticketno.setVisibility(View.VISIBLE);
                                        tv_header_done.setText("已中奖");
                                        if (!ObjectUtils.isEmpty(response.body().getData().getUseTimeSpan())) {
                                            tv_header_data.setText("使用期限：" + response.body().getData().getUseTimeSpan());
                                        } else {
                                            tv_header_data.setText("使用期限：");
                                        }
                                        if (!ObjectUtils.isEmpty(response.body().getData().getUserCode())) {
                                            tv_header_no.setText("员工编号：" + response.body().getData().getUserCode());
                                        } else {
                                            tv_header_no.setText("员工编号：");
                                        }
                                        if (!ObjectUtils.isEmpty(response.body().getData().getSerialNum())) {
                                            // The ticket-number view carries this exact prefix.
                                            // The long-press handler strips the same prefix, so
                                            // the two strings must stay identical.
                                            tv_header_ticketno.setText("优惠券码：" + response.body().getData().getSerialNum());
                                        } else {
                                            tv_header_ticketno.setText("优惠券码：");
                                        }
                                    }
                                } else {
                                    ly_used.setVisibility(View.VISIBLE);
                                    tv_header_done.setText("已领取");
                                    tv_header_ticketno.setVisibility(View.VISIBLE);
                                    if (!ObjectUtils.isEmpty(response.body().getData().getUseTimeSpan())) {
                                        tv_header_data.setText("使用期限：" + response.body().getData().getUseTimeSpan());
                                    } else {
                                        tv_header_data.setText("使用期限：");
                                    }
                                    if (!ObjectUtils.isEmpty(response.body().getData().getUserCode())) {
                                        tv_header_no.setText("员工编号：" + response.body().getData().getUserCode());
                                    } else {
                                        tv_header_no.setText("员工编号：");
                                    }
                                    if (!ObjectUtils.isEmpty(response.body().getData().getSerialNum())) {
                                        tv_header_ticketno.setText("优惠券码：" + response.body().getData().getSerialNum());
                                    } else {
                                        tv_header_ticketno.setText("优惠券码：");
                                    }
                                }
                            } else if (ObjectUtils.equals(title, getString(R.string.welfare_merchant_title))) {
                                // A claimed merchant item hides both buttons and the used panel in
                                // every branch; the timed-draw split changes nothing visible
                                // except whether the coupon number is also hidden.
                                tv_header_sure.setVisibility(View.GONE);
                                tv_header_done.setVisibility(View.GONE);
                                ly_logisticsinfo.setVisibility(View.GONE);
                                if (response.body().getData().getDrawType() == 1) {
                                    /*定时抽奖*/
                                    if (response.body().getData().getIsWin() == 0) {
                                        ly_used.setVisibility(View.GONE);
                                    } else {
                                        ly_used.setVisibility(View.GONE);
                                        tv_header_ticketno.setVisibility(View.GONE);
                                    }
                                } else {
                                    ly_used.setVisibility(View.GONE);
                                    tv_header_ticketno.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            /*未领*/
                            if (response.body().getData().getIsFinish() == 1) {
                                tv_header_sure.setOnClickListener(null);
                                if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                                    tv_header_ticketno.setVisibility(View.GONE);
                                    tv_header_sure.setVisibility(View.GONE);
                                    tv_header_done.setVisibility(View.VISIBLE);
                                    tv_header_done.setText("已领完");
                                    ly_used.setVisibility(View.GONE);
                                } else if (ObjectUtils.equals(title, getString(R.string.welfare_ticket_title))) {
                                    tv_header_sure.setVisibility(View.GONE);
                                    tv_header_done.setVisibility(View.VISIBLE);
                                    ly_used.setVisibility(View.GONE);
                                    ly_logisticsinfo.setVisibility(View.GONE);
                                    tv_header_done.setText("已领完");
                                } else if (ObjectUtils.equals(title, getString(R.string.welfare_merchant_title))) {
                                    tv_header_sure.setVisibility(View.GONE);
                                    tv_header_done.setVisibility(View.GONE);
                                    ly_used.setVisibility(View.GONE);
                                    ly_logisticsinfo.setVisibility(View.GONE);
                                }
                            } else {
                                // Still claimable: this is the only render branch that attaches
                                // the activity as the claim listener. The button text depends on
                                // whether the item is a timed draw.
                                ly_used.setVisibility(View.GONE);
                                tv_header_done.setVisibility(View.GONE);
                                tv_header_sure.setOnClickListener(Welfare_Detail_Activity.this);
                                tv_header_sure.setVisibility(View.VISIBLE);
                                tv_header_sure.setBackgroundResource(R.mipmap.shan);
                                if (response.body().getData().getDrawType() == 1) {
                                    /*定时抽奖*/
                                    tv_header_sure.setText(getString(R.string.welfare_btget_draw));
                                } else {
                                    tv_header_sure.setText(getString(R.string.welfare_btget));
                                }
                            }
                        }

                        // The scroll view becomes visible only when rendering reaches this point.
                        // If an exception is thrown earlier, it stays in whatever state it had
                        // before.
                        mSlWfdeatil.setVisibility(View.VISIBLE);
                        // Only kind 1 or 2, already claimed, gets the right-hand card button, and
                        // a timed draw must also have been won. The listener keeps this response's
                        // data, so it requests the card for the item as it was when drawn.
                        if (response.body().getData().getKind() == 1 || response.body().getData().getKind() == 2) {
                            if (response.body().getData().getIsUserDraw() == 1) {
                                if (response.body().getData().getDrawType() == 1) {
                                    /*定时抽奖*/
                                    if (response.body().getData().getIsWin() != 0) {
                                        setRight(getString(R.string.see_card), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                getWelfarepPop(response.body().getData());
                                            }
                                        });
                                    }
                                } else {
                                    setRight(getString(R.string.see_card), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getWelfarepPop(response.body().getData());
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                } else {
                    // An error body resets the claim button so the user can try again. Error code
                    // 102 goes to reLogin with the server message; any other code shows the
                    // message as a toast. A response with no body changes nothing.
                    if (!ObjectUtils.isEmpty(response.body())) {
                        tv_header_sure.setOnClickListener(Welfare_Detail_Activity.this);
                        tv_header_sure.setVisibility(View.VISIBLE);
                        tv_header_done.setVisibility(View.GONE);
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<WelfareModel>> response) {
                super.onCacheSuccess(response);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                    onSuccess(response);//只加载一次缓存数据
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseModel<WelfareModel>> response) {
                LogUtils.e(response.getException());
                tv_header_sure.setOnClickListener(Welfare_Detail_Activity.this);
                tv_header_sure.setVisibility(View.VISIBLE);
                tv_header_done.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*  实物派发    */
    private void orderFitKind() {
        // Opens the address picker. Confirming always dismisses it, and the next step depends on
        // what it holds.
        addressDialog = new AddressDialog(this);
        addressDialog.show();
        addressDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDialog.dismiss();
                // With no saved addresses, the user is sent to EditAddressActivity with isEdit
                // false, so that screen opens in add mode instead of ordering.
                if (addressDialog.isDataEmpty()) {
                    /*没有收货地址 先去编辑收货地址*/
                    startActivity(new Intent(Welfare_Detail_Activity.this, EditAddressActivity.class).putExtra("isEdit", false));//默认新增状态
                } else {
                    int position = addressDialog.getSelectPosition();
                    // The order is placed only when the selected position is inside 0 to size
                    // minus 1. A position outside that range, such as -1, shows a toast asking the
                    // user to choose again.
                    if (position >= 0 && position < addressDialog.getDataSize()) {
                        getOrderFitKind(addressDialog.getSelectPositionData().getId());
                    } else {
                        addressDialog.dismiss();
                        MyToastUtils.showShort("请重新选择收货地址");
                    }
                }
            }
        });
    }

    /* 福利实物订单 */
    private void getOrderFitKind(String addrId) {
        // Places the order with welfareId and addrId. The progress dialog opens in onStart and
        // closes in onFinish, which runs after both success and error.
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        PostRequest<BaseModel<Object>> post = OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.welfareOrder)).tag(this);
        post.params("welfareId", id);
        post.params("addrId", addrId);
        post.execute(new JsonCallback<BaseModel<Object>>(type) {
            @Override
            public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<Object>> response) {
                // Success still requires non-empty data even though the parsed type is plain
                // Object. An empty data field is treated as an error and shows the server message.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // A sticky event carrying the current title lets subscribers that register
                    // later still receive it. If title is null, no event is posted.
                    if (ObjectUtils.equals(title, getString(R.string.welfare_merchant_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_merchant_title));
                    } else if (ObjectUtils.equals(title, getString(R.string.welfare_ticket_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_ticket_title));
                    } else if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_benefitkind_title));
                    }
                    // Fetching again redraws the detail from the server; the cache-once flag keeps
                    // stale cached data from showing first.
                    getWelfare();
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
                // Network failures are only logged. The progress dialog still closes in onFinish.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /*福利记录*/
    private void getBeneFitKindRecode() {
        // Fetches the record list for benefit-kind items with the same cache-first,
        // render-cache-once approach as getWelfare.
        Type type = new TypeToken<BaseModel<ArrayList<BeneFitKindModel>>>() {
        }.getType();
        PostRequest<BaseModel<ArrayList<BeneFitKindModel>>> post = OkGo.<BaseModel<ArrayList<BeneFitKindModel>>>post(ApiConfig.getApi(ApiConfig.welfareMessage)).tag(this);
        post.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);//缓存
        post.params("welfareId", id);
        post.execute(new JsonCallback<BaseModel<ArrayList<BeneFitKindModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<ArrayList<BeneFitKindModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<ArrayList<BeneFitKindModel>>> response) {
                // A non-empty result replaces the list contents in place and shows the record
                // section. An empty or failed result leaves the list and the section as they were.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    mBeneFitKindlist.clear();
                    mBeneFitKindlist.addAll(response.body().getData());
                    mBeneFitKindRecordAdapter.notifyDataSetChanged();
                    lyRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<ArrayList<BeneFitKindModel>>> response) {
                super.onCacheSuccess(response);
                // As with the detail, only the first cached record list is used, so refetches
                // never draw an old cached list first.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isBeneFitKindInitCache) {
                    onSuccess(response);//只加载一次缓存数据
                    isBeneFitKindInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseModel<ArrayList<BeneFitKindModel>>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*领取福利*/
    private void getWelfareDraw() {
        // Sends the claim for this welfareId, with the progress dialog open from onStart until
        // onFinish.
        Type type = new TypeToken<BaseModel<DrawModel>>() {
        }.getType();
        PostRequest<BaseModel<DrawModel>> post = OkGo.<BaseModel<DrawModel>>post(ApiConfig.getApi(ApiConfig.welfareDrawNew)).tag(this);
        post.params("welfareId", id);
        post.execute(new JsonCallback<BaseModel<DrawModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<DrawModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<DrawModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // The same title-based sticky event as the order call, so screens listening
                    // for that title can refresh too.
                    if (ObjectUtils.equals(title, getString(R.string.welfare_merchant_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_merchant_title));
                    } else if (ObjectUtils.equals(title, getString(R.string.welfare_ticket_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_ticket_title));
                    } else if (ObjectUtils.equals(title, getString(R.string.welfare_benefitkind_title))) {
                        EventBus.getDefault().postSticky(getString(R.string.welfare_benefitkind_title));
                    }
                    // The refetch is asynchronous, so the check below still reads mWelfareModel as
                    // it was before the claim.
                    getWelfare();
                    // The server's message is shown in a popup only for timed draws; a direct
                    // claim relies on the redrawn screen alone.
                    if (!ObjectUtils.isEmpty(mWelfareModel) && mWelfareModel.getDrawType() == 1) {
                        /*定时抽奖*/
                        showDrawPop(response.body().getData().getMsg());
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
            public void onError(Response<BaseModel<DrawModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /*查看卡牌*/
    private void getWelfarepPop(WelfareModel mWelfareModel) {
        // The parameter has the same name as the field and hides it. The request sends this
        // model's id and kind, along with the fixed type 1.
        Type type = new TypeToken<BaseModel<WelfarepopModel>>() {
        }.getType();
        PostRequest<BaseModel<WelfarepopModel>> post = OkGo.<BaseModel<WelfarepopModel>>post(ApiConfig.getApi(ApiConfig.welfarePop)).tag(this);
        post.params("id", mWelfareModel.getId());
        post.params("type", 1);
        post.params("kind", mWelfareModel.getKind());
        post.execute(new JsonCallback<BaseModel<WelfarepopModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<WelfarepopModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<WelfarepopModel>> response) {
                // The poster dialog opens only when data is present and has a popup URL. Data with
                // no URL does nothing, and missing data shows the server message.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        if (!ObjectUtils.isEmpty(response.body().getData().getPopupUrl())) {
                            posterDialog = new PosterDialog(Welfare_Detail_Activity.this, Welfare_Detail_Activity.this);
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
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /* 复制优惠券码 */
    private void copyText(String text) {
        // Writes the text to the clipboard unless the current first clip item already matches it.
        // If reading the current clip throws, the inner catch writes anyway. Any other failure
        // shows a copy-failed toast and skips the success toast.
        try {
            systemService = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // Each link of this chain is checked in order, so an empty clipboard or a clip with no
            // text goes to the plain write in the else branch and never dereferences null.
            if (!ObjectUtils.isEmpty(systemService) && !ObjectUtils.isEmpty(systemService.getPrimaryClip()) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0)) && !ObjectUtils.isEmpty(systemService.getPrimaryClip().getItemAt(0).getText())) {
                try {
                    if (!ObjectUtils.equals(systemService.getPrimaryClip().getItemAt(0).getText().toString(), text)) {
                        ClipData clipData = ClipData.newPlainText("text", text);//text为剪贴板标签，clipData为上方内容的内容
                        systemService.setPrimaryClip(clipData);//上方两个参数都准备好后，将clip作为系统的剪贴板
                    }
                } catch (Exception e) {
                    ClipData clipData = ClipData.newPlainText("text", text);//text为剪贴板标签，clipData为上方内容的内容
                    systemService.setPrimaryClip(clipData);//上方两个参数都准备好后，将clip作为系统的剪贴板
                }
            } else {
                ClipData clipData = ClipData.newPlainText("text", text);//text为剪贴板标签，clipData为上方内容的内容
                systemService.setPrimaryClip(clipData);//上方两个参数都准备好后，将clip作为系统的剪贴板
            }
            // The toast shows the copied text itself, for example "已复制AB12".
            MyToastUtils.showShort("已复制" + text);
        } catch (Exception e) {
            MyToastUtils.showShort("复制失败");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        // JavaScript and DOM storage are switched on, while the app cache, the database and the
        // HTTP cache are switched off, so every content load comes from the network.
        WebSettings mWebViewSettings = webViewNet.getSettings();
        //开启JS支持
        mWebViewSettings.setJavaScriptEnabled(true);
        //释放缓存
        mWebViewSettings.setAppCacheEnabled(false);
        //取消数据库缓存
        mWebViewSettings.setDatabaseEnabled(false);
        //打开DOM存储API
        mWebViewSettings.setDomStorageEnabled(true);
        //适应屏幕
        mWebViewSettings.setLoadWithOverviewMode(true);
        //设置自适应
        mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不缓存
        mWebViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every link the page follows is loaded back into this same WebView, and returning true
        // stops the system from handing it to another app. On API 21 and above, the target URL is
        // read from the request.
        webViewNet.setWebViewClient(new WebViewClient() {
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
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(23)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // 这个方法在6.0才出现
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不加载页面
                handler.cancel();
            }
        });
    }

}
