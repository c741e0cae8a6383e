/*
 * Compresses a video with VideoCompress.compressVideoLow into a file named after the nickname,
 * stored in a video folder under AppUtils.getPublicPath. Any earlier file at that path is deleted
 * first, so a repeat call with the same nickname replaces it. The result comes back as a path
 * string through the callback built in getCompressListener.
 */
package com.garvirio.baselibrary.utils;

import android.content.Context;

import com.garvirio.baselibrary.callback.CallbackFloat;
import com.garvirio.baselibrary.callback.CallbackString;
import com.garvirio.baselibrary.videocompressor.VideoCompress;

import java.io.File;

public class VideoCompressUtil {

    public static void compressVideo(Context context, String nickname, String originalPath, CallbackString callBack) {
        String cacheDirPath = AppUtils.getPublicPath(context);
        // createCacheFolder creates the folder and returns "video", so nickname "clip" gives
        // <public path>/video/clip.mp4.
        String newVideoPath = cacheDirPath + File.separator + createCacheFolder(cacheDirPath) + File.separator + nickname + ".mp4";

        deleteCacheCompressVideo(newVideoPath);

        if (ConfigValue.openLog()) {
            LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(originalPath, 3));
        }

        try {
            // The catch covers only exceptions thrown by compressVideoLow itself and answers with
            // an empty string; normal outcomes arrive through the listener.
            VideoCompress.compressVideoLow(originalPath, newVideoPath, getCompressListener(callBack, newVideoPath, originalPath, null));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onBack("");//这里返回空
            }
        }
    }


    /**
     * Works like the first overload, but callbackFloat also receives each onProgress value; a null
     * callbackFloat behaves exactly like the first overload.
     */
    public static void compressVideo(Context context, String nickname, String originalPath, CallbackString callBack, CallbackFloat callbackFloat) {
        String cacheDirPath = AppUtils.getPublicPath(context);
        String newVideoPath = cacheDirPath + File.separator + createCacheFolder(cacheDirPath) + File.separator + nickname + ".mp4";

        deleteCacheCompressVideo(newVideoPath);

        if (ConfigValue.openLog()) {
            LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(originalPath, 3));
        }

        try {
            VideoCompress.compressVideoLow(originalPath, newVideoPath, getCompressListener(callBack, newVideoPath, originalPath, callbackFloat));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onBack("");//这里返回空
            }
        }
    }

    /**
     * 删除缓存压缩的视频文件
     */
    private static void deleteCacheCompressVideo(String newVideoPath) {
        // A failed delete is only logged, and compression still targets the same path.
        File file = new File(newVideoPath);
        try {
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtil.logLogic("视频压缩 删除缓存：" + delete);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener keeps both paths so every outcome names a usable file. onSuccess returns
     * newVideoPath and onFail returns originalPath, so the caller can go on with the uncompressed
     * video.
     */
    private static VideoCompress.CompressListener getCompressListener(
            CallbackString callBack, String newVideoPath, String originalPath,
            CallbackFloat callbackFloat) {
        return new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                LogUtil.d("视频压缩：" + "onStart");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("视频压缩：" + "onSuccess");

                if (ConfigValue.openLog()) {
                    LogUtil.d("视频压缩后大小:" + FileUtil.getFileOrFilesSize(newVideoPath, 3));
                }

                if (callBack != null) {
                    callBack.onBack(newVideoPath);
                }
            }

            @Override
            public void onFail() {
                LogUtil.d("视频压缩：" + "onFail");

                if (callBack != null) {
                    callBack.onBack(originalPath);
                }
            }

            @Override
            public void onProgress(float percent) {
                if (callbackFloat != null) {
                    callbackFloat.onBack(percent);
                }
                LogUtil.d("视频压缩：" + "视频压缩进度:" + percent);
            }
        };
    }

    /**
     * mkdirs runs only when the folder is missing, and its result is only logged; "video" is
     * returned even when creation fails.
     */
    private static String createCacheFolder(String parentPath) {
        String dirPath = parentPath + File.separator + "video";

        File file = new File(dirPath);
        try {
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
            }

            if (ConfigValue.openLog()) {
                if (new File(dirPath).exists()) {
                    LogUtil.d("视频压缩：" + "创建缓存压缩视频文件夹成功");
                } else {
                    LogUtil.d("视频压缩：" + "创建缓存压缩视频文件夹失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "video";
    }

}
