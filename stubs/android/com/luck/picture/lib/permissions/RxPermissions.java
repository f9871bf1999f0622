// Stand-in for PictureSelector 2.x (com.luck.picture.lib.permissions, not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Checks each permission through ContextCompat; when all are held true is emitted at once, otherwise
 * they are asked for through a headless fragment (the activity must be a FragmentActivity, as every
 * caller's is) and the answer is emitted from its onRequestPermissionsResult.
 */
public class RxPermissions {

    private static final String TAG = "PictureRxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = missing(permissions);
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            headless().request(missing.toArray(new String[0]), () -> {
                emitter.onNext(missing(permissions).isEmpty());
                emitter.onComplete();
            });
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }

    private RxPermissionsFragment headless() {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            fm.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
        }
        return headless;
    }
}
