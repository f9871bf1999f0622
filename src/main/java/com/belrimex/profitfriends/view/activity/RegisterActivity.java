/*
 * Registration screen that links a user name and phone number to the account described by the
 * WxInfoModel in the intent. onCreate sets the layout, and initData reads that extra and makes
 * this activity the click listener for the cancel, register, code and agreement views. The code
 * button checks the phone number and calls getCode, whose success starts a 60-second
 * CountDownTimerUtils on that button. The register button needs the agreement box ticked and every
 * field filled; register then posts them and, on success, stores the login data and opens
 * MainActivity. onDestroy cancels any running countdown.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.CodeModel;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.WxInfoModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_register_cancel)
    ImageView mIvRegisterCancel;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    /**
     * Read from the intent in initData; register reads its nickname, openid, token, unionid and
     * image URL.
     */
    private WxInfoModel wxInfoModel;
    @Bind(R.id.et_register_name)
    EditText mEtRegisterName;
    @Bind(R.id.et_register_phone)
    EditText mEtRegisterPhone;
    @Bind(R.id.et_register_code)
    EditText mEtRegisterCode;
    @Bind(R.id.tv_register_codebt)
    TextView mEtRegisterCodeBt;
    @Bind(R.id.cb_protect)
    CheckBox protectCb;
    @Bind(R.id.tv_protect)
    TextView protectTv;

    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initData() {
        // The extra is read under the key "wxInfoModel" and cast to WxInfoModel.
        wxInfoModel = (WxInfoModel) getIntent().getSerializableExtra("wxInfoModel");
        mIvRegisterCancel.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mEtRegisterCodeBt.setOnClickListener(this);
        protectTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click does anything only when isMultiClick() returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_register_cancel:
                    finish();
                    break;
                case R.id.tv_protect:
                    jumpH5("https://app.example/xieyi/xieyi.html","《用户协议和隐私政策》");
                    break;
                case R.id.tv_register:
                    // Checks run in order: agreement box, name, phone, phone length, code. Only
                    // the first failing check shows its toast, and register runs only when all of
                    // them pass.
                    if(!protectCb.isChecked()){
                        ToastUtils.showShort("请先阅读和同意《用户协议和隐私政策》");
                    }else {
                        if (ObjectUtils.isEmpty(mEtRegisterName.getText())) {
                            MyToastUtils.showShort(getString(R.string.register_name));
                        } else if (ObjectUtils.isEmpty(mEtRegisterPhone.getText())) {
                            MyToastUtils.showShort(getString(R.string.register_phone));
                        } else if (mEtRegisterPhone.getText().length() < 11) {
                            MyToastUtils.showShort(getString(R.string.register_rightphone));
                        } else if (ObjectUtils.isEmpty(mEtRegisterCode.getText())) {
                            MyToastUtils.showShort(getString(R.string.register_code));
                        } else {
                            register(wxInfoModel);
                        }
                    }
                    break;
                case R.id.tv_register_codebt:
                    if (ObjectUtils.isEmpty(mEtRegisterPhone.getText())) {
                        MyToastUtils.showShort(getString(R.string.register_phone));
                    } else if (mEtRegisterPhone.getText().length() < 11) {
                        MyToastUtils.showShort(getString(R.string.register_rightphone));
                    } else {
                        getCode();
                    }
                    break;

            }
        }
    }

    private void initView(){
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        Type type = new TypeToken<BaseModel<CodeModel>>() {
        }.getType();
        // The request carries the phone number, type 3 and the device's Android ID.
        OkGo.<BaseModel<CodeModel>>post(ApiConfig.getApi(ApiConfig.moblieMsg))
                .tag(this)
                .params("phone", mEtRegisterPhone.getText().toString())
                .params("type", 3)
                .params("deviceid", DeviceUtils.getAndroidID())
                .execute(new JsonCallback<BaseModel<CodeModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<CodeModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<CodeModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Counts down 60000 ms in 1000 ms ticks. The button text shrinks to
                            // size 9 while counting, and onFinish sets it back to 12.
                            mCountDownTimerUtils = new CountDownTimerUtils(mEtRegisterCodeBt, 60000, 1000);
                            mCountDownTimerUtils.start();
                            mEtRegisterCodeBt.setTextSize(9);
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<CodeModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 计时器
     */
    public class CountDownTimerUtils extends CountDownTimer {
        /**
         * The button whose text and clickability the countdown drives.
         */
        private TextView mTextView;

        public CountDownTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = mTextView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays unclickable until onFinish turns it back on.
            mTextView.setClickable(false);
            // Integer division drops the remainder: with 59400 ms left the text shows 59 seconds.
            mTextView.setText(millisUntilFinished / 1000 + "s" + "后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the button's original label and lets it be pressed again.
            mTextView.setText(getString(R.string.register_codetitle));
            mTextView.setClickable(true);
            mEtRegisterCodeBt.setTextSize(12);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's callbacks, so they no longer touch this activity's views
        // after it is destroyed.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) {
            mCountDownTimerUtils.cancel();
        }

    }


    private void register(WxInfoModel wxInfoModel) {
        Type type = new TypeToken<BaseModel<LoginModel>>() {
        }.getType();
        // Posts the typed name, phone and code together with the WxInfoModel fields, device type
        // 1, the Android ID and the JPush registration ID.
        OkGo.<BaseModel<LoginModel>>post(ApiConfig.getApi(ApiConfig.oauthLoginBind))
                .tag(this)
                .params("nickName", wxInfoModel.getNickname())
                .params("username", mEtRegisterName.getText().toString())
                .params("phone", mEtRegisterPhone.getText().toString())
                .params("code", mEtRegisterCode.getText().toString())
                .params("type", 3)
                .params("openid", wxInfoModel.getOpenid())
                .params("accessToken", wxInfoModel.getAccessToken())
                .params("unionid", wxInfoModel.getUnionid())
                .params("headimgurl", wxInfoModel.getHeadimgurl())
                .params("deviceType", 1)
                .params("deviceid", DeviceUtils.getAndroidID())
                .params("cid", JPushInterface.getRegistrationID(this))
                .execute(new JsonCallback<BaseModel<LoginModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<LoginModel>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which runs after both
                        // success and error.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<LoginModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Copies headImg into headimgurl before saving, so code that reads
                            // headimgurl gets the server's image.
                            response.body().getData().setHeadimgurl(response.body().getData().getHeadImg());
                            // Saves the login data in Hawk under spKey_logion_Info.
                            Hawk.put(ApiConfig.spKey_logion_Info, response.body().getData());
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            RegisterActivity.this.finish();
                            // Also finishes LoginActivity, so going back from MainActivity does
                            // not lead into the login screens again.
                            ActivityUtils.finishActivity(LoginActivity.class);
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<LoginModel>> response) {
                        // A network error is only logged; the user just sees the dialog close.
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
