// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools, not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastManage {

    public static void s(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
