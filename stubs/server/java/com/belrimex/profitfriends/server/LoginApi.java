// Backend stand-in: the endpoints of this area (see BackendServer).
package com.belrimex.profitfriends.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

final class LoginApi {
    private LoginApi() {
    }

    static void register(BackendServer s) {
        // The login options offered to the app that sends this key.
        s.on("api/wd/getLoginMethod", call -> {
            JsonObject methods = login(s).getAsJsonObject("methods");
            if (call.param("key") == null || !methods.has(call.param("key"))) {
                throw new BackendServer.ApiError(1001, "未知的应用");
            }
            return methods.get(call.param("key"));
        });
        // A WeChat account with a bound phone logs in; any other is told to bind a phone (successLogin 0).
        s.on("api/account/oauthLogin", call -> {
            JsonObject user = byField(s, "openid", call.param("openid"));
            if (user == null || phone(user).isEmpty()) {
                JsonObject reply = new JsonObject();
                reply.addProperty("openid", call.param("openid"));
                reply.addProperty("successLogin", 0);
                return reply;
            }
            return logIn(call, user);
        });
        // The app sends MD5(password); users hold the MD5 hex.
        s.on("api/account/loginByPwd", call -> {
            JsonObject user = byField(s, "phone", call.param("phone"));
            if (user == null || !user.get("password").getAsString().equalsIgnoreCase(String.valueOf(call.param("password")))) {
                throw new BackendServer.ApiError(1001, "手机号或密码错误");
            }
            return logIn(call, user);
        });
        // Makes a 6-digit code for the phone and keeps it (login.codes) until a bind uses it.
        s.on("api/account/getMobileMsg", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new BackendServer.ApiError(1001, "手机号格式错误");
            String code = String.format("%06d", new Random().nextInt(1000000));
            login(s).getAsJsonObject("codes").addProperty(phone, code);
            return new JsonObject();
        });
        // Checks the code, binds the phone to the WeChat account (a new user for a new account), logs in.
        s.on("api/account/oauthLoginBind", call -> {
            String phone = call.param("phone");
            JsonObject codes = login(s).getAsJsonObject("codes");
            if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(call.param("code"))) {
                throw new BackendServer.ApiError(1001, "验证码错误");
            }
            String openid = call.param("openid");
            if (openid == null || openid.isEmpty()) throw new BackendServer.ApiError(1001, "微信授权信息缺失");
            JsonObject owner = byField(s, "phone", phone);
            JsonObject user = byField(s, "openid", openid);
            if (owner != null && owner != user) throw new BackendServer.ApiError(1001, "该手机号已绑定其他微信");
            codes.remove(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(CommonApi.nextId(s.table("users"))));
                user.addProperty("password", "");
                user.addProperty("unit", "");
                user.addProperty("openid", openid);
                user.addProperty("token", "token-" + UUID.randomUUID());
                s.table("users").add(user);
            }
            user.addProperty("phone", phone);
            user.addProperty("realName", call.param("username"));
            user.addProperty("nickName", call.param("nickName"));
            user.addProperty("unionid", call.param("unionid"));
            user.addProperty("headimgurl", call.param("headimgurl"));
            return logIn(call, user);
        });
    }

    private static JsonObject login(BackendServer s) {
        return s.db.getAsJsonObject("login");
    }

    private static String phone(JsonObject user) {
        return user.has("phone") ? user.get("phone").getAsString() : "";
    }

    private static JsonObject byField(BackendServer s, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : s.table("users")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Starts the session, keeps the device's push id (cid) on the user and answers its LoginModel. */
    private static JsonObject logIn(BackendServer.Call call, JsonObject user) {
        call.login(user);
        user.addProperty("cid", call.param("cid"));
        JsonObject reply = new JsonObject();
        reply.addProperty("successLogin", 1);
        reply.add("token", user.get("token"));
        reply.add("openid", user.get("openid"));
        reply.add("phone", user.get("phone"));
        reply.add("nickName", user.get("nickName"));
        reply.add("headImg", user.get("headimgurl"));
        return reply;
    }
}
