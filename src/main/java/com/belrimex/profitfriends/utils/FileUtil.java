/*
 * Small static helpers for files and directories, most of them gated on whether external storage
 * is mounted. Existence and size checks report false or 0 when storage is unmounted, even for
 * files that exist elsewhere, while the cache-dir helper falls back to internal storage.
 */
package com.belrimex.profitfriends.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件操作管理
 */
public class FileUtil {

    /**
     * 判断文件路径是否可用
     */
    public static boolean IsFileExist(String FilePath) {
        // Returns false for a null or empty path, and also when external storage is not mounted,
        // whatever the file's real state.
        if (!(FilePath == null || FilePath.equals(""))) {
            if (isHasSDCard()) {
                File f = new File(FilePath);
                if (f.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检验SD卡存在
     */
    public static boolean isHasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建指定的目录
     */
    public static void createDirectory(String dirPath) {
        if (FileUtil.isHasSDCard()) {
            File file = new File(dirPath);
            if (!file.exists()) {
                // The result of mkdirs() is ignored; both branches create the directory the same
                // way, whatever the storage state.
                file.mkdirs();
            }
        } else {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 获取filepath下面所有文件的大小
     */
    public static long getFilesSize(ArrayList<File> filepath) {
        long length = 0;
        if (isHasSDCard()) {
            // Missing files add 0 to the sum; a null list throws, and an unmounted storage state
            // yields 0 without looking at any file.
            for (int i = 0; i < filepath.size(); i++) {
                if (filepath.get(i).exists()) {
                    length = length + filepath.get(i).length();
                } else {
                    length = length + 0;
                }
            }
        } else {
            length = 0;
        }
        return length;
    }

    /**
     * 获取filepath文件的大小
     */
    public static long getFileSize(File file) {
        if (isHasSDCard()) {
            if (file.exists()) {
                return file.length();
            }
        }
        return 0;
    }

    /**
     * 定义裁剪视频缓存目录
     *
     * @param Context
     */
    public static String getTrimmedVideoDir(Context Context, String paramString) {


        String imagePath = null;
        // "mounted" is the value of Environment.MEDIA_MOUNTED; the external cache dir is used
        // then, else the internal one, so "trim" gives "<cacheDir>/trim".
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File filePath = Context.getExternalCacheDir();
            imagePath = filePath + File.separator + paramString;
        } else {

            File filePath = Context.getCacheDir();
            imagePath = filePath + File.separator + paramString;
        }

        File fileDiv = new File(imagePath);
        if (!fileDiv.exists()) {
            // The path is returned even if mkdirs() fails.
            fileDiv.mkdirs();
        }
        return imagePath;
    }
}
