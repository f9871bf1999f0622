/*
 * Lets a user start a club activity: pick a date, fill in a title, a length and a description,
 * choose up to nine pictures, and submit. At creation the screen sets up a three-column picture
 * grid and fetches the user's unit and real name for display. The pictures live in selectList,
 * which the grid adapter shows; an entry with an empty path at its end acts as the cell for adding
 * pictures while fewer than nine are chosen. Submitting checks the fields, then updateImg uploads
 * the pictures one at a time and collects the returned ids in imgs. Only after the last upload
 * does commitInfo send the form.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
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
import com.belrimex.profitfriends.adapter.GrideAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.selectphoto.PictureSelct;
import com.belrimex.profitfriends.selectphoto.PictureSelector;
import com.belrimex.profitfriends.utils.BigImageView;
import com.belrimex.profitfriends.utils.CustomDatePicker;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.SoftHideKeyBoardUtil;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.model.UpdateImgModel;
import com.belrimex.profitfriends.view.model.UserInfoModel;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @ Desc:    互助团体组织--活动
 */

public class ClubActivity_Activity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitlebar;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_activity_joinunit)
    TextView mTvActivityJoinUnit;
    @Bind(R.id.tv_activity_people)
    TextView mTvActivityPeoPle;
    @Bind(R.id.tv_title)
    EditText mTvTitle;
    @Bind(R.id.tv_activity_long)
    EditText mTvActivityLong;
    @Bind(R.id.tv_description)
    EditText mTvDescription;
    @Bind(R.id.tv_bt)
    TextView mTvBt;
    private CustomDatePicker customDatePicker;
    private boolean isInitCache = false;
    /**
     * Backs the picture grid. onActivityResult replaces this list with a new one, and the click
     * listener reads the field at click time, so it always works on the current list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Used twice in showTimePicker: to format the current time as the picker's starting position,
     * and to read the current year from the first four characters.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the bound views are used in the lines below.
        setContentView(R.layout.activity_mutualaclub);
        SoftHideKeyBoardUtil.assistActivity(this, mLyTitlebar.getHeight() + BarUtils.getStatusBarHeight());
        initView();
        initData();
    }


    private void initView() {
        setBack();
        // Gives the spacer the status bar's height, so the title bar starts below the status bar.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_activity_club));
    }

    private void initData() {
        mTvTime.setOnClickListener(this);
        mTvBt.setOnClickListener(this);

        // The grid starts with one empty entry, which is the cell for adding pictures.
        selectList.add(new LocalMedia());
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectList);
        mSwipeMenuRecyclerView.setAdapter(mGrideAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        // Handles three cases: a delete tap on a picture, a tap on the trailing empty cell that
        // opens the picker, and a tap on a real picture that opens a full-size viewer.
        mGrideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {
                if (ObjectUtils.isEmpty(selectList)) {
                    // Requests up to 9 pictures under request code 188, which onActivityResult
                    // matches.
                    PictureSelct.showPicture(ClubActivity_Activity.this, selectList, 9, 188);
                } else {
                    // The position check guards against a stale adapter position after the list
                    // shrank.
                    if (position < selectList.size() && views.getId() == R.id.iv_delete) {
                        selectList.remove(position);
                        // Re-adds the empty cell only when none is at the end. With nine pictures
                        // and no empty cell, deleting one leaves eight, and the last has a path,
                        // so an empty cell is appended. With four pictures plus the empty cell,
                        // deleting one leaves the empty cell last, so nothing is added.
                        if (ObjectUtils.isEmpty(selectList) || (selectList.size() < 9 && !ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath()))) {
                            selectList.add(new LocalMedia());
                        }
                        mGrideAdapter.setNewData(selectList);
                    } else if (position < selectList.size() && views.getId() == R.id.iv_img && (selectList.size() - 1) == position && ObjectUtils.isEmpty(selectList.get(position).getPath())) {
                        // Works on a copy so the grid's list stays unchanged while the picker is
                        // open. Both branches drop the trailing empty entry, so the picker is
                        // preselected with real pictures only.
                        List<LocalMedia> chosen = new ArrayList<>(selectList);
                        if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 9) {
                            chosen.remove(chosen.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectList) && selectList.size() == 9 && ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())) {
                            chosen.remove(chosen.size() - 1);
                        }
                        PictureSelct.showPicture(ClubActivity_Activity.this, chosen, 9, 188);
                    } else if (position < selectList.size() && views.getId() == R.id.iv_img && !ObjectUtils.isEmpty(selectList.get(position).getPath())) {
                        ArrayList<String> pictureList = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            if (!ObjectUtils.isEmpty(selectList.get(i).getPath())) {
                                pictureList.add(selectList.get(i).getPath());
                            }
                        }
                        // Because the empty cell sits at the end, a real picture's grid position
                        // equals its index in pictureList.
                        BigImageView.showBigImages(ClubActivity_Activity.this, pictureList, position);
                    }
                }
            }
        });
        getUserInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.tv_bt:
                // Only space characters are stripped, so a field holding just spaces counts as
                // empty. Each failed check shows its own hint and stops the submit.
                if (ObjectUtils.isEmpty(mTvTime.getText()) || ObjectUtils.isEmpty(mTvTime.getText().toString().replace(" ", ""))) {
                    MyToastUtils.showShort(getText(R.string.help_clubactivity_hint_time));
                    return;
                }
                if (ObjectUtils.isEmpty(mTvTitle.getText()) || ObjectUtils.isEmpty(mTvTitle.getText().toString().replace(" ", ""))) {
                    MyToastUtils.showShort(getText(R.string.help_clubactivity_hint_title));
                    return;
                }
                if (ObjectUtils.isEmpty(mTvActivityLong.getText()) || ObjectUtils.isEmpty(mTvActivityLong.getText().toString().replace(" ", ""))) {
                    MyToastUtils.showShort(getText(R.string.help_clubactivity_hint_long));
                    return;
                }
                if (ObjectUtils.isEmpty(mTvDescription.getText()) || ObjectUtils.isEmpty(mTvDescription.getText().toString().replace(" ", ""))) {
                    MyToastUtils.showShort(getText(R.string.help_activity_hint_description));
                    return;
                }
                // Rejects both an empty list and a list holding only the empty cell.
                if (ObjectUtils.isEmpty(selectList) || (selectList.size() == 1 && ObjectUtils.isEmpty(selectList.get(0).getPath()))) {
                    MyToastUtils.showShort("请选择活动图片");
                    return;
                }
                // Rebuilt on every submit from the entries that have a path, so the empty cell is
                // never uploaded.
                fileList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    if (!ObjectUtils.isEmpty(selectList.get(i).getPath()))
                        fileList.add(new File(selectList.get(i).getPath()));
                }
                if (fileList.size() > 0) {
                    // Resets the id string and the upload index before each run, so a new submit
                    // does not mix with ids from an earlier, interrupted run. The dialog stays
                    // open across the whole upload chain.
                    imgs = "";
                    startPos_PicList = 0;
                    showDialog();
                    updateImg(fileList.get(0));
                }
                break;
        }
    }


    private void showTimePicker() {
        // Example: a current year Y gives a selectable range from the fixed start up to the last
        // minute of year Y+50.
        String currentTime = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the text before the first space, which is the yyyy-MM-dd date part of
                // the picked time.
                mTvTime.setText(time.split(" ")[0]);
            }
        }, "2018-01-01 00:00", (Integer.valueOf(currentTime.substring(0, 4)) + 50) + "-12-31 23:59");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(currentTime);
    }


    /**
     * fileList, imgs and startPos_PicList form the upload chain's shared state: onClick sets them,
     * and each updateImg callback reads and advances them.
     */
    private List<File> fileList;
    private String imgs;

    // Uploads one image; on success continues with the next one in fileList, then submits the form
    private void updateImg(File file) {
        // Each request carries exactly one file under the "files" parameter.
        List<File> uploadList = new ArrayList<>();
        uploadList.add(file);
        Type type = new TypeToken<BaseModel<UpdateImgModel>>() {
        }.getType();
        PostRequest<BaseModel<UpdateImgModel>> noCacheRequest = OkGo.<BaseModel<UpdateImgModel>>post(ApiConfig.getApi(ApiConfig.uploadImg))
                .tag(this)
                .addFileParams("files", uploadList);
        noCacheRequest.execute(new JsonCallback<BaseModel<UpdateImgModel>>(type) {

            @Override
            public void onStart(Request<BaseModel<UpdateImgModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<UpdateImgModel>> response) {
                // A response counts as a success only when the body and its data are both present;
                // otherwise the chain stops at this picture.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // Builds a comma-separated id list. Example: ids a, b and c arrive as "a",
                    // then "a,b", then "a,b,c".
                    if (imgs.equals("")) {
                        imgs = response.body().getData().getId();
                    } else {
                        imgs = imgs + "," + response.body().getData().getId();
                    }
                    startPos_PicList++;
                    // Recursion through the callback uploads the files strictly in order, one
                    // request at a time.
                    if (startPos_PicList < fileList.size()) {
                        updateImg(fileList.get(startPos_PicList));
                    } else {
                        dismissDialog();
                        // The arguments map to workDate, title, description and costHour, so the
                        // length field is sent as costHour.
                        commitInfo(mTvTime.getText().toString(), mTvTitle.getText().toString(), mTvDescription.getText().toString(), mTvActivityLong.getText().toString(), imgs);
                    }
                } else {
                    // A refused upload stops the chain, so the dialog shown before it is closed.
                    dismissDialog();
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Error code 102 sends the user to reLogin with the server's message; any
                        // other error is shown as a toast.
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<UpdateImgModel>> response) {
                // A transport failure also ends the chain. imgs keeps the ids gathered so far
                // until the next submit resets it.
                LogUtils.e(response.getException());
                MyToastUtils.showShort("上传失败");
                dismissDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


    /**
     * Posts the form fields and the comma-separated picture ids in one request.
     */
    private void commitInfo(String workDate, String title, String description, String costHour, String imgs) {
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        PostRequest<BaseModel<Object>> noCacheRequest = OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.voluntaryNewsCreate))
                .tag(this)
                .params("workDate", workDate)
                .params("title", title)
                .params("remark", description)
                .params("costHour", costHour)
                .params("imgs", imgs);

        noCacheRequest.execute(new JsonCallback<BaseModel<Object>>(type) {

            @Override
            public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                super.onStart(request);
                // Shown here and dismissed in onFinish, so the dialog closes after success, a
                // refusal and an error alike.
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<Object>> response) {
                // On success the screen shows a toast and closes itself.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    MyToastUtils.showShort("发起成功");
                    finish();
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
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


    //获取个人用户信息
    private void getUserInfo() {
        // Sends no form fields. On success it fills the unit and real-name views; a refusal is
        // handled like the other requests.
        Type type = new TypeToken<BaseModel<UserInfoModel>>() {
        }.getType();
        PostRequest<BaseModel<UserInfoModel>> noCacheRequest;
        noCacheRequest = OkGo.<BaseModel<UserInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo))
                .tag(this);
        noCacheRequest.execute(new JsonCallback<BaseModel<UserInfoModel>>(type) {

            @Override
            public void onStart(Request<BaseModel<UserInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<UserInfoModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    mTvActivityJoinUnit.setText(response.body().getData().getUnit());
                    mTvActivityPeoPle.setText(response.body().getData().getRealName());
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode()==102){
                        reLogin(response.body().getErrorMsg());
                    }else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<UserInfoModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    GrideAdapter mGrideAdapter;
    /**
     * Index in fileList of the picture currently being uploaded.
     */
    int startPos_PicList = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker's result replaces the whole list, including any empty cell.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Appends an empty cell when the list is empty, or when it holds fewer than
                    // nine entries and the last one has a path. Example: three pictures picked
                    // give four entries; nine picked get no empty cell.
                    if (!(!ObjectUtils.isEmpty(selectList) && (selectList.size() >= 9 || ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())))) {
                        if (ObjectUtils.isEmpty(selectList))
                            selectList = new ArrayList<>();
                        selectList.add(new LocalMedia());
                    }
                    mGrideAdapter.setNewData(selectList);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as onActivityResult. On the first resume the list holds only the empty cell
        // from initData, whose path is empty, so nothing is added.
        if (!(!ObjectUtils.isEmpty(selectList) && (selectList.size() >= 9 || ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())))) {
            if (ObjectUtils.isEmpty(selectList))
                selectList = new ArrayList<>();
            selectList.add(new LocalMedia());
            mGrideAdapter.setNewData(selectList);
        }
    }
}
