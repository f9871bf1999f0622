/*
 * Shows the detail page for one activity, given by the intent extras "activityId" and
 * "activityType". Type 0 sets up a volunteer layout and loads it through getVoluntaryDetail, and
 * any other type sets up a club layout and loads it through getClubVoluntaryDetail. Both loads ask
 * OkGo for the cached copy first and then the network copy, and both fill the same bound views.
 * The `isInitCache` flag makes sure the cached copy is rendered at most once. For volunteer
 * activities, the `tv_bt` button calls voluntaryJoin, and a successful join greys the button out
 * and removes its click listener.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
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
import com.belrimex.profitfriends.adapter.ClubImgAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BigImageView;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.SoftHideKeyBoardUtil;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.model.ActivityModel;
import com.belrimex.profitfriends.view.model.NewsDetailModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and only `tv_bt` is handled in onClick.
 */
public class MutualDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_title)
    TextView mTvtitle;
    @Bind(R.id.tv_activity_time)
    TextView mTvActivitytime;
    @Bind(R.id.tv_activity_type)
    TextView mTvActivitytype;
    @Bind(R.id.tv_activity_address)
    TextView mTvActivityaddress;
    @Bind(R.id.tv_activity_endtime)
    TextView mTvActivityendtime;
    @Bind(R.id.tv_activity_describe)
    TextView mTvActivitydescribe;
    @Bind(R.id.tv_bt)
    TextView mTvbt;
    @Bind(R.id.tv_activity_titletime)
    TextView mTvActivityTitletime;
    @Bind(R.id.tv_activity_titletype)
    TextView mTvActivityTitleType;
    @Bind(R.id.tv_activity_titleaddress)
    TextView mTvActivityTitleAddress;
    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitlebar;
    @Bind(R.id.im_img)
    ImageView mImImg;
    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.ly_activity_endtime)
    LinearLayout mLvActivityEndTime;
    @Bind(R.id.ly_activity_people)
    LinearLayout mLvActivityPeople;
    @Bind(R.id.tv_activity_people)
    TextView mTvActivityPeople;
    @Bind(R.id.ly_button)
    LinearLayout mLvButton;
    @Bind(R.id.ly_recycle)
    LinearLayout mLvRecycle;
    @Bind(R.id.sv_mutualdetail)
    ScrollView mSvMutualDetail;
    /**
     * Backs the club photo grid and is the same list given to `mGrideAdapter`, so the club
     * response clears and refills it in place. The big-image viewer also reads from it by
     * position.
     */
    List<String> imgsList = new ArrayList<>();
    ClubImgAdapter mGrideAdapter;
    /**
     * The id read from the intent, sent as the "id" parameter by all three requests.
     */
    private String activityId;
    private int activityType; //0 志愿者活动,1 俱乐部活动 ;
    /**
     * Set to true the first time a cached response with data is rendered, so any later cached
     * callback is not rendered again.
     */
    private boolean isInitCache = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutualdetail);
        // Reads `mLyTitlebar` immediately after setContentView, so the bound views must already be
        // set when that call returns.
        SoftHideKeyBoardUtil.assistActivity(this, mLyTitlebar.getHeight() + BarUtils.getStatusBarHeight());
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // Sizes the spacer to the status-bar height so the content starts below the status bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
    }


    private void initData() {
        activityId = getIntent().getStringExtra("activityId");
        // If the extra is missing, the type defaults to 0, which gives the volunteer layout. Every
        // non-zero value, not just 1, takes the club branch.
        activityType = getIntent().getIntExtra("activityType", 0);
        if (activityType == 0) {
            setTitle(getString(R.string.help_activity_detail_title));
        } else {
            setTitle(getString(R.string.help_groupactivity_detail_title));
        }
        // Attaches the join listener up front. The volunteer response later either keeps it or
        // removes it, depending on whether the user has already joined.
        mTvbt.setOnClickListener(this);
        // Lays the club photos out three per row.
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGrideAdapter = new ClubImgAdapter(R.layout.item_gridimg, imgsList);
        mSwipeMenuRecyclerView.setAdapter(mGrideAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        // The grid does not take part in nested scrolling, so scroll gestures are not shared with
        // a surrounding scroll parent.
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mGrideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full-size viewer only when isMultiClick() returns true, starting at
                // the tapped photo's position in `imgsList`.
                if (isMultiClick()) {
                    BigImageView.showBigImages(MutualDetailActivity.this, imgsList, position);
                }
            }
        });
        //活动类型，0 志愿活动，1俱乐部活动
        if (activityType == 0) {
            //志愿者活动
            mTvActivityTitletime.setText("活动时间：");
            // In the volunteer layout, the title label stays "活动类型" and the type field is later
            // filled with the category name.
            mTvActivityTitleType.setText("活动类型：");
            mTvActivityTitleAddress.setText("活动地点：");
            // Volunteer layout: shows the cover image, the end-time row and the join button, and
            // hides the photo grid and the participant row. The club branch below does the reverse
            // for all five containers.
            mImImg.setVisibility(View.VISIBLE);
            mLvActivityEndTime.setVisibility(View.VISIBLE);
            mLvButton.setVisibility(View.VISIBLE);
            mLvRecycle.setVisibility(View.GONE);
            mLvActivityPeople.setVisibility(View.GONE);
            getVoluntaryDetail();
        } else {
            //俱乐部活动
            mTvActivityTitletime.setText("日期：");
            // The club layout reuses the type and address fields for the participating unit and
            // the volunteer hours, which is why only the labels change here.
            mTvActivityTitleType.setText("参与单位：");
            mTvActivityTitleAddress.setText("义工时长(小时)：");
            mImImg.setVisibility(View.GONE);
            mLvActivityEndTime.setVisibility(View.GONE);
            mLvButton.setVisibility(View.GONE);
            mLvRecycle.setVisibility(View.VISIBLE);
            mLvActivityPeople.setVisibility(View.VISIBLE);
            getClubVoluntaryDetail();
        }

    }

    @Override
    public void onClick(View view) {
        // Only `tv_bt` is registered with this listener. It is unregistered once the user has
        // joined, so a joined activity never sends another join request.
        switch (view.getId()) {
            case R.id.tv_bt:
                voluntaryJoin(activityId);
                break;
        }
    }


    /**
     * Requests the club activity detail and fills the club layout. Title, date, unit, hours,
     * description and participant names go to the text views, and the image URLs replace the
     * grid's contents.
     */
    private void getClubVoluntaryDetail() {
        Type type = new TypeToken<BaseModel<NewsDetailModel>>() {
        }.getType();
        // The request is tagged with the activity so it can be found or cancelled through OkGo by
        // that tag. With FIRST_CACHE_THEN_REQUEST, a stored copy is delivered to onCacheSuccess
        // before the network result arrives at onSuccess.
        OkGo.<BaseModel<NewsDetailModel>>post(ApiConfig.getApi(ApiConfig.getClubVoluntaryDetail))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("id", activityId) //详情id
                .execute(new JsonCallback<BaseModel<NewsDetailModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<NewsDetailModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<NewsDetailModel>> response) {
                        // Renders only when the HTTP call succeeded and both the body and its data
                        // are non-empty. Any other case goes to the error branch.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            //success
                            mTvtitle.setText(response.body().getData().getTitle());
                            mTvActivitytime.setText(response.body().getData().getWorkTime()); //时间
                            mTvActivitytype.setText(response.body().getData().getJoinUnit());
                            mTvActivityaddress.setText(response.body().getData().getCostHour());
                            mTvActivitydescribe.setText(response.body().getData().getRemark());
                            mTvActivityPeople.setText(response.body().getData().getUserName());
                            // The list is cleared before refilling so a network response replaces
                            // the photos from the cached one instead of appending to them.
                            imgsList.clear();
                            imgsList.addAll(response.body().getData().getImgs());
                            mGrideAdapter.setNewData(imgsList);
                            // The detail scroll area is revealed only after the fields hold data.
                            mSvMutualDetail.setVisibility(View.VISIBLE);
                        } else {
                            // With no body, nothing is shown. With a body, error code 102 triggers
                            // reLogin with the server message, and any other code shows that
                            // message as a toast.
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
                    public void onCacheSuccess(Response<BaseModel<NewsDetailModel>> response) {
                        super.onCacheSuccess(response);
                        // Checks the same conditions as onSuccess plus `!isInitCache`, then reuses
                        // onSuccess to render the cached copy. The network response still renders
                        // afterwards, because onSuccess does not check the flag.
                        if (response.isSuccessful()
                                && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())
                                && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<NewsDetailModel>> response) {
                        // Network failures are only logged, and the page keeps whatever it has
                        // already rendered, including a cached copy.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    //获取志愿者活动
    private void getVoluntaryDetail() {
        Type type = new TypeToken<BaseModel<ActivityModel>>() {
        }.getType();
        // Same cache-then-network flow as the club request, but against the volunteer endpoint and
        // with an ActivityModel body.
        OkGo.<BaseModel<ActivityModel>>post(ApiConfig.getApi(ApiConfig.getVoluntaryDetail))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("id", activityId) //详情id
                .execute(new JsonCallback<BaseModel<ActivityModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<ActivityModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<ActivityModel>> response) {
                        // On success, the volunteer fields are filled: category name into the type
                        // field, city into the address field, and the begin-to-end span into the
                        // end-time row.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            //success
                            mTvtitle.setText(response.body().getData().getTitle());
                            mTvActivitytime.setText(response.body().getData().getWorkTime()); //时间
                            mTvActivitytype.setText(response.body().getData().getCateName());
                            mTvActivityaddress.setText(response.body().getData().getCity());
                            mTvActivityendtime.setText(response.body().getData().getBeginEndTimeSpan());
                            mTvActivitydescribe.setText(response.body().getData().getRemark());
                            // Loads the category image into `mImImg`, using `pic_mr` as the
                            // placeholder and passing 500 and 300 as the size arguments.
                            GlideLoadUtils.getInstance().glideLoad(MutualDetailActivity.this, response.body().getData().getCateImg(), mImImg,R.mipmap.pic_mr,500,300);
                            mSvMutualDetail.setVisibility(View.VISIBLE);
                            //是否加入 IsJoin 0 未加入，1已加入
                            if (response.body().getData().getIsJoin() == 1) {
                                // An IsJoin value of 1 means the user has already joined: the
                                // button shows "已参与", turns grey, and loses its listener.
                                mTvbt.setText("已参与");
                                mTvbt.setBackgroundResource(R.drawable.shape_login_grey);
                                mTvbt.setOnClickListener(null);
                            } else {
                                // Any other IsJoin value restores the join label, the normal
                                // background and the click listener. This also re-enables the
                                // button when a later response disagrees with an earlier cached
                                // one.
                                mTvbt.setText(getString(R.string.volunteer_join));
                                mTvbt.setBackgroundResource(R.mipmap.anniu);
                                mTvbt.setOnClickListener(MutualDetailActivity.this);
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
                    public void onCacheSuccess(Response<BaseModel<ActivityModel>> response) {
                        super.onCacheSuccess(response);
                        // Renders the first cached copy with data exactly as the club request
                        // does, guarded by the same shared flag.
                        if (response.isSuccessful()
                                && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())
                                && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ActivityModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    //志愿加入
    private void voluntaryJoin(String id) {
        // Sends the join request for the given id. No cacheMode is set here, unlike the two detail
        // requests.
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.voluntaryUserJoin))
                .tag(this)
                .params("id", id) //详情id
                .execute(new JsonCallback<BaseModel<Object>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                        super.onStart(request);
                        // A dialog is shown for the whole request, and onFinish dismisses it.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<Object>> response) {
                        // The join counts as successful only when the response data is non-empty,
                        // so a successful call with empty data falls into the error branch.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            //success
                            mTvbt.setText("已参与");
                            mTvbt.setBackgroundResource(R.drawable.shape_login_grey);
                            // Removing the listener after a successful join prevents a second join
                            // request from this screen.
                            mTvbt.setOnClickListener(null);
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
                        // Dismisses the dialog opened in onStart. This runs after both the success
                        // and the error callbacks.
                        dismissDialog();
                    }
                });
    }
}
