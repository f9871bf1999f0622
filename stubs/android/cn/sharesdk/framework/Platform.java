// Stand-in for ShareSDK (cn.sharesdk.framework, not served by Maven Central): only the members this app calls.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Properties;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Sign-in and share through the account in ShareSDK's settings file; when none is set the listener
 * gets onError with a WechatClientNotExistException. Listener callbacks arrive on the main thread.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored in this stub, which only drops its own sign-in flag and the
        // stored account data.
        authValid = false;
        db.clear();
    }

    /**
     * An empty body in this stub, while in ShareSDK SSOSetting(true) turns off sign-in through the
     * installed client.
     */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        Properties props = ShareSDK.wechatAccount();
        if (props == null) {
            postError(ACTION_USER_INFOR);
            return;
        }
        fillDb(props);
        authValid = true;
        HashMap<String, Object> res = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            res.put(key, props.getProperty(key));
        }
        post(() -> listener.onComplete(this, ACTION_USER_INFOR, res));
    }

    public void share(ShareParams params) {
        Properties props = ShareSDK.wechatAccount();
        if (props == null) {
            postError(ACTION_SHARE);
            return;
        }
        // The WeChat client shares as its configured account, so that is the data the Db holds.
        fillDb(props);
        ShareSDK.setLastShareParams(params);
        post(() -> listener.onComplete(this, ACTION_SHARE, new HashMap<>()));
    }

    private void fillDb(Properties props) {
        db.put("userID", props.getProperty("openid"));
        db.put("unionid", props.getProperty("unionid"));
        db.put("nickname", props.getProperty("nickname"));
        db.put("icon", props.getProperty("icon"));
        db.put("token", props.getProperty("token"));
    }

    private void postError(int action) {
        Throwable error = new WechatClientNotExistException();
        post(() -> listener.onError(this, action, error));
    }

    private void post(Runnable callback) {
        if (listener == null) return;
        // Unlike ShareSDK, which calls the listener on a worker thread, this stub posts each
        // callback to the main thread, and drops it when no listener is set.
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String titleUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
