// Stand-in for BigImageViewPager (cc.shinichi.library, not served by Maven Central): only the members this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

/**
 * Fluent image preview. start() opens the chosen image (its origin address, or a local path)
 * with an ACTION_VIEW intent for image/*; the list and index stay readable (getIndex,
 * getImageInfoList) afterwards. Buttons,
 * zoom, dragging and the download folder are kept but have no effect here.
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();

    public enum LoadStrategy {
        AlwaysOrigin
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        return this;
    }

    public ImagePreview setScaleLevel(int min, int medium, int max) {
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int durationMs) {
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    public int getIndex() {
        return index;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void start() {
        if (context == null || imageInfoList == null || index < 0 || index >= imageInfoList.size()) {
            return;
        }
        String url = imageInfoList.get(index).getOriginUrl();
        if (url == null) {
            return;
        }
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No viewer installed, or a file:// address refused on Android 7+: the list stays kept.
        }
    }
}
