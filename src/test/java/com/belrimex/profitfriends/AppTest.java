package com.belrimex.profitfriends;

import android.Manifest;

import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Each test: a fresh backend stand-in the app points at, storage allowed, and library state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startHost() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().removeAllStickyEvents();
        server = Host.startBackend();
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopHost() {
        Host.closeAll();
        server.stop();
    }

    /** The seed user with this id is logged in: the login the app stores, and the backend's session cookie. */
    protected LoginModel signIn(String userId) {
        JsonObject user = BackendServer.findById(server.db.getAsJsonArray("users"), userId);
        LoginModel login = new LoginModel();
        login.setToken(user.get("token").getAsString());
        login.setOpenid(user.get("openid").getAsString());
        login.setPhone(user.get("phone").getAsString());
        login.setNickName(user.get("nickName").getAsString());
        login.setHeadimgurl(user.get("headimgurl").getAsString());
        Hawk.put(ApiConfig.spKey_logion_Info, login);
        HttpUrl url = HttpUrl.get(server.url());
        OkGo.getInstance().getOkHttpClient().cookieJar().saveFromResponse(url,
                Collections.singletonList(Cookie.parse(url, "SID=" + server.sessionFor(userId) + "; Path=/")));
        return login;
    }
}
