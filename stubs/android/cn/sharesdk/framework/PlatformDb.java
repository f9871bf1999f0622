// Stand-in for ShareSDK (cn.sharesdk.framework, not served by Maven Central): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** The signed-in account's data, keyed "nickname", "icon", "unionid", "userID", "token". */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }
}
