/*
 * Runs third-party login through WeChat via ShareSDK and offers an optional phone login entry.
 * Opening the screen deletes the stored login info and closes every other activity, and
 * getLongType asks the server whether the phone login icon should show. A WeChat tap authorizes
 * and fetches the user's profile. The ShareSDK callbacks post messages to uiHandler, and
 * handleMessage turns them into toasts or, on completion, a call to ThirdLoginTask. That request
 * sends the profile and token to the login endpoint, then opens MainActivity for a returning user
 * or RegisterActivity otherwise.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.LoginMethodModel;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.WxInfoModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 描述：第三方登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler
        .Callback {
    @Bind(R.id.tv_wx_login)
    TextView mTvWxLogin;
    @Bind(R.id.iv_phone_login)
    ImageView mIvPhoneLogin;

    /**
     * Message codes for uiHandler; the ShareSDK callbacks below send MSG_AUTH_CANCEL,
     * MSG_AUTH_ERROR and MSG_AUTH_COMPLETE.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Created with the activity, so it uses the main thread's looper and handleMessage runs there.
     */
    private Handler uiHandler = new Handler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        getLongType();
    }

    private void initView() {

    }

    private void initData() {
        mTvWxLogin.setOnClickListener(this);
        mIvPhoneLogin.setOnClickListener(this);

        // Deleting the saved login info means reaching this screen signs the user out; a
        // successful login stores it again.
        if (Hawk.contains(ApiConfig.spKey_logion_Info)) Hawk.delete(ApiConfig.spKey_logion_Info);
        // Leaves LoginActivity as the only open screen.
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.tv_wx_login:
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(wechat);
                    break;
                case R.id.iv_phone_login:
                    startActivity(new Intent(this, LoginPhoneActivity.class));
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread for each message the ShareSDK callbacks post.
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                MyToastUtils.showShort("用户信息已存在，正在跳转登录操作…");
            }
            break;
            case MSG_LOGIN: {
                MyToastUtils.showShort("使用第三方帐号登录中…");
            }
            break;
            case MSG_AUTH_CANCEL: {
                MyToastUtils.showShort("授权操作已取消");
                // Cancel and error both close the dialog opened in authorize; completion leaves it
                // open until ThirdLoginTask finishes.
                dismissDialog();
            }
            break;
            case MSG_AUTH_ERROR: {

                // The toast is chosen by comparing the exception's simple class name as text, so
                // missing or outdated WeChat and QQ clients each get their own message.
                if (msg.obj != null) {
                    String simpleName = msg.obj.getClass().getSimpleName();
                    String wechatClientNotExist = "WechatClientNotExistException";
                    if (wechatClientNotExist.equalsIgnoreCase(simpleName) || "WechatTimelineNotSupportedException".equals(simpleName)
                            || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                        MyToastUtils.showShort("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    } else {
                        String qqClientNotExist = "QQClientNotExistException";
                        if (qqClientNotExist.equalsIgnoreCase(simpleName)) {
                            MyToastUtils.showShort("QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！");
                        } else {
                            MyToastUtils.showShort("");
                        }
                    }
                } else {
                    MyToastUtils.showShort("授权操作遇到错误");
                    ((Throwable) msg.obj).printStackTrace();
                }
                dismissDialog();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                MyToastUtils.showShort("授权成功，正在跳转登录操作…");
                // msg.obj carries the Platform that onComplete put there, and its stored profile
                // feeds the login request.
                Platform plat = (Platform) msg.obj;
                loginByThirdparty(plat);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run too, which a plain Handler
        // leaves empty.
        return false;
    }

    private void authorize(Platform plat) {
        showDialog();

        // Dropping a still-valid authorization forces a new one, so the profile and token come
        // from this login.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser(null) fetches the current user's profile, authorizing first if needed, and
        // reports back through onComplete with ACTION_USER_INFOR.
        plat.showUser(null);

    }

    private void getLongType() {
        Type type = new TypeToken<BaseModel<LoginMethodModel>>() {
        }.getType();
        OkGo.<BaseModel<LoginMethodModel>>post(ApiConfig.getApi(ApiConfig.loginMethod)).tag(this)
                .params("key", "wyylapp")
                .execute(new JsonCallback<BaseModel<LoginMethodModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<LoginMethodModel>, ? extends Request> request) {
                        super.onStart(request);
                        // The phone login icon stays hidden unless the server answers with
                        // telLogin equal to 1; an error leaves it hidden.
                        mIvPhoneLogin.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<LoginMethodModel>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                if (response.body().getData().getTelLogin() == 1)
                                    mIvPhoneLogin.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<LoginMethodModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loginByThirdparty(Platform plat) {
        ThirdLoginTask(plat);
    }


    private void ThirdLoginTask(Platform plat) {
        Type type = new TypeToken<BaseModel<LoginModel>>() {
        }.getType();
        // type 3 and deviceType 1 are sent as fixed values, along with the profile from
        // plat.getDb(), the Android ID and the JPush registration ID.
        OkGo.<BaseModel<LoginModel>>post(ApiConfig.getApi(ApiConfig.oauthLogin)).tag(this)
                .params("type", 3)
                .params("nickName", plat.getDb().getUserName())
                .params("openid", plat.getDb().getUserId())
                .params("headimgurl", plat.getDb().getUserIcon())
                .params("accessToken", plat.getDb().getToken())
                .params("unionid", plat.getDb().get("unionid"))
                .params("deviceType", 1)
                .params("deviceid", DeviceUtils.getAndroidID())
                .params("cid", JPushInterface.getRegistrationID(this))
                .execute(new JsonCallback<BaseModel<LoginModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<LoginModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<LoginModel>> response) {
                        // The profile is built before the response is checked, so both the
                        // new-user path and the error-102 path can hand it to RegisterActivity.
                        WxInfoModel wxInfoModel = new WxInfoModel();
                        wxInfoModel.setNickname(plat.getDb().get("nickname"));
                        wxInfoModel.setUnionid(plat.getDb().get("unionid"));
                        wxInfoModel.setHeadimgurl(plat.getDb().get("icon"));
                        wxInfoModel.setOpenid(plat.getDb().getUserId());
                        wxInfoModel.setAccessToken(plat.getDb().getToken());
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            //successLogin 1老用户，其他为新用户
                            if (response.body().getData().getSuccessLogin() == 1) {
                                // Copies headImg into headimgurl before storing the model under
                                // the login key that initData deletes.
                                response.body().getData().setHeadimgurl(response.body().getData().getHeadImg());
                                Hawk.put(ApiConfig.spKey_logion_Info, response.body().getData());
                                // finish is called only for a returning user; RegisterActivity
                                // opens on top of this screen.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(LoginActivity.this, RegisterActivity.class)
                                        .putExtra("wxInfoModel", wxInfoModel));
                            }
                        } else {
                            if (response.body() != null) {
                                // Here error code 102 leads to registration rather than reLogin.
                                if (response.body().getErrorCode() == 102)
                                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class)
                                            .putExtra("wxInfoModel", wxInfoModel));
                                else MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<LoginModel>> response) {
                        LogUtils.e(response.getException());
                        // A network failure only shows a toast; onFinish still dismisses the
                        // dialog.
                        MyToastUtils.showShort("登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog from authorize whether the request succeeds or fails.
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only results of showUser are acted on; other platform actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = plat;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            // The Throwable travels in msg.obj so handleMessage can pick a toast by its class.
            msg.obj = throwable;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            // A cancellation carries no payload, so an empty message is enough.
            uiHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }
}
