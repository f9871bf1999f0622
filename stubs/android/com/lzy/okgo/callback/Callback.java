// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks of one call. convertResponse runs on a background thread, all others on the main
 * thread, in the order onStart, [onCacheSuccess], [uploadProgress/downloadProgress...],
 * onSuccess or onError, onFinish.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
