package com.belrimex.profitfriends.utils;

import android.content.Context;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.belrimex.profitfriends.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class BigImageView {
    /**
     * This opens a preview of imgList starting at scrollToIndex. imgList must not be null.
     */
    public static void showBigImages(final Context context , List<String> imgList, int scrollToIndex){

        List<ImageInfo> list = new ArrayList<>();
        ImageInfo info;
        for (String url : imgList) {
            info = new ImageInfo();
            info.setOriginUrl(url);
            // Each URL serves as both origin and thumbnail. With AlwaysOrigin, the full image is
            // what gets shown.
            info.setThumbnailUrl(url);
            list.add(info);
        }

        ImagePreview
                .getInstance()
                .setContext(context)
                .setIndex(scrollToIndex)
                .setImageInfoList(list)
                .setShowDownButton(true) // Whether to display the download button
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin) // Original drawing is always displayed
                .setFolderName(ApiConfig.Save_PictureFile) // Folder name for saved pictures

                .setScaleLevel(1, 3, 8) // Zoom levels of the picture
                .setZoomTransitionDuration(300) // Duration of the open and close animation, in milliseconds

                .setShowCloseButton(true) // Whether to display the close button
                .setEnableDragClose(true) // Whether to enable the gesture of dragging and closing pictures
                .setShowCloseButton(true)
                .start(); // start!


    }
}
