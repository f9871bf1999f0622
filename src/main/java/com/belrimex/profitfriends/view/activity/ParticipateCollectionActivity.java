/*
 * Shows the detail of one fundraising item and lets the user contribute to it. onCreate sets the
 * layout, registers with EventBus, and builds the photo grid, the scrolling contributor strip and
 * the payment popup. It then fires two POST requests keyed by the donationId intent extra: one
 * fills the title, amounts, patient fields and the pay button, and the other fills the contributor
 * strip. Both requests use cache-then-network, so a cached reply may be shown first and then be
 * overwritten by the network reply. Tapping the pay button opens the popup, the popup's two rows
 * switch payType, and confirming sends the typed amount with payType to the payment endpoint.
 * Posting the Integer 5 on EventBus reruns both loads.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.ImgAdapter;
import com.belrimex.profitfriends.adapter.VerticalScrollAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BigImageView;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CashierInputFilter;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.VerticalScrollLayout;
import com.belrimex.profitfriends.view.custom.custompopup.CustomPopupWindow;
import com.belrimex.profitfriends.view.model.DonationnIngModel;
import com.belrimex.profitfriends.view.model.DonationnUserModel;
import com.belrimex.profitfriends.view.model.ListDonationnUserModel;
import com.belrimex.profitfriends.view.model.PayInfoModel;
import com.belrimex.profitfriends.wxapi.WXPay;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医疗互助项目筹款中详情界面
 */
