// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each call through java.util.logging at the colour level; with Level.NONE it only proceeds. */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        // At BODY this stub logs the request line and headers but never the request body, which
        // OkGo also prints; the response body is shown only up to 1 MiB, as peekBody cuts it
        // there.
        logger.log(colorLevel, "--> " + request.method() + " " + request.url()
                + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + ms + "ms)" + (headers ? "\n" + response.headers() : "")
                + (level == Level.BODY ? "\n" + response.peekBody(1024 * 1024).string() : ""));
        return response;
    }
}
