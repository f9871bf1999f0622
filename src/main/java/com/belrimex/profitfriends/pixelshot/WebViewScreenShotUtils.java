/*
 * Captures a WebView with PixelShot's capture, targetFile and write helpers, but runs everything
 * on the calling thread, file writing included. It returns false when the view has no size, the
 * capture fails or the file cannot be written.
 */
package com.belrimex.profitfriends.pixelshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import java.io.File;

/**
 * PixelShot 失败时的备用截图：同步把 WebView 画成 JPG，存到 外部存储根目录 + dir 下，返回是否成功
 */
public class WebViewScreenShotUtils {

    public static boolean ActionScreenshot(Context context, WebView webView, String dir) {
        Bitmap bitmap = PixelShot.capture(webView);
        if (bitmap == null) {
            return false;
        }
        // The name is built from the current time in milliseconds, so repeated shots do not
        // overwrite each other.
        File file = PixelShot.targetFile(dir, "WYYL_" + System.currentTimeMillis() + ".jpg");
        return PixelShot.write(context.getApplicationContext(), bitmap, Bitmap.CompressFormat.JPEG, file);
    }
}