public class ParticipateCollectionActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.space)
    Space mSpace;

    /**
     * Pay button. It is made visible once a detail reply arrives, and that reply's state decides
     * whether it is clickable.
     */
    @Bind(R.id.tv_collection_pay)
    TextView mTvCollectionPay;
    //顶部照片集合
    @Bind(R.id.materials_recycleview)
    CustomRecycleView mMaterialsRecycleView;

    /**
     * Built over the same instance as the list field. Clearing and refilling list and then calling
     * setNewData(list) therefore redraws the grid.
     */
    ImgAdapter mImgAdapter;

    @Bind(R.id.iv_collection_img)
    ImageView ivcollectionimg;

    @Bind(R.id.tv_collection_title)
    TextView tvcollectiontitle;
    @Bind(R.id.tv_collection_toMoney)
    TextView tvcollectiontoMoney;
    @Bind(R.id.tv_collection_heavymoney)
    TextView tvcollectionheavymoney;
    @Bind(R.id.tv_collection_people)
    TextView tvcollectionpeople;
    @Bind(R.id.tv_collection_description)
    TextView tvcollectiondescription;

    @Bind(R.id.tv_mutual_startname)
    TextView tvmutualstartname;//求助发起人
    @Bind(R.id.tv_mutual_startgroup)
    TextView tvmutualstartgroup;//求助发起人单位
    @Bind(R.id.tv_mutual_employeeno)
    TextView tvmutualemployeeno;//工号
    @Bind(R.id.tv_mutual_illnessname)
    TextView tvmutualillnessname;//患病人名字
    @Bind(R.id.tv_mutual_hospital)
    TextView tvmutualhospital;//就诊医院
    @Bind(R.id.tv_mutual_sicktime)
    TextView tvmutualsicktime;//患病时间
    @Bind(R.id.tv_mutual_patientsage)
    TextView tvmutualpatientsage;//患病人年龄
    @Bind(R.id.tv_mutual_amountspent)
    TextView tvmutualamountspent;//总费用
    @Bind(R.id.sl_conllection)
    ScrollView slConllection;
    @Bind(R.id.ly_helpinfo)
    LinearLayout mLyHelpinfo;

    @Bind(R.id.scroll_layout)
    VerticalScrollLayout vScrollLayout;

    /**
     * Receives the rows of up to three contributors that getLotDonationUser builds.
     */
    VerticalScrollAdapter vScrollAdapter;


    /**
     * Created once in initData and reused for every payment attempt. Its inner views are looked up
     * through getPopView.
     */
    CustomPopupWindow popupWindow;//popupwindow
    //弹窗相关
    EditText et_inputmoney;
    //切换支付方式
    LinearLayout pop_paytype,pop_weixin,pop_alipay;
    ImageView iv_pop_weixin,iv_pop_alipay;

    /**
     * Starts at 1, the same value the WeChat row sets. onClick sets 1 for the WeChat row and 0 for
     * the Alipay row.
     */
    int payType=1;//支付方式

    /**
     * Replaced in initData only when the intent carries a non-empty donationId extra. Every
     * request sends whatever value this field holds.
     */
    private String donationId="";

    /**
     * Image entries from the detail reply. The grid adapter and BigImageView both read this same
     * list.
     */
    ArrayList<String> list=new ArrayList<>();//顶部照片集合
    /**
     * Contributors from the latest reply. The list is padded in place to a multiple of three
     * before it is grouped into rows.
     */
    ArrayList<DonationnUserModel> mDonationnUserlist = new ArrayList<>();

    /**
     * Set after the first usable cached detail has been rendered. Later cache hits during this
     * activity's life, such as after an EventBus refresh, then skip the cached copy and show only
     * network data.
     */
    private boolean isInitCache =false;//缓存数据是否已显示过
    /**
     * Same role as isInitCache, but for the contributor list.
     */
    private boolean isInitUserCache =false;//缓存数据是否已显示过

    /**
     * initView and initData read the view fields, so they run after setContentView. Registering
     * with EventBus before the requests start lets a refresh event arrive while they are still in
     * flight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectiondetail);
        EventBus.getDefault().register(this);
        initView();
        initData();

    }
    private void initView() {
        setBack();
        // Gives the spacer the status bar height so the content starts below the bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_participatecollection_title));

    }

    private void initData() {

        // The donationId extra is read twice. The field is assigned only when the value is
        // non-empty, otherwise it keeps its default.
        if(!ObjectUtils.isEmpty(getIntent().getStringExtra("donationId"))){
            donationId=getIntent().getStringExtra("donationId");
        }


        // The photo grid uses three columns.
        mMaterialsRecycleView.setLayoutManager(new GridLayoutManager(this,3));
        mImgAdapter=new ImgAdapter(R.layout.item_img,list);
        mMaterialsRecycleView.setAdapter(mImgAdapter);
        mMaterialsRecycleView.setHasFixedSize(true);
        // With nested scrolling off, the enclosing ScrollView handles drags and the grid moves
        // with the page instead of scrolling on its own.
        mMaterialsRecycleView.setNestedScrollingEnabled(false);
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick())
                    BigImageView.showBigImages(ParticipateCollectionActivity.this,list,position);
            }
        });

        vScrollAdapter = new VerticalScrollAdapter();
        vScrollLayout.setAdapter(vScrollAdapter);
        //初始化弹框
        popupWindow = new CustomPopupWindow(ParticipateCollectionActivity.this);
        popupWindow.updatePop(getString(R.string.help_poppay_title), getString(R.string.help_poppay_bt));
        View popView = popupWindow.getPopView();
        //弹框支付方式
        pop_paytype = popView.findViewById(R.id.pop_paytype);
        pop_paytype.setVisibility(View.VISIBLE);
        //弹框 输入金额
        et_inputmoney = popView.findViewById(R.id.et_inputmoney);
        InputFilter[] filters = {new CashierInputFilter()};
        // setFilters replaces the whole filter array. Any filters declared on this field in the
        // layout are dropped, leaving only CashierInputFilter.
        et_inputmoney.setFilters(filters);
        //微信支付
        pop_weixin = popView.findViewById(R.id.pop_weixin);
        pop_weixin.setOnClickListener(this);
        iv_pop_weixin = popView.findViewById(R.id.iv_pop_weixin);
        //支付宝支付
        pop_alipay = popView.findViewById(R.id.pop_alipay);
        pop_alipay.setOnClickListener(this);
        iv_pop_alipay = popView.findViewById(R.id.iv_pop_alipay);
        //弹框支付点击事件
        popupWindow.commitBt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isMultiClick() is false. The same call gates the pay button
                // in onClick.
                if (!isMultiClick())return;

                // Only payType 0 or 1 starts a request. The amount is sent as the raw text from
                // the input field, without parsing.
                if(payType==0||payType==1){
                    getPayInfo(et_inputmoney.getText().toString(),payType);
                }
            }
        });
        // Both requests start together and finish independently; neither waits for the other's
        // result.
        getParticipateInfo();//请求网络获取参与详情
        getLotDonationUser();//网络获取捐赠列表
    }


    /**
     * Handles the pay button, whose listener is set in getParticipateInfo, and the two payment
     * rows in the popup, whose listeners are set in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_collection_pay:
                if (!isMultiClick())return;

                //打开支付界面

                popupWindow.showPop();
                break;
            case R.id.pop_weixin:
                // Selecting a row sets payType and swaps the blue and grey dot backgrounds, so
                // only the chosen row shows the blue dot.
                payType = 1;
                iv_pop_weixin.setBackgroundResource(R.drawable.round_help_bluepoint);
                iv_pop_alipay.setBackgroundResource(R.drawable.round_help_greypoint);
                break;
            case R.id.pop_alipay:
                payType = 0;
                iv_pop_weixin.setBackgroundResource(R.drawable.round_help_greypoint);
                iv_pop_alipay.setBackgroundResource(R.drawable.round_help_bluepoint);
                break;
        }
    }

    /**
     * 获取支付参数信息
     * @param money 金额
     * @param payType 支付方式  0 支付宝 1微信
     */
    private void getPayInfo(String money,int payType) {
        // The TypeToken keeps the full generic type BaseModel<PayInfoModel>, so JsonCallback can
        // parse the body into it.
        Type type = new TypeToken<BaseModel<PayInfoModel>>(){}.getType();
        // Posts donationId, payType and payMoney to the donationUserJoin endpoint. Tagging the
        // request with the activity lets OkGo cancel it by tag.
        PostRequest<BaseModel<PayInfoModel>> mRequest = OkGo.<BaseModel<PayInfoModel>>post(ApiConfig.getApi(ApiConfig.donationUserJoin))
                .tag(this)
                .params("donationId", donationId)
                .params("payType", payType)
                .params("payMoney",money);

        mRequest.execute(new JsonCallback<BaseModel<PayInfoModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PayInfoModel>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog stays up from onStart until onFinish.
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<PayInfoModel>> response) {
                // A reply counts as usable only when the HTTP call succeeded and both the body and
                // its data are non-empty. Otherwise, if there is a body, error code 102 calls
                // reLogin and any other code shows the server message as a toast.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // payType here is the method parameter captured by the callback, not the
                    // field. It therefore matches the value sent with this request, even if the
                    // user switches rows while the request is in flight. Only 1 starts WXPay.pay.
                    if (payType==1){
                        //微信
                        WXPay.pay(ParticipateCollectionActivity.this,response.body().getData());
                    }
                    // The popup closes after any usable reply, whatever payType was.
                    if(!ObjectUtils.isEmpty(popupWindow)){
                        popupWindow.dismiss();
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
            public void onError(Response<BaseModel<PayInfoModel>> response) {
                // Failures are only logged; the user sees no message.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the dialog always closes.
                dismissDialog();
            }
        });
    }

    /**
     * 获取参与互助的详情
     */
    private void getParticipateInfo() {
        Type type = new TypeToken<BaseModel<DonationnIngModel>>(){}.getType();
        PostRequest<BaseModel<DonationnIngModel>> mRequest = OkGo.<BaseModel<DonationnIngModel>>post(ApiConfig.getApi(ApiConfig.helpDonation))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("donationId", donationId);
        mRequest.execute(new JsonCallback<BaseModel<DonationnIngModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<DonationnIngModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<DonationnIngModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // The image load is skipped when the callback is not on the main thread. The
                    // text fields below are still set.
                    if (Util.isOnMainThread())
                        GlideLoadUtils.getInstance().glideLoad(ParticipateCollectionActivity.this,response.body().getData().getListImg(),ivcollectionimg,R.mipmap.pic_mr,500,300);
                    tvcollectiontitle.setText(response.body().getData().getTitle());
                    tvcollectiontoMoney.setText(response.body().getData().getTotalAmountStr());//总金额
                    tvcollectionheavymoney.setText(response.body().getData().getRealAmountStr());//已筹集金额
                    tvcollectionpeople.setText(response.body().getData().getTotalNum());//已筹集人数
                    tvcollectiondescription.setText(response.body().getData().getRemark());//描述

                    tvmutualstartname.setText(response.body().getData().getCallUserName());//求助发起人
                    tvmutualstartgroup.setText(response.body().getData().getCallUserUnit());//求助发起人单位
                    tvmutualemployeeno.setText(response.body().getData().getCallUserCode());//工号
                    tvmutualillnessname.setText(response.body().getData().getSickName());//患病人姓名
                    tvmutualhospital.setText(response.body().getData().getHospital());//就诊医院
                    tvmutualsicktime.setText(response.body().getData().getSickTime());//患病时间
                    // A unit suffix is appended to the age and to the total cost before display.
                    tvmutualpatientsage.setText(response.body().getData().getSickAge()+"岁");//年龄
                    tvmutualamountspent.setText(response.body().getData().getCostAmountStr()+"元");//总费用


                    // The page and the pay button are shown only after a usable reply.
                    slConllection.setVisibility(View.VISIBLE);
                    mTvCollectionPay.setVisibility(View.VISIBLE);
                    // State 10 turns the button into a static label: its listener is removed and
                    // it gets a different background and text. Any other state keeps it clickable,
                    // and getIsJoin()==1 switches its text to the repeat-contribution wording.
                    if(response.body().getData().getState()==10){
                        mTvCollectionPay.setOnClickListener(null);
                        mTvCollectionPay.setBackgroundResource(R.mipmap.mujwc);
                        mTvCollectionPay.setText(R.string.help_participatemutual_btsure);
                    }else{
                        if(response.body().getData().getIsJoin()==1){
                            mTvCollectionPay.setText("再次参与/捐赠");
                        }else{
                            mTvCollectionPay.setText(R.string.help_participatemutual_bt);
                        }
                        // The pay button is wired only here, so it does nothing until a detail
                        // reply with a state other than 10 has arrived.
                        mTvCollectionPay.setOnClickListener(ParticipateCollectionActivity.this);
                        mTvCollectionPay.setBackgroundResource(R.mipmap.anniu);
                    }

                    // Clearing first makes a second delivery replace the grid rather than append
                    // to it. For example, 3 cached images followed by 4 from the network leave
                    // exactly 4.
                    list.clear();
                    for(int i = 0;i<response.body().getData().getImgs().length; i++){
                        list.add(response.body().getData().getImgs()[i]);
                    }
                    mImgAdapter.setNewData(list);

                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<DonationnIngModel>> response) {
                super.onCacheSuccess(response);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseModel<DonationnIngModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 获取互助参与用户
     */
    private void getLotDonationUser() {
        Type type = new TypeToken<BaseModel<ArrayList<DonationnUserModel>>>(){}.getType();
        // Requests page 1 with a limit of 150 for this donationId, using the same
        // cache-then-network mode as the detail request.
        PostRequest<BaseModel<ArrayList<DonationnUserModel>>> mRequest = OkGo.<BaseModel<ArrayList<DonationnUserModel>>>post(ApiConfig.getApi(ApiConfig.helpDonationUser))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page",1)
                .params("limit",150)
                .params("donationId",donationId);

        mRequest.execute(new JsonCallback<BaseModel<ArrayList<DonationnUserModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<ArrayList<DonationnUserModel>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<ArrayList<DonationnUserModel>>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    mDonationnUserlist.clear();
                    mDonationnUserlist.addAll(response.body().getData());

                    ArrayList<ListDonationnUserModel> list = new ArrayList<>();
                    // Padding example: 7 users gives 7%3==1, so users 0 and 1 are appended, making
                    // 9 and the rows (0,1,2), (3,4,5), (6,0,1). 5 users gives 5%3==2, so user 0 is
                    // appended, making 6 and the rows (0,1,2), (3,4,0). Afterwards the size is a
                    // multiple of three, so the reads of i+1 and i+2 stay in range.
                    if(mDonationnUserlist.size()>=3){
                        //补足为3的倍数，每行显示3个
                        if(mDonationnUserlist.size()%3!=0){
                            if (mDonationnUserlist.size()%3==1){
                                mDonationnUserlist.add(mDonationnUserlist.get(0));
                                mDonationnUserlist.add(mDonationnUserlist.get(1));
                            }else if (mDonationnUserlist.size()%3==2){
                                mDonationnUserlist.add(mDonationnUserlist.get(0));
                            }
                        }
                        for (int i = 0; i < mDonationnUserlist.size(); i=i+3) {
                            ListDonationnUserModel model = new ListDonationnUserModel();
                            model.setDonationnUserModelOne(mDonationnUserlist.get(i));
                            model.setDonationnUserModelTwo(mDonationnUserlist.get(i + 1));
                            model.setDonationnUserModelThree(mDonationnUserlist.get(i + 2));
                            list.add(model);
                        }
                    }else if(mDonationnUserlist.size()>0){
                        ListDonationnUserModel model = new ListDonationnUserModel();
                        if(mDonationnUserlist.size()==1){
                            model.setDonationnUserModelOne(mDonationnUserlist.get(0));
                        }else if(mDonationnUserlist.size()==2){
                            model.setDonationnUserModelOne(mDonationnUserlist.get(0));
                            model.setDonationnUserModelTwo(mDonationnUserlist.get(1));
                        }
                        list.add(model);
                    }
                    //刷新上下滚动条
                    vScrollAdapter.setList(list);

                    // The contributor section is revealed only after a usable reply.
                    mLyHelpinfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<ArrayList<DonationnUserModel>>> response) {
                super.onCacheSuccess(response);
                // Same once-only cache rule as the detail request, guarded by isInitUserCache.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitUserCache) {
                    onSuccess(response);
                    isInitUserCache = true;
                }
            }

            @Override
            public void onError(Response<BaseModel<ArrayList<DonationnUserModel>>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * Every Integer posted to EventBus reaches this method on the main thread, and only 5 reloads
     * both sections. If a cached copy was already shown, the flags skip it, so only the network
     * replies redraw the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer code) {
        if (code == 5) {//刷新详情
            getParticipateInfo();//请求网络获取参与详情
            getLotDonationUser();//网络获取捐赠列表
        }
    }
    @Override
    public void onDestroy() {
        // Dismisses the popup so its window is not left showing after the activity is destroyed.
        super.onDestroy();
        if(!ObjectUtils.isEmpty(popupWindow)){
            popupWindow.dismiss();
        }
    }
}
