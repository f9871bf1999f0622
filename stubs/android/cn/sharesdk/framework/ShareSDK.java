// Stand-in for ShareSDK (cn.sharesdk.framework, not served by Maven Central): only the members this app calls.
package cn.sharesdk.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Hands out one Platform per name. The WeChat account the stand-in signs in as is set in a plain
 * properties file (keys openid, unionid, nickname, icon, token): the file the system property
 * {@code sharesdk.wechat.settings} names, else {@code /sharesdk-wechat.properties} on the class path.
 * Without that file (or its openid) the WeChat client counts as not installed.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Platform.ShareParams lastShareParams;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests: the ShareParams of the last share that went through. */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }

    static synchronized void setLastShareParams(Platform.ShareParams params) {
        lastShareParams = params;
    }

    /** The configured WeChat account, or null when no WeChat client is set up. */
    static Properties wechatAccount() {
        String settings = System.getProperty("sharesdk.wechat.settings");
        try (InputStream in = settings == null ? ShareSDK.class.getResourceAsStream("/sharesdk-wechat.properties")
                : new java.io.File(settings).isFile() ? new java.io.FileInputStream(settings) : null) {
            if (in == null) return null;
            Properties props = new Properties();
            props.load(new java.io.InputStreamReader(in, "UTF-8"));
            String openid = props.getProperty("openid");
            return openid == null || openid.trim().isEmpty() ? null : props;
        } catch (IOException e) {
            return null;
        }
    }
}
