// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): the headless
// fragment that asks for permissions and hears the answer.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<Runnable> pending = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, Runnable onResult) {
        int code = nextCode++ & 0xff;
        pending.put(code, onResult);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Runnable onResult = pending.get(requestCode);
        if (onResult != null) {
            pending.remove(requestCode);
            onResult.run();
        }
    }
}
