/*
 * Logs a user in with a phone number and password. Taps on the cancel icon, the login button and
 * the agreement text all go through onClick. A login tap checks the agreement box first, then the
 * form fields, and only then calls loginPhone. loginPhone posts the credentials with OkGo, shows a
 * dialog while the request runs, and on success stores the returned LoginModel with Hawk. It then
 * opens MainActivity and closes this screen and LoginActivity.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.belrimex.profitfriends.okgo.utils.MD5Utils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_login_cancel)
    ImageView mIvLoginCancel;

    @Bind(R.id.tv_login)
    TextView mTvLogin;


    @Bind(R.id.et_login_phone)
    EditText mEtLoginPhone;


    @Bind(R.id.et_login_pw)
    EditText mEtLoginPw;

    @Bind(R.id.cb_protect)
    CheckBox protectCb;

    @Bind(R.id.tv_protect)
    TextView protectTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginphone);
        initView();
        initData();
    }

    private void initView() {
        mIvLoginCancel.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        protectTv.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when isMultiClick returns true; otherwise the tap is dropped
        // before the switch.
        if (!isMultiClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_login_cancel:
                finish();
                break;
            case R.id.tv_login:
                // The agreement box must be ticked before any field is checked; otherwise only the
                // agreement toast is shown.
                if (protectCb.isChecked()) {
                    if (ObjectUtils.isEmpty(mEtLoginPhone.getText())) {
                        MyToastUtils.showShort(getString(R.string.login_phone));
                    } else if (mEtLoginPhone.getText().length() < 11) {
                        MyToastUtils.showShort(getString(R.string.register_rightphone));

                    } else if (ObjectUtils.isEmpty(mEtLoginPw.getText())) {
                        MyToastUtils.showShort(getString(R.string.login_pw));
                    } else {
                        loginPhone();
                    }
                } else {
                    ToastUtils.showShort("请先阅读和同意《用户协议和隐私政策》");
                }
                break;
            case R.id.tv_protect:
                // Opens the user agreement and privacy page through jumpH5, passing the page title
                // as the second argument.
                jumpH5("https://terms.example/xieyi/xieyi.html","《用户协议和隐私政策》");
                break;
            default:
                break;
        }
    }

    //登录
    private void loginPhone() {
       // The TypeToken records the full generic type BaseModel<LoginModel>, which would otherwise
       // be erased at runtime. JsonCallback receives this type to parse the response.
       Type type = new TypeToken<BaseModel<LoginModel>>() {
       }.getType();
        // The request is tagged with this activity so OkGo can find it by tag. The password is
        // sent as the output of MD5Utils.encode, not as typed. The phone number is sent as typed.
        OkGo.<BaseModel<LoginModel>>post(ApiConfig.getApi(ApiConfig.loginByPwd))
                .tag(this)
                .params("phone", mEtLoginPhone.getText().toString())
                .params("password", MD5Utils.encode(mEtLoginPw.getText().toString()))
                .params("deviceType", 1)
                .params("deviceid", DeviceUtils.getAndroidID())
                .params("cid", JPushInterface.getRegistrationID(this))
                .execute(new JsonCallback<BaseModel<LoginModel>>(type) {

                    @Override
                    public void onSuccess(Response<BaseModel<LoginModel>> response) {
                        // Success requires a body with non-empty data. A successful response with
                        // empty data falls through to the error-message branch.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())
                                && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Copies headImg into headimgurl and stores the typed phone number on
                            // the model before it is saved. Code that reads the stored login info
                            // sees both values.
                            response.body().getData().setHeadimgurl(response.body().getData().getHeadImg());
                            response.body().getData().setPhone(mEtLoginPhone.getText().toString());
                            Hawk.put(ApiConfig.spKey_logion_Info, response.body().getData());
                            startActivity(new Intent(LoginPhoneActivity.this, MainActivity.class));
                            finish();
                            // Also closes LoginActivity, so going back from MainActivity does not
                            // return to either login screen.
                            ActivityUtils.finishActivity(LoginActivity.class);
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<LoginModel>> response) {
                        // Reached on network or parse failure. The exception is logged and a
                        // generic retry message is shown.
                        LogUtils.e(response.getException());
                        MyToastUtils.showShort("登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onStart(Request<BaseModel<LoginModel>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo calls after
                        // success or error.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

}
