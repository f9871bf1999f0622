// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * One call. execute: onStart on the main thread, then (FIRST_CACHE_THEN_REQUEST with a stored
 * answer) convertResponse of the stored text on a background thread + onCacheSuccess, then the
 * okhttp3 call is enqueued (retried on IOException up to OkGo's retry count); its answer goes
 * through convertResponse on okhttp's thread and onSuccess or onError, then onFinish, both on the
 * main thread. A cancelled call delivers nothing more.
 */
public abstract class Request<T, R extends Request> {
    private static final Set<Request<?, ?>> LIVE = new HashSet<>();
    /** Last good answer text per url + params, for FIRST_CACHE_THEN_REQUEST. */
    private static final Map<String, CacheEntry> CACHE = new HashMap<>();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    protected Callback<T> callback;
    private Object tag;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    private volatile boolean canceled;
    private volatile Call call;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParams.put(key, files);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return (R) this;
    }

    /** The okhttp3 request for this call (method, url, body). */
    protected abstract okhttp3.Request generateRequest();

    public void execute(Callback<T> callback) {
        this.callback = callback;
        synchronized (LIVE) {
            LIVE.add(this);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start();
        } else {
            OkGo.getInstance().getDelivery().post(this::start);
        }
    }

    /** Cancels every live call made with this tag (used by OkGo.cancelTag). */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Request<?, ?>> hit = new ArrayList<>();
        synchronized (LIVE) {
            for (Iterator<Request<?, ?>> it = LIVE.iterator(); it.hasNext(); ) {
                Request<?, ?> request = it.next();
                if (tag.equals(request.tag)) {
                    request.canceled = true;
                    it.remove();
                    hit.add(request);
                }
            }
        }
        for (Request<?, ?> request : hit) {
            Call c = request.call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    /** Runs r on the main thread unless the call has been cancelled by then. */
    protected void deliver(Runnable r) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (!canceled) {
                r.run();
            }
        });
    }

    private void start() {
        if (canceled) {
            return;
        }
        callback.onStart(this);
        okhttp3.Request httpRequest;
        try {
            httpRequest = generateRequest();
        } catch (RuntimeException e) {
            finish(Response.<T>error(e));
            return;
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        String cached = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? readCache() : null;
        if (cached == null) {
            enqueue(client, httpRequest, 0);
            return;
        }
        // The stored answer is read at once; its callback is posted, so it still follows onStart.
        try {
            T body = callback.convertResponse(new okhttp3.Response.Builder()
                    .request(httpRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), cached))
                    .build());
            deliver(() -> callback.onCacheSuccess(Response.success(body)));
        } catch (Throwable ignored) {
            // an unreadable stored answer is skipped; the request still runs
        }
        enqueue(client, httpRequest, 0);
    }

    private void enqueue(OkHttpClient client, okhttp3.Request httpRequest, int attempt) {
        if (canceled) {
            return;
        }
        Call c = client.newCall(httpRequest);
        call = c;
        if (canceled) {
            c.cancel();
            return;
        }
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (canceled) {
                    return;
                }
                if (attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(client, httpRequest, attempt + 1);
                } else {
                    finish(Response.<T>error(e));
                }
            }

            @Override
            public void onResponse(Call answered, okhttp3.Response raw) {
                if (canceled) {
                    raw.close();
                    return;
                }
                // Any status outside 200–299 becomes onError here without reaching
                // convertResponse, whereas OkGo treats only 404 and 5xx as a network error and
                // hands other codes to the converter.
                if (!raw.isSuccessful()) {
                    raw.close();
                    finish(Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message())));
                    return;
                }
                try {
                    okhttp3.Response toConvert = raw;
                    String text = null;
                    if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                        MediaType type = raw.body().contentType();
                        text = raw.body().string();
                        toConvert = raw.newBuilder().body(ResponseBody.create(type, text)).build();
                    }
                    T body = callback.convertResponse(toConvert);
                    if (text != null) {
                        synchronized (CACHE) {
                            CACHE.put(cacheKey(), new CacheEntry(text));
                        }
                    }
                    finish(Response.success(body));
                } catch (Throwable t) {
                    raw.close();
                    if (!canceled) {
                        finish(Response.<T>error(t));
                    }
                }
            }
        });
    }

    private void finish(Response<T> response) {
        deliver(() -> {
            synchronized (LIVE) {
                LIVE.remove(this);
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    private String cacheKey() {
        return url + params + fileParams;
    }

    /**
     * Stored answers live only in the static in-memory map, so none survives a restart of the
     * process, whereas OkGo keeps its cache in a database.
     */
    private String readCache() {
        synchronized (CACHE) {
            CacheEntry entry = CACHE.get(cacheKey());
            if (entry == null) {
                return null;
            }
            long cacheTime = OkGo.getInstance().getCacheTime();
            if (cacheTime >= 0 && System.currentTimeMillis() - entry.time > cacheTime) {
                CACHE.remove(cacheKey());
                return null;
            }
            return entry.text;
        }
    }

    private static final class CacheEntry {
        final String text;
        final long time = System.currentTimeMillis();

        CacheEntry(String text) {
            this.text = text;
        }
    }
}
