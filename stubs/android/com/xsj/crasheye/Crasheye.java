// Stand-in for Crasheye (com.xsj.crasheye, not served by Maven Central): only the members this app calls.
package com.xsj.crasheye;

import android.content.Context;

/** No crash reporting service here: init does nothing. */
public class Crasheye {

    public static void init(Context context, String appKey) {
    }
}
