/*
 * Helpers for files in app storage: sizing a file or a whole directory tree, deleting a tree,
 * picking a cache directory, and converting between base64 text, Bitmap and JPEG bytes.
 * getFileOrFilesSize walks directories through getFileSizes and then scales the byte count by a
 * unit code. deleteDir recurses the same way, and getDiskCachePath builds on existSDCard.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Unit codes for getFileOrFilesSize; any other value, SIZETYPE_B included, falls to the
     * default branch and yields bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    // 应用在存储里的目录名
    private static final String SPECIAL_PATH = "zyxd";

    public static String getSpecialPath() {
        return SPECIAL_PATH;
    }

    /**
     * 文件或文件夹的大小
     *
     * @param sizeType 1:B 2:KB 3:MB 4:GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        long size = 0;
        try {
            // A failure leaves size at 0, so the method reports 0 instead of throwing. Example:
            // 3145728 bytes with SIZETYPE_MB gives 3145728 / 1048576.0 = 3.0.
            size = file.isDirectory() ? getFileSizes(file) : file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFileSizes(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Children are deleted first because File.delete refuses a non-empty directory; the result
        // reports only whether this top entry was removed, so any child that stays makes it false.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getExternalStoragePath() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getDiskCachePath(Context context) {
        File cacheDir = null;
        // The external cache is used when storage is mounted or built in; if that directory is
        // still null, the internal cache directory is the fallback.
        if (existSDCard() || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getPath();
    }

    /**
     * base64文字转成Bitmap
     */
    public static Bitmap stringToBitmap(String base64Data) {
        try {
            String data = base64Data;
            int comma = data.indexOf(",");
            // Strips a data URI prefix such as "data:image/png;base64," up to the first comma; a
            // null argument throws here and, like bad base64, ends in the catch and returns null.
            if (data.startsWith("data:") && comma >= 0) {
                data = data.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] bitmapToByteJpg(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }
}
