// Stand-in for MobSDK (com.mob, ShareSDK's base; not served by Maven Central): only the members this app calls.
package com.mob;

import android.content.Context;

/** Nothing to set up: the sign-in/share stand-in reads its own settings file when used. */
public class MobSDK {

    public static void init(Context context) {
    }
}
