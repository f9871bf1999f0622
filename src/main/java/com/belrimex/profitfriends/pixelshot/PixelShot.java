/*
 * Saves a picture of a View as a file. You chain of(view), the optional setters, toJPG and then
 * save(). save() draws the view on the calling thread, then writes and media-scans the file on a
 * new thread, and posts the result back to the main looper. The static capture, targetFile and
 * write helpers hold all the real work and are also used by WebViewScreenShotUtils.
 */
package com.belrimex.profitfriends.pixelshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把 View 画成图片保存：PixelShot.of(view).setResultListener(..).setFilename(..).setPath(..).toJPG().save()。
 * path 是外部存储根目录下的相对目录（例如 "/WYYL/poster"），文件为 根目录 + path + "/" + filename + ".jpg"，
 * 保存后通知媒体库，相册里可以看到。写文件在后台线程，结果在主线程回调。
 */
public class PixelShot {

    public interface PixelShotListener {
        void onPixelShotSuccess(String path);

        void onPixelShotFailed();
    }

    private static final String TAG = "PixelShot";

    private final View view;
    private PixelShotListener listener;
    /**
     * The timestamp is taken when the builder is created, so calling save twice on one builder
     * writes to the same file.
     */
    private String filename = String.valueOf(System.currentTimeMillis());
    /**
     * This is only a folder name; targetFile resolves it under the external storage root.
     */
    private String path = Environment.DIRECTORY_PICTURES;
    private String extension = ".jpg";
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private PixelShot(View view) {
        this.view = view;
    }

    public static PixelShot of(View view) {
        return new PixelShot(view);
    }

    public PixelShot setResultListener(PixelShotListener listener) {
        this.listener = listener;
        return this;
    }

    public PixelShot setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public PixelShot setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Sets the format and the extension together so the file's name always matches its encoding.
     */
    public PixelShot toJPG() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.extension = ".jpg";
        return this;
    }

    /**
     * 在调用线程（主线程）上绘制 View，在后台线程写文件
     */
    public void save() {
        final Bitmap bitmap = capture(view);
        final File file = targetFile(path, filename + extension);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The application context is used so the writer thread does not keep the view's activity
        // alive.
        final Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            // A failed capture is reported as a failure without touching the disk.
            final boolean ok = bitmap != null && write(context, bitmap, format, file);
            mainHandler.post(() -> {
                // The listener is read at delivery time on the main thread; if it is null, the
                // result is dropped.
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onPixelShotSuccess(file.getPath());
                } else {
                    listener.onPixelShotFailed();
                }
            });
        }, TAG).start();
    }

    /**
     * View 的宽高，为 0 时用测量后的宽高；都为 0 时返回 null
     */
    static Bitmap capture(View view) {
        // Falls back to the measured size for a view that has been measured but not laid out yet.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFFFFFFF); // JPG 没有透明通道，先铺白底
            view.draw(canvas);
            return bitmap;
        } catch (RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "capture failed", e);
            return null;
        }
    }

    static File targetFile(String dir, String name) {
        // java.io.File joins a child path that starts with a slash under its parent, so
        // "/WYYL/poster" still ends up below the storage root.
        return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
    }

    static boolean write(Context context, Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        File parent = file.getParentFile();
        // Continues if the folder already exists or can be created; otherwise it reports failure.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the maximum; a false result from compress counts as a failure.
            if (!bitmap.compress(format, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return false;
        }
        // Asks the media scanner to index the new file so it shows up in the gallery; no
        // completion callback is requested.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return true;
    }
}
