/*
 * A full-screen, transparent dialog offers three choices once an upload has succeeded. Back
 * finishes the host activity. Share posts the song id to the share-info endpoint and opens a share
 * popup with the returned data. Rank starts the rank screen and then finishes the host. The song
 * id is kept in the fragment arguments so onCreate can restore it after the system re-creates the
 * fragment, and the host activity is re-read there too. The layout is inflated in onCreateView and
 * sized to the whole display in onStart, and every button dismisses the dialog before acting.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.activity.song.RankSongActivity;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

/**
 * 上传成功后的弹窗：返回、分享、查看排行
 */
@SuppressLint("ValidFragment")
public class UploadSuccessFragmentDialog extends DialogFragment implements View.OnClickListener {

    private TextView mTvBack, mTvShare, mTvRank;
    /**
     * Defaults to an empty string until the constructor or onCreate sets it from the arguments.
     */
    private String singId = "";
    private Activity mActivity;
    private SongShareModel mSongShareInfo;
    /**
     * Loading indicator, created anew for each share request and closed in onFinish.
     */
    private PictureDialog dialog;

    /**
     * The system re-creates the dialog through this constructor, after a rotation or a restart of
     * the process; onCreate then reads the song id back from the arguments.
     */
    public UploadSuccessFragmentDialog() {
    }

    /**
     * The activity passed here, the one that shows this dialog, is the one finished, used to start
     * the rank screen and used to host the loading dialog and share popup. The song id is also
     * kept in the arguments.
     */
    public UploadSuccessFragmentDialog(Activity mActivity, String singId) {
        this.singId = singId;
        this.mActivity = mActivity;
        Bundle args = new Bundle();
        args.putString("singId", singId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created dialog gets both back: the id from its arguments, the activity as its host.
        singId = getArguments().getString("singId");
        mActivity = getActivity();
        // setStyle only takes effect before the dialog itself is built, which is why it is called
        // here and not in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);//在这里修改主题
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size can be set here: on a 1080x1920 display
        // the window becomes 1080x1920 pixels.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // A zero dim amount keeps the screen behind from darkening, and the zero-alpha colour
        // below makes the window background fully transparent.
        params.dimAmount = 0.0f;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before the
        // layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragmentdialog_uploadsuccess, container);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {

        mTvBack = v.findViewById(R.id.tv_back_wdzg);
        mTvShare = v.findViewById(R.id.tv_share);
        mTvRank = v.findViewById(R.id.tv_rank);

        mTvBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvRank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_wdzg:

                // Back closes the dialog and finishes the host activity, which leaves the upload
                // screen as well.
                dismiss();
                mActivity.finish();

                break;
            case R.id.tv_share:
                // The dialog is dismissed before the request starts, so the loading dialog and
                // share popup are attached to mActivity, which stays valid after this fragment is
                // gone.
                dismiss();
                getSongShareInfo(singId);
                break;
            case R.id.tv_rank:
                dismiss();
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, RankSongActivity.class);
                // Finishing the host after starting the rank screen removes it from the back
                // stack, so pressing back there does not return to it.
                startActivity(mIntent);
                mActivity.finish();
                break;
        }
    }

    /**
     * 获取分享信息
     */
    private void getSongShareInfo(String singId) {

        // Generics are erased at runtime, so the TypeToken gives JsonCallback the full
        // BaseModel<SongShareModel> type to parse the JSON into.
        final Type mType = new TypeToken<BaseModel<SongShareModel>>() {
        }.getType();

        // tag(this) ties the request to this fragment, so OkGo can cancel it by tag.
        OkGo.<BaseModel<SongShareModel>>post(ApiConfig.getApi(ApiConfig.getSongShareInfo))
                .tag(this)
                .params("singId", singId)
                .execute(new JsonCallback<BaseModel<SongShareModel>>(mType) {

                    @Override
                    public void onStart(Request<BaseModel<SongShareModel>, ? extends Request> request) {
                        super.onStart(request);
                        dialog = new PictureDialog(mActivity);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<SongShareModel>> response) {
                        // The share popup opens only for a successful response with a non-empty
                        // body and data; otherwise nothing is shown, though onFinish still closes
                        // the loader.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())) {
                            mSongShareInfo = response.body().getData();

                            ShareUtil mShareUtil = new ShareUtil(mActivity, response.body().getData());
                            mShareUtil.showSharePopupWindow();

                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<SongShareModel>> response) {
                        // Failures are only logged; the user sees no message beyond the loader
                        // closing.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the loader is closed either
                        // way, and only if it is still showing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
