/*
 * Compresses videos into a "video" folder under the app's public path, grabs a frame from a video
 * as a Bitmap, saves Bitmaps as JPEG files in internal storage, and resolves a cache directory. To
 * compress, the code builds the output path with createCacheFolder, deletes any stale file at that
 * path, then starts VideoCompress.compressVideoLow with a listener from getCompressListener. That
 * listener reports the compressed path on success and the original path on failure, and forwards
 * progress when asked. If starting the compression throws, the caller gets an empty string
 * instead.
 */
package zyxd.fish.live.utils;

import com.callenia.baselibrary.utils.FileUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackFloat;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.videocompressor.VideoCompress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zyxd.fish.live.callback.CallBackObj;

public class VideoUtil {

    /**
     * 压缩视频到公共目录下的 video 文件夹
     * @param cacheOutPath 输出文件名（不含后缀）
     * @param originalPath   视频原始地址
     * @param callBack 压缩成功时回传压缩后地址，失败时回传原始地址，异常时回传空串
     */
    public static void compressVideo(Context context, String cacheOutPath, String originalPath, CallBackObj callBack){
        // The output path is <publicPath>/video/<cacheOutPath>.mp4, so a cacheOutPath of "abc"
        // gives ".../video/abc.mp4"; the folder is created before the compressor tries to write
        // there.
        String compressVideoPath = createCacheFolder(AppUtils.getPublicPath(context)) + File.separator + cacheOutPath + ".mp4";
        // Removing an older file of the same name means the compressor writes fresh output and the
        // size logged on success belongs to this run.
        deleteCacheCompressVideo(compressVideoPath);
        LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(originalPath, FileUtil.SIZETYPE_MB));
        try {
            // A null progress callback is passed here, so onProgress in this case only logs.
            VideoCompress.compressVideoLow(originalPath, compressVideoPath, getCompressListener(callBack, compressVideoPath, originalPath, null));
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception thrown while starting the compression lands here; the empty string
            // lets the caller tell it apart from the listener results, which always carry a path.
            if (callBack != null) {
                callBack.back("");
            }
        }
    }

    /**
     * Works like the four-argument overload but also hands each progress value to callbackFloat.
     */
    public static void compressVideo(Context context, String cacheOutPath, String originalPath, CallBackObj callBack, CallbackFloat callbackFloat){
        String compressVideoPath = createCacheFolder(AppUtils.getPublicPath(context)) + File.separator + cacheOutPath + ".mp4";
        deleteCacheCompressVideo(compressVideoPath);
        LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(originalPath, FileUtil.SIZETYPE_MB));
        try {
            VideoCompress.compressVideoLow(originalPath, compressVideoPath, getCompressListener(callBack, compressVideoPath, originalPath, callbackFloat));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.back("");
            }
        }
    }

    /**
     * 删除缓存压缩的视频
     */
    private static void deleteCacheCompressVideo(String compressVideoPath) {
        File outFile = new File(compressVideoPath);
        try {
            // The delete result is only logged, so compression goes ahead even if the old file
            // could not be removed.
            if (outFile.exists()) {
                boolean isDelete = outFile.delete();
                LogUtil.logLogic("视频压缩 删除缓存：" + isDelete);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static VideoCompress.CompressListener getCompressListener(CallBackObj callBack, String outputCompressVideoPath, String videoOriginalPath, CallbackFloat callbackFloat) {
        return new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //压缩开始前调用
                LogUtil.d("视频压缩：onStart");
            }

            @Override
            public void onSuccess() {
                //压缩成功后调用
                LogUtil.d("视频压缩：onSuccess");
                LogUtil.d("视频压缩后大小:" + FileUtil.getFileOrFilesSize(outputCompressVideoPath, FileUtil.SIZETYPE_MB));
                if (callBack != null) {
                    // The caller receives the compressed file's path, which the size log just
                    // above measured.
                    callBack.back(outputCompressVideoPath);
                }
            }

            @Override
            public void onFail() {
                //压缩失败后调用，回传原始视频地址
                LogUtil.d("视频压缩：onFail");
                if (callBack != null) {
                    // On failure the caller still gets a path it can use: the untouched original
                    // video.
                    callBack.back(videoOriginalPath);
                }
            }

            @Override
            public void onProgress(float percent) {
                //压缩进度回调
                if (callbackFloat != null) {
                    // The percent value is passed through exactly as the compressor reports it.
                    callbackFloat.onBack(percent);
                }
                LogUtil.d("视频压缩：视频压缩进度:" + percent);
            }
        };
    }

    private static String createCacheFolder(String rootPath) {
        String folderPath = rootPath + File.separator + "video";
        File file = new File(folderPath);
        try {
            if (!file.exists()) {
                // The mkdirs result is not checked, and folderPath is returned either way.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderPath;
    }


    /**
     * 获取指定文件的某一帧图片
     * @param filePath 文件路径
     * @return Bitmap
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        // A null or empty path returns null before any retriever is created.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        MediaMetadataRetriever media = null;
        try {
            media = new MediaMetadataRetriever();
            media.setDataSource(filePath);
            // With no time argument the retriever chooses the frame itself; a bad path or
            // unreadable file throws and is turned into null below.
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Releasing in finally frees the retriever on both the success and failure paths; a
            // failed release is only printed, so the return value stands.
            if (media != null) {
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //  内部存储
    public static String saveVideoThumbnail(Context context, String fileName, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            LogUtil.print("saveVideoThumbnail context or bitmap is null");
            // An empty string signals failure here and in both failure paths below, so callers
            // check for "" rather than null.
            return "";
        }
        // The target is <filesDir>/images/, the app's private internal storage.
        String rootDir = context.getFilesDir() + "/images/";
        LogUtil.print("saveVideoThumbnail targetPath=" + rootDir);
        // isFileExist creates the folder when it is missing, so the write only goes ahead if the
        // folder exists or could be made.
        if (isFileExist(rootDir)) {
            File savefile = new File(rootDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(savefile);
                // The Bitmap is written as JPEG at quality 80, overwriting any file with the same
                // name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                LogUtil.print("saveVideoThumbnail savefile.getAbsolutePath()=" + savefile.getAbsolutePath());
                return savefile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        LogUtil.print("saveVideoThumbnail targetPath isn't exist");
        return "";
    }

    /**
     * 判断文件是否存在，不存在时尝试创建目录
     */
    public static boolean isFileExist(String strFile) {
        // A null or empty path gives false; an existing path, file or directory, gives true;
        // otherwise the result is whether mkdirs created it.
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }

        File f = new File(strFile);
        if (f.exists()) {
            return true;
        } else {
            return f.mkdirs();
        }
    }

    /**
     * 获取公共缓存目录
     * @param cacheName 文件夹名称
     */
    public static String getPublicDiskCacheDir(Context context, String cacheName) {
        if (context == null) {
            return "";
        }
        String cachPath = null;
        // External cache is chosen when storage is mounted or built in, but getExternalCacheDir
        // can still return null, so both branches below fall back to the internal cache dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // 有挂载外存或者存储卡支持sd状态
            if (context.getExternalCacheDir() != null) {// 判断外存空间可用性
                cachPath = context.getExternalCacheDir().getPath() + "/" + cacheName;
            } else {
                cachPath = context.getCacheDir().getPath() + "/" + cacheName;
            }
        } else {
            cachPath = context.getCacheDir().getPath() + "/" + cacheName;
        }
        File file = new File(cachPath);
        // The folder is created on demand, and its absolute path is returned whether or not mkdirs
        // worked.
        if (!file.exists()) {
            file.mkdirs();
        }
        LogUtil.print("getPublicDiskCacheDir path=" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
