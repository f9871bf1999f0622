/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees recursively and formats the byte count with getFormatSize. clearAllCache deletes
 * everything beneath each directory. getExternalCacheDir may return null, and both paths treat
 * that as an empty directory.
 */
package com.belrimex.profitfriends.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除：内部缓存目录 getCacheDir() 加外部缓存目录 getExternalCacheDir()。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 只删除缓存目录里的内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null directory, a plain file or an unreadable directory gives null children, and
        // nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The children are emptied first because File.delete does not remove a directory
                // that still has entries.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Returns a file's length, or for a directory the recursive sum of everything inside it. Null
     * or missing paths count as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 例如 0 -> "0K"，12800 -> "12.5KB"，1258291 -> "1.2MB"
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least 1.
        // Anything under 1024 bytes reports "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString avoids carrying binary fraction digits into BigDecimal.
        // The value is rounded half-up to two places and trailing zeros are dropped, so 12.50
        // prints "12.5" and 2.00 prints "2".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
