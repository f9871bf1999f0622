/*
 * Screen for starting a mutual-help activity. The user picks a category from a wheel popup, a
 * region from a city picker and three dates, types a title and description, and submits it all as
 * one POST. onCreate sets the layout, initView sets up the title bar, and initData attaches
 * listeners, builds the pickers and image grid, and quietly preloads categories. Category data
 * flows from getActivityType into mOptionsItems and wheelViewItems, and changeImg copies the
 * chosen entry into the type label, cateId and image grid. The submit click validates the fields
 * and hands their text to commitInfo, which closes the screen when the server returns data.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.ImgAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.BigImageView;
import com.belrimex.profitfriends.utils.CustomDatePicker;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.SoftHideKeyBoardUtil;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.custompopup.CustomBottomPopupWindow;
import com.belrimex.profitfriends.view.model.ActivityTypeModel;
import com.belrimex.profitfriends.wheelview.WheelView;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view click listener, so one onClick serves the type, address, three date fields
 * and submit button registered in initData.
 */
public class MutualActivity_Activity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitlebar;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_activity_type)
    TextView mTvActivityType;
    @Bind(R.id.tv_activity_address)
    TextView mTvActivityAddress;
    @Bind(R.id.tv_title)
    EditText mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_description)
    EditText mTvDescription;
    @Bind(R.id.tv_starttime)
    TextView mTvStartTime;
    @Bind(R.id.tv_endtime)
    TextView mTvEndTime;
    @Bind(R.id.ly_activity_img)
    LinearLayout mLyActivityImg;
    @Bind(R.id.tv_bt)
    TextView mTvBt;
    /**
     * Guards onCacheSuccess so cached categories go through onSuccess at most once per activity
     * instance; later cache deliveries are ignored.
     */
    private boolean isInitCache = false;
    ImgAdapter mImgAdapter;
    /**
     * Backing list shared with mImgAdapter. changeImg clears it and puts at most one image (the
     * chosen category's) in it, and the preview click passes it to the big-image viewer.
     */
    private List<String> selectList = new ArrayList<>();
    CustomBottomPopupWindow popupWindow;
    WheelView wheelView;
    /**
     * Kept index-aligned: wheelViewItems[i] is mOptionsItems[i].getName(), so the wheel's selected
     * index picks the matching model in changeImg.
     */
    List<ActivityTypeModel> mOptionsItems = new ArrayList<>();
    List<String> wheelViewItems = new ArrayList<>();
    /**
     * Region parts filled by the city picker callback; mDistrict is set to empty in every branch
     * there.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    /**
     * Id of the applied category, sent as cateId on submit; it stays empty until a category is
     * applied.
     */
    private String cateId = "";
    CityPickerView mPicker = new CityPickerView();
    /**
     * Formats the current moment as a 16-character "yyyy-MM-dd HH:mm" string whose first four
     * characters are the year, which showTimePicker relies on.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private CustomDatePicker customDatePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutualactivity);
        SoftHideKeyBoardUtil.assistActivity(this, mLyTitlebar.getHeight()+ BarUtils.getStatusBarHeight());
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_activity_bt));
    }

    private void initData() {
        mTvActivityType.setOnClickListener(this);
        mTvActivityAddress.setOnClickListener(this);
        mTvBt.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        // The wheel lives inside the bottom popup's view and holds no items until getActivityType
        // fills it.
        popupWindow = new CustomBottomPopupWindow(MutualActivity_Activity.this);
        wheelView = popupWindow.getPopView().findViewById(R.id.main_wv);
        wheelView.setOffset(2);
        // Confirming applies the wheel's current index through changeImg, which relies on that
        // index matching mOptionsItems, then closes the popup.
        popupWindow.commitBt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeImg(wheelView.getSeletedIndex());
                popupWindow.dismiss();
            }
        });
        mPicker.init(MutualActivity_Activity.this);
        mPicker.setConfig(getCityConfig());
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // When the city name equals the province name, or the city level is the literal
                // "县", the district name is shown as the city; otherwise the city name is used.
                // The district part is blanked in each branch, so province P with city C shows "P
                // C " with a trailing space.
                if (ObjectUtils.equals(province.getName(), city.getName())) {
                    mProvince = province.getName();
                    mCity = district.getName();
                    mDistrict = "";
                } else if (ObjectUtils.equals(city.getName(), "县")) {
                    mProvince = province.getName();
                    mCity = district.getName();
                    mDistrict = "";
                } else if (ObjectUtils.equals(district.getName(), "市辖区")) {
                    mProvince = province.getName();
                    mCity = city.getName();
                    mDistrict = "";
                } else {
                    mProvince = province.getName();
                    mCity = city.getName();
                    mDistrict = "";
                }
                mTvActivityAddress.setText(mProvince + " " + mCity + " " + mDistrict);
            }

            @Override
            public void onCancel() {

            }
        });

        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mImgAdapter = new ImgAdapter(R.layout.item_img, selectList);
        mSwipeMenuRecyclerView.setAdapter(mImgAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        // Tapping an image opens the full-size viewer over selectList, starting at the tapped
        // position.
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img:
                        BigImageView.showBigImages(MutualActivity_Activity.this, selectList, position);
                        break;
                }
            }
        });
        // Quiet preload (type 0): no dialog and no popup, but a non-empty result still applies the
        // first category.
        getActivityType(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_type:
                // If categories are not loaded yet (the preload failed or is still pending), fetch
                // them with a dialog and open the popup on success; otherwise open the popup at
                // once.
                if (ObjectUtils.isEmpty(wheelViewItems)) {
                    getActivityType(1);
                } else {
                    popupWindow.showPop();
                }
                break;
            case R.id.tv_activity_address:
                mPicker.showCityPicker();
                break;
            case R.id.tv_time:
                showTimePicker(mTvTime);
                break;
            case R.id.tv_starttime:
                showTimePicker(mTvStartTime);
                break;
            case R.id.tv_endtime:
                showTimePicker(mTvEndTime);
                break;
            // Checks the fields in a fixed order (title, time, type, address, start, end,
            // description) and shows the hint for the first one that is empty or only spaces. For
            // example, a title of "   " becomes "" after replace and triggers the title hint. Only
            // space characters are stripped, and the untrimmed text is what gets sent.
            case R.id.tv_bt:
                if (!ObjectUtils.isEmpty(mTvTitle.getText()) && !ObjectUtils.isEmpty(mTvTitle.getText().toString().replace(" ", ""))) {
                    if (!ObjectUtils.isEmpty(mTvTime.getText()) && !ObjectUtils.isEmpty(mTvTime.getText().toString().replace(" ", ""))) {
                        if (!ObjectUtils.isEmpty(mTvActivityType.getText()) && !ObjectUtils.isEmpty(mTvActivityType.getText().toString().replace(" ", ""))) {
                            if (!ObjectUtils.isEmpty(mTvActivityAddress.getText()) && !ObjectUtils.isEmpty(mTvActivityAddress.getText().toString().replace(" ", ""))) {
                                if (!ObjectUtils.isEmpty(mTvStartTime.getText()) && !ObjectUtils.isEmpty(mTvStartTime.getText().toString().replace(" ", ""))) {
                                    if (!ObjectUtils.isEmpty(mTvEndTime.getText()) && !ObjectUtils.isEmpty(mTvEndTime.getText().toString().replace(" ", ""))) {
                                        if (!ObjectUtils.isEmpty(mTvDescription.getText()) && !ObjectUtils.isEmpty(mTvDescription.getText().toString().replace(" ", ""))) {
                                            // The displayed region text goes in the city
                                            // parameter, address is sent empty, the time field
                                            // becomes workTime, totalNum is fixed at "100", and
                                            // cateId comes from the last applied category.
                                            commitInfo(
                                                    mTvTitle.getText().toString(),
                                                    mTvActivityAddress.getText().toString(),
                                                    "",
                                                    mTvStartTime.getText().toString(),
                                                    mTvEndTime.getText().toString(),
                                                    mTvTime.getText().toString(),
                                                    "100",
                                                    cateId,
                                                    mTvDescription.getText().toString());
                                        } else {
                                            MyToastUtils.showShort(getText(R.string.help_activity_hint_description));
                                        }

                                    } else {
                                        MyToastUtils.showShort(getText(R.string.help_activity_hint_endtime));
                                    }
                                } else {
                                    MyToastUtils.showShort(getText(R.string.help_activity_hint_starttime));
                                }
                            } else {
                                MyToastUtils.showShort(getText(R.string.help_activity_hint_adress));
                            }
                        } else {
                            MyToastUtils.showShort(getText(R.string.help_activity_hint_type));
                        }
                    } else {
                        MyToastUtils.showShort(getText(R.string.help_activity_hint_time));
                    }
                } else {
                    MyToastUtils.showShort(getText(R.string.help_activity_hint_title));
                }
                break;
        }
    }

    /**
     * Bounds the picker from now to 23:59 on the last day of the year 50 years ahead. If now
     * starts with year Y, the int sum Y+50 is computed before concatenation, giving "(Y+50)-12-31
     * 23:59". The handler keeps only the text before the first space, so a "yyyy-MM-dd HH:mm"
     * value shows as its date part. A new picker is created on each call.
     */
    private void showTimePicker(final TextView textView) {
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                textView.setText(time.split(" ")[0]);
            }
        }, now, Integer.valueOf(now.substring(0, 4)) + 50 + "-12-31 23:59");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(now);
    }

    /**
     * @param type 为1时显示加载框并在加载成功后弹出选择器，为0时静默加载
     */
    private void getActivityType(final int type) {
        // Uses cache-first mode: a cached response arrives in onCacheSuccess before the network
        // one in onSuccess. Both are tagged with this activity.
        Type modelType = new TypeToken<BaseModel<List<ActivityTypeModel>>>() {
        }.getType();
        OkGo.<BaseModel<List<ActivityTypeModel>>>post(ApiConfig.getApi(ApiConfig.getVoluntaryCate))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("location", "3")
                .execute(new JsonCallback<BaseModel<List<ActivityTypeModel>>>(modelType) {
                    @Override
                    public void onStart(Request<BaseModel<List<ActivityTypeModel>>, ? extends Request> request) {
                        if (type == 1) {
                            showDialog();
                        }
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<ActivityTypeModel>>> response) {
                        // Only a successful response with a non-empty data list replaces the
                        // categories. Both lists are rebuilt in the same order, index 0 is
                        // applied, and the wheel gets the names. A network refresh after a cached
                        // result repeats this, so the selection resets to the first category.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            mOptionsItems.clear();
                            mOptionsItems.addAll(response.body().getData());
                            wheelViewItems.clear();
                            for (int i = 0; i < mOptionsItems.size(); i++) {
                                wheelViewItems.add(mOptionsItems.get(i).getName());
                            }
                            if (!ObjectUtils.isEmpty(mOptionsItems))
                                changeImg(0);
                            wheelView.setItems(wheelViewItems);
                            if (type == 1)
                                popupWindow.showPop();
                        } else {
                            // Error code 102 sends the user to log in again with the server
                            // message, and other failures show the message as a toast. A missing
                            // body shows nothing.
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
                    public void onCacheSuccess(Response<BaseModel<List<ActivityTypeModel>>> response) {
                        super.onCacheSuccess(response);
                        // Cached data reaches onSuccess only the first time. With type 1 that also
                        // opens the popup, and the network result then passes through onSuccess
                        // again.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<ActivityTypeModel>>> response) {
                        // Network failures are only logged and the user sees no message; for type
                        // 1, onFinish still closes the dialog.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (type == 1) {
                            dismissDialog();
                        }
                    }

                });
    }

    /**
     * Posts the new activity, with each argument sent under the request parameter of the same
     * name.
     */
    private void commitInfo(String title,
                            String city,
                            String address,
                            String beginTime,
                            String endTime,
                            String workTime,
                            String totalNum,
                            String cateId,
                            String remark) {
        Type modelType = new TypeToken<BaseModel<Object>>() {
        }.getType();
        OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.voluntaryCreate))
                .tag(this)
                .params("title", title)
                .params("city", city)
                .params("address", address)
                .params("beginTime", beginTime)
                .params("endTime", endTime)
                .params("workTime", workTime)
                .params("totalNum", totalNum)
                .params("cateId", cateId)
                .params("remark", remark)
                .execute(new JsonCallback<BaseModel<Object>>(modelType) {
                    @Override
                    public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<Object>> response) {
                        // Success needs non-empty data in the body; a fixed success toast is then
                        // shown and the screen closes. Failures follow the same 102 re-login rule
                        // as the category request.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            MyToastUtils.showShort("发起成功");
                            finish();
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
                        // Closes the dialog from onStart whether the post succeeded or failed.
                        dismissDialog();
                    }

                });
    }

    /**
     * Applies the category at index to the form: it sets the label and cateId, then either shows
     * the category's single image in the grid or clears the grid and hides the image row. The
     * index must lie within mOptionsItems: callers pass 0 after a non-empty load, or the wheel's
     * selection. An entry that ObjectUtils treats as empty clears the label and cateId but leaves
     * the image row as it was.
     */
    private void changeImg(int index) {
        if (!ObjectUtils.isEmpty(mOptionsItems.get(index))) {
            mTvActivityType.setText(mOptionsItems.get(index).getName());
            cateId = mOptionsItems.get(index).getId();
            if (!ObjectUtils.isEmpty(mOptionsItems.get(index).getImg())) {
                mLyActivityImg.setVisibility(View.VISIBLE);
                selectList.clear();
                selectList.add(mOptionsItems.get(index).getImg());
                mImgAdapter.setNewData(selectList);
            } else {
                selectList.clear();
                mImgAdapter.setNewData(selectList);
                mLyActivityImg.setVisibility(View.GONE);
            }
        } else {
            mTvActivityType.setText("");
            cateId = "";
        }
    }
}
