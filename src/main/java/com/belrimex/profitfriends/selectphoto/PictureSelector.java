/*
 * Delegates to the library's parser of the picker's result Intent, under the same simple name
 * inside this package.
 */
package com.belrimex.profitfriends.selectphoto;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择结果：交给 com.luck.picture.lib.PictureSelector 解析
 */
public class PictureSelector {

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
    }
}
