// Stand-in for BigImageViewer (com.github.piasy.biv, not served by Maven Central for android.support): only the members this app calls.
package com.github.piasy.biv.loader.glide;

import android.content.Context;

import com.github.piasy.biv.loader.ImageLoader;

/** The Glide-backed loader; holds the context only. */
public final class GlideImageLoader implements ImageLoader {

    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }
}
