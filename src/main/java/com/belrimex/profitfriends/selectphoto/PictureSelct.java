/*
 * Static helpers that configure com.luck.picture.lib.PictureSelector and launch it for a result.
 * The overloads differ in what launches the picker, which decides whether the Activity or the
 * Fragment gets onActivityResult, and in the media kind and the limit. The requestCode passed in
 * comes back unchanged, so the caller can tell the results apart.
 */
package com.belrimex.profitfriends.selectphoto;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 打开图片/视频选择器，结果回到调用者的 onActivityResult(requestCode)，
 * 用 selectphoto.PictureSelector.obtainMultipleResult(data) 取出。
 * selectList 是已选中的列表（选择器的 selectionMedia），结果里包含它们，再加上新选的。
 */
public class PictureSelct {

    /**
     * 默认最多选 6 张（需要 9 张的界面调用带 maxCount 的重载）
     */
    private static final int DEFAULT_MAX_COUNT = 6;

    public static void showPicture(Activity activity, List<LocalMedia> selectList, int requestCode) {
        // Uses the shared default limit of 6.
        showPicture(activity, selectList, DEFAULT_MAX_COUNT, requestCode);
    }

    public static void showPicture(Activity activity, List<LocalMedia> selectList, int maxCount, int requestCode) {
        // The library class is written in full because this package has its own class with the
        // same simple name, PictureSelector.
        com.luck.picture.lib.PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .selectionMedia(selectList)
                .forResult(requestCode);
    }

    /**
     * 从 Fragment 打开，结果回到该 Fragment 的 onActivityResult
     */
    public static void showPicture(Fragment fragment, Activity activity, List<LocalMedia> selectList, int requestCode) {
        // Creating the picker from the Fragment routes the result to that Fragment and not to its
        // activity.
        com.luck.picture.lib.PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(DEFAULT_MAX_COUNT)
                .selectionMedia(selectList)
                .forResult(requestCode);
    }

    /**
     * 选一个视频
     */
    public static void showVideo(Activity activity, List<LocalMedia> selectList, int requestCode) {
        // Limits the selection to one item and uses the video MIME filter.
        com.luck.picture.lib.PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .forResult(requestCode);
    }
}
