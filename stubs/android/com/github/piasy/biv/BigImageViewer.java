// Stand-in for BigImageViewer (com.github.piasy.biv, not served by Maven Central for android.support): only the members this app calls.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

/** Keeps the image loader; the app shows no BigImageView, so nothing else uses it. */
public final class BigImageViewer {

    private static ImageLoader imageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }
}
