// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory per host (a new cookie replaces the one of the same name) and written
 * to the SharedPreferences "okgo_cookie" (one string set per host, each entry a Set-Cookie line),
 * so session cookies survive a restart of the process.
 */
public class DBCookieStore implements CookieStore {
    /**
     * Cookies are written to SharedPreferences here, unlike OkGo's DBCookieStore, which keeps them
     * in a SQLite database.
     */
    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) {
                continue;
            }
            Map<String, Cookie> byName = new LinkedHashMap<>();
            for (Object line : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(line));
                if (cookie != null && !isExpired(cookie)) {
                    byName.put(cookie.name(), cookie);
                }
            }
            cookies.put(host, byName);
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> byName = cookies.get(url.host());
        if (byName == null) {
            byName = new LinkedHashMap<>();
            cookies.put(url.host(), byName);
        }
        for (Cookie cookie : newCookies) {
            if (isExpired(cookie)) {
                byName.remove(cookie.name());
            } else {
                byName.put(cookie.name(), cookie);
            }
        }
        persist(url.host(), byName);
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> byName = cookies.get(url.host());
        if (byName == null) {
            return result;
        }
        boolean removed = false;
        for (Iterator<Cookie> it = byName.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (isExpired(cookie)) {
                it.remove();
                removed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (removed) {
            persist(url.host(), byName);
        }
        return result;
    }

    private void persist(String host, Map<String, Cookie> byName) {
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : byName.values()) {
            lines.add(cookie.toString());
        }
        prefs.edit().putStringSet(host, lines).apply();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
