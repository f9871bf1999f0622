// Stand-in for Banner (com.youth.banner, not served by Maven Central): only the members this app calls.
package com.youth.banner;

import android.view.Gravity;

/** Style and indicator position values for Banner. */
public class BannerConfig {

    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE = 2;
    public static final int CENTER = Gravity.CENTER;
}
