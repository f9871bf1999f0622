/*
 * Robolectric tests of signing in and registering: WeChat login from the start screen, phone login
 * with a password, the agreement pages, the SMS code countdown and binding a phone to a WeChat
 * account. The WeChat account on the device is chosen by writing a properties file and pointing
 * the sharesdk.wechat.settings system property at it, and @After clears that property. Screens are
 * driven with tap and type, and each started screen is picked out with started. Results are read
 * from Hawk storage, the backend's users table, its saved SMS codes and server.calls.
 */
package com.belrimex.profitfriends.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.profitfriends.AppTest;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.server.BackendServer;
import com.belrimex.profitfriends.server.Host;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.belrimex.profitfriends.view.activity.LoginPhoneActivity;
import com.belrimex.profitfriends.view.activity.MainActivity;
import com.belrimex.profitfriends.view.activity.RegisterActivity;
import com.belrimex.profitfriends.view.activity.StartActivity;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.WxInfoModel;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends AppTest {

    @After
    public void noWechatSettings() {
        // System properties outlive a test, so clearing this keeps one test's WeChat account from
        // reaching the next.
        System.clearProperty("sharesdk.wechat.settings");
    }

    /** The WeChat client on this device is signed in as this account (the ShareSDK stand-in's settings file). */
    private void wechatAs(String openid, String nickname) throws IOException {
        Properties props = new Properties();
        props.setProperty("openid", openid);
        // The unionid is derived from the openid, so "wx-openid-new" gives "wx-union-new".
        props.setProperty("unionid", openid.replace("openid", "union"));
        props.setProperty("nickname", nickname);
        props.setProperty("icon", "http://wx.example/" + openid + ".png");
        props.setProperty("token", "wx-token-" + openid);
        // The file is deleted when the JVM exits; writing through a UTF-8 writer keeps Chinese
        // nicknames as UTF-8 characters in it.
        File file = File.createTempFile("sharesdk-wechat", ".properties");
        file.deleteOnExit();
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            props.store(out, null);
        }
        // The property is set only after the file is fully written and closed.
        System.setProperty("sharesdk.wechat.settings", file.getPath());
    }

    private JsonObject user(String id) {
        return BackendServer.findById(server.table("users"), id);
    }

    /** Runs the looper until the app asks to start cls; answers that Intent. */
    private static Intent started(Class<?> cls) {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        assertTrue("no start of " + cls.getSimpleName(), Host.runUntil(() -> {
            // Each looper round drains every Intent started so far and keeps the last one for cls,
            // so starts of other screens are consumed and cannot block the match.
            for (Intent i; (i = Host.nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    /**
     * Waits out the double-click guard through AppTest.tap, then gives the looper 100 ms so a
     * toast raised by the click can be read right away.
     */
    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
        Host.run(100);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The phone-login icon becoming visible is taken as the login screen being ready.
     */
    private LoginActivity loginScreen() {
        LoginActivity login = Host.<LoginActivity>launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        View phone = login.findViewById(R.id.iv_phone_login);
        assertTrue(Host.runUntil(() -> phone.getVisibility() == View.VISIBLE, 5000));
        return login;
    }

    @Test
    public void weChatLoginFromTheStartWithABoundAccountOpensMain() throws IOException {
        wechatAs("wx-openid-zhangsan", "张三");
        // With the guide flag stored, StartActivity is expected to go on to LoginActivity.
        Hawk.put(ApiConfig.spKey_guide_Info, true);
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        LoginActivity login = Host.<LoginActivity>launch(started(LoginActivity.class)).get();
        View phoneLogin = login.findViewById(R.id.iv_phone_login);
        assertTrue(Host.runUntil(() -> phoneLogin.getVisibility() == View.VISIBLE, 5000));
        assertTrue(Host.shownText(login).contains("微信登录"));

        tap(login, R.id.tv_wx_login);
        // Reaching MainActivity means the WeChat openid matched seeded user 1, whose token, phone
        // and avatar are then checked in the stored login.
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        LoginModel stored = Hawk.get(ApiConfig.spKey_logion_Info);
        assertEquals("token-zhangsan", stored.getToken());
        assertEquals("13800000001", stored.getPhone());
        assertEquals("avatar1.png", stored.getHeadimgurl());
        // The JPush registration id must be saved on the user as cid after the login.
        assertEquals(JPushInterface.getRegistrationID(login), user("1").get("cid").getAsString());
    }

    // the other outcomes of a WeChat login
    @Test
    public void weChatLoginOfANewAccountGoesToRegisterAndWithoutWeChatToasts() throws IOException {
        wechatAs("wx-openid-new", "新朋友");
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_wx_login);
        // An openid with no user leads to RegisterActivity with the WeChat data as a serializable
        // extra, while nothing is stored, the login screen stays open and no user row is added.
        WxInfoModel wx = (WxInfoModel) started(RegisterActivity.class).getSerializableExtra("wxInfoModel");
        assertEquals("wx-openid-new", wx.getOpenid());
        assertEquals("新朋友", wx.getNickname());
        assertEquals("wx-token-wx-openid-new", wx.getAccessToken());
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));
        assertFalse(login.isFinishing());
        assertEquals(3, server.table("users").size());

        // A settings path with no file behind it is expected to make the WeChat step fail as if
        // WeChat were missing, with the toast and no oauthLogin call.
        System.setProperty("sharesdk.wechat.settings", new File("no-wechat-here.properties").getAbsolutePath());
        // Clearing the recorded calls first means the check below sees only calls from this second
        // tap.
        server.calls.clear();
        tap(login, R.id.tv_wx_login);
        Host.run(500);
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", toast());
        assertFalse(server.calls.contains("api/account/oauthLogin"));
    }

    @Test
    public void phoneLoginWithTheRightPasswordOpensMain() {
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_phone_login);
        LoginPhoneActivity phone = Host.<LoginPhoneActivity>launch(started(LoginPhoneActivity.class)).get();
        ((CheckBox) phone.findViewById(R.id.cb_protect)).setChecked(true);
        type(phone, R.id.et_login_phone, "13800000002");
        type(phone, R.id.et_login_pw, "abc123");
        tap(phone, R.id.tv_login);

        started(MainActivity.class);
        assertTrue(phone.isFinishing());
        // A successful login finishes both the phone screen and the login screen under it.
        assertTrue(login.isFinishing());
        LoginModel stored = Hawk.get(ApiConfig.spKey_logion_Info);
        assertEquals("token-lisi", stored.getToken());
        assertEquals("13800000002", stored.getPhone());
        assertEquals(JPushInterface.getRegistrationID(phone), user("2").get("cid").getAsString());
    }

    // the input checks in their order stop before any request; a wrong password shows the server's message
    @Test
    public void phoneLoginChecksItsInputsAndRefusesAWrongPassword() {
        LoginPhoneActivity phone = Host.<LoginPhoneActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class)).get();
        // The checks are met one at a time so the next one shows its toast: agreement, empty
        // phone, a 10-digit phone such as "1380000000" (one digit short of 11), then empty
        // password.
        type(phone, R.id.et_login_phone, "13800000002");
        type(phone, R.id.et_login_pw, "abc123");
        tap(phone, R.id.tv_login);
        assertEquals("请先阅读和同意《用户协议和隐私政策》", toast());

        ((CheckBox) phone.findViewById(R.id.cb_protect)).setChecked(true);
        type(phone, R.id.et_login_phone, "");
        tap(phone, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(phone, R.id.et_login_phone, "1380000000");
        tap(phone, R.id.tv_login);
        assertEquals("请输入正确的手机号", toast());
        type(phone, R.id.et_login_phone, "13800000002");
        type(phone, R.id.et_login_pw, "");
        tap(phone, R.id.tv_login);
        assertEquals("请输入密码", toast());
        // None of the refused taps may reach loginByPwd.
        assertFalse(server.calls.contains("api/account/loginByPwd"));

        type(phone, R.id.et_login_pw, "123456");
        tap(phone, R.id.tv_login);
        // This message comes from the server, so the looper runs until the response arrives.
        assertTrue(Host.runUntil(() -> "手机号或密码错误".equals(toast()), 5000));
        assertFalse(phone.isFinishing());
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));
        // A failed login must write no cid on the user.
        assertFalse(user("2").has("cid"));
    }

    @Test
    public void agreementOpensInTheAppsWebScreenFromPhoneLoginAndRegister() {
        LoginPhoneActivity phone = Host.<LoginPhoneActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class)).get();
        tap(phone, R.id.tv_protect);
        // The phone-login screen starts WebViewActivity, which loads the terms page itself.
        WebViewActivity web = Host.<WebViewActivity>launch(started(WebViewActivity.class)).get();
        assertTrue(Host.shownText(web).contains("《用户协议和隐私政策》"));
        assertEquals("https://terms.example/xieyi/xieyi.html",
                Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webViewNet)).getLastLoadedUrl());

        // An empty WxInfoModel is enough for the register screen to start.
        RegisterActivity register = Host.<RegisterActivity>launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("wxInfoModel", new WxInfoModel())).get();
        tap(register, R.id.tv_protect);
        Intent toWeb = started(WebViewActivity.class);
        // The register screen passes the address and title as extras, and its address differs in
        // host from the one loaded above.
        assertEquals("https://app.example/xieyi/xieyi.html", toWeb.getStringExtra("url"));
        assertEquals("《用户协议和隐私政策》", toWeb.getStringExtra("title"));
    }

    /**
     * Reaches RegisterActivity the way a user does: a WeChat account whose login leads to
     * registering, then the WeChat login button.
     */
    private RegisterActivity registerScreenFor(String openid, String nickname) throws IOException {
        wechatAs(openid, nickname);
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_wx_login);
        return Host.<RegisterActivity>launch(started(RegisterActivity.class)).get();
    }

    /**
     * Returns the SMS code the backend saved for this phone under login.codes, or null before one
     * is requested; tests type it as a user reading the SMS would.
     */
    private String codeFor(String phone) {
        JsonObject codes = server.db.getAsJsonObject("login").getAsJsonObject("codes");
        return codes.has(phone) ? codes.get(phone).getAsString() : null;
    }

    @Test
    public void smsCodeRequestRunsTheCountdownAndRefusesABadPhone() throws IOException {
        RegisterActivity register = registerScreenFor("wx-openid-wangwu", "王五");
        TextView codeButton = register.findViewById(R.id.tv_register_codebt);
        tap(register, R.id.tv_register_codebt);
        assertEquals("请输入手机号", toast());
        type(register, R.id.et_register_phone, "1380000000");
        tap(register, R.id.tv_register_codebt);
        assertEquals("请输入正确的手机号", toast());
        // Both refused taps must stop before the code request.
        assertFalse(server.calls.contains("api/account/getMobileMsg"));

        type(register, R.id.et_register_phone, "13800000003");
        tap(register, R.id.tv_register_codebt);
        // A countdown label ending in "s后重新获取" shows the request went through, and the button
        // stays unclickable while it runs.
        assertTrue(Host.runUntil(() -> codeButton.getText().toString().endsWith("s后重新获取"), 5000));
        assertNotNull(codeFor("13800000003"));
        assertFalse(codeButton.isClickable());
        // 61 seconds of looper time outlast the countdown, after which the label and clickability
        // come back.
        Host.run(61000);
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
    }

    @Test
    public void bindingAPhoneWithTheRightCodeLogsTheWeChatAccountIn() throws IOException {
        RegisterActivity register = registerScreenFor("wx-openid-wangwu", "王五");
        type(register, R.id.et_register_name, "王五");
        type(register, R.id.et_register_phone, "13800000003");
        tap(register, R.id.tv_register_codebt);
        // The code is read only once the backend has saved it.
        assertTrue(Host.runUntil(() -> codeFor("13800000003") != null, 5000));
        type(register, R.id.et_register_code, codeFor("13800000003"));
        ((CheckBox) register.findViewById(R.id.cb_protect)).setChecked(true);
        tap(register, R.id.tv_register);

        started(MainActivity.class);
        assertTrue(register.isFinishing());
        LoginModel stored = Hawk.get(ApiConfig.spKey_logion_Info);
        assertEquals("token-wangwu", stored.getToken());
        // Seeded user 3 gets the phone and name, so no user row is added.
        assertEquals("13800000003", user("3").get("phone").getAsString());
        assertEquals("王五", user("3").get("realName").getAsString());
        assertEquals(3, server.table("users").size());
    }

    // input checks in their order, a wrong code, and a new account becoming a user
    @Test
    public void bindingChecksItsInputsAndTheCode() throws IOException {
        RegisterActivity register = registerScreenFor("wx-openid-new", "新朋友");
        tap(register, R.id.tv_register);
        assertEquals("请先阅读和同意《用户协议和隐私政策》", toast());
        ((CheckBox) register.findViewById(R.id.cb_protect)).setChecked(true);
        tap(register, R.id.tv_register);
        assertEquals("请输入姓名", toast());
        type(register, R.id.et_register_name, "赵六");
        tap(register, R.id.tv_register);
        assertEquals("请输入手机号", toast());
        type(register, R.id.et_register_phone, "1380000000");
        tap(register, R.id.tv_register);
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.et_register_phone, "13800000009");
        tap(register, R.id.tv_register);
        assertEquals("请输入验证码", toast());
        assertFalse(server.calls.contains("api/account/oauthLoginBind"));

        tap(register, R.id.tv_register_codebt);
        assertTrue(Host.runUntil(() -> codeFor("13800000009") != null, 5000));
        String code = codeFor("13800000009");
        // The wrong code is picked to differ from the real one: "111111" when the code happens to
        // be "000000", otherwise "000000".
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.tv_register);
        assertTrue(Host.runUntil(() -> "验证码错误".equals(toast()), 5000));
        // A rejected code adds no user and stores no login.
        assertEquals(3, server.table("users").size());
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));

        type(register, R.id.et_register_code, code);
        tap(register, R.id.tv_register);
        started(MainActivity.class);
        // The new user is appended at index 3, after the 3 seeded rows.
        JsonObject created = server.table("users").get(3).getAsJsonObject();
        assertEquals("wx-openid-new", created.get("openid").getAsString());
        assertEquals("13800000009", created.get("phone").getAsString());
        // The stored token must be the one the backend gave the new user.
        assertEquals(created.get("token").getAsString(), ((LoginModel) Hawk.get(ApiConfig.spKey_logion_Info)).getToken());
    }
}
