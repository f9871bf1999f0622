// Stand-in for BigImageViewer (com.github.piasy.biv, not served by Maven Central for android.support): only the members this app calls.
package com.github.piasy.biv.loader;

/** Loads big images for BigImageViewer; the app only hands one over. */
public interface ImageLoader {
}
