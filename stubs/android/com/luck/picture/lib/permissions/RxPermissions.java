// Stand-in for PictureSelector 2.x (com.luck.picture.lib.permissions, not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * Asks as the rxpermissions2 stand-in does (every caller's activity is a FragmentActivity).
 */
public class RxPermissions {

    private final com.tbruyelle.rxpermissions2.RxPermissions permissions;

    public RxPermissions(Activity activity) {
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) activity);
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return this.permissions.request(permissions);
    }
}
