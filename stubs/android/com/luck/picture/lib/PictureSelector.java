// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by Maven Central): only the members the
// app's own selectphoto classes need. Media are picked through the system picker (ACTION_GET_CONTENT).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    final Activity activity;
    final Fragment fragment;

    /** The media already chosen when the picker last opened, and the most it may return. */
    private static List<LocalMedia> chosenBefore = new ArrayList<>();
    private static int maxSelectNum = Integer.MAX_VALUE;

    static void startPick(List<LocalMedia> selectionMedia, int max) {
        chosenBefore = new ArrayList<>();
        if (selectionMedia != null) {
            for (LocalMedia media : selectionMedia) {
                if (media.getPath() != null && !media.getPath().isEmpty()) chosenBefore.add(media);
            }
        }
        maxSelectNum = max;
    }

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * The media chosen before the picker opened, then the picked files of its result (a file:// or
     * content:// Uri gives its path), at most maxSelectNum in all.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(chosenBefore);
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, clip.getItemAt(i).getUri());
            }
        } else {
            add(result, data.getData());
        }
        return result.size() > maxSelectNum ? new ArrayList<>(result.subList(0, maxSelectNum)) : result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (uri == null) return;
        LocalMedia media = new LocalMedia();
        media.setPath(uri.getPath());
        result.add(media);
    }
}
