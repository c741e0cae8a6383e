/*
 * Lets the user pick one video and returns its local file path together with the raw LocalMedia
 * list. Both getVideoLocalPath overloads reset the instance fields through resetConfig; the longer
 * one then sets its own duration limits. They go through the activity check, and applyPermission
 * requests storage and camera permissions. Only a permission state of 1 opens the PictureSelector
 * gallery through openAlbum, whose result parseSelectMediaResult turns into paths. Cancelling does
 * nothing and sends no callback.
 */
package com.callenia.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackListStringMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频封面的封装类
 */
public class UploadVideoCoverHelper {

    private final String TAG = "UploadVideoCoverHelper_";

    private int mediaType;//查询类型（图片还是视频video）
    private int photoMax=9;
    private int photoMin=0;
    /**
     * openAlbum reads the two duration limits from these fields when the gallery opens, not when
     * the entry method is called.
     */
    private int videoLengthMax=15;
    private int videoLengthMin=5;
    private boolean cameraState=true;

    public void resetConfig(){
        photoMax=9;
        photoMin=0;
        videoLengthMax=15;
        videoLengthMin=5;
    }

    /**
     * 获取视频封面的本地路径
     */
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback) {
        resetConfig();
        mediaType = PictureMimeType.ofVideo();
        getMediaLocalPath(activity, selectList,callback);
    }

    /**
     * 获取视频封面的本地路径
     */
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, int videoLengthMax,int videoLengthMin, CallbackListStringMedia callback) {
        resetConfig();
        // These values replace the defaults only for this call; the next entry call resets them
        // again.
        this.videoLengthMax=videoLengthMax;
        this.videoLengthMin=videoLengthMin;
        mediaType = PictureMimeType.ofVideo();
        getMediaLocalPath(activity, selectList,callback);
    }

    private void getMediaLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback){
        // Returns without any callback when the activity is null, finishing or destroyed.
        // applyPermission casts it to FragmentActivity, so it must be one.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) return;
        applyPermission(activity,selectList, callback);
    }

    /**
     * CAMERA is always requested here, whatever ConfigValue.isForbidCamera() returns. A state
     * other than 1 ends without a callback. The method is public, so calling it directly skips the
     * activity checks.
     */
    public void applyPermission(final Activity activity, final List<LocalMedia> selectList, final CallbackListStringMedia callback) {

        // 1 表示权限已全部获取
        CallbackInt permissionCallback = permissionState -> {
            if (permissionState == 1) {
                openAlbum(activity,selectList, callback);
            }
        };
        PermissionAgent.checkRequest((FragmentActivity) activity, permissionCallback,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    public void openAlbum(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        LogUtil.print("当前是否是在视频小窗，是否带相机"+cameraState);
        // Mode 2 is combined with maxSelectNum and maxVideoSelectNum of 1, so at most one video
        // can be picked. Its length must lie between videoLengthMin and videoLengthMax seconds,
        // and cropping is disabled.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(2)
                .maxVideoSelectNum(1)
                .maxSelectNum(1)
                .compress(true)
                .videoMaxSecond(videoLengthMax)
                .videoMinSecond(videoLengthMin)
                .enableCrop(false)
                .withAspectRatio(876, 1000)
                .loadImageEngine(new GlideEngine())
                .loadCacheResourcesCallback(new GlideCacheEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (callback != null) {
                            // The path list may be null or shorter than result, so callers should
                            // not pair the two lists by index.
                            List<String> mediaList = parseSelectMediaResult(result);
                            callback.onCallback(mediaList, result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 解析选择后的数据
     */
    public List<String> parseSelectMediaResult(List<LocalMedia> mediaList) {
        // Null or empty input gives null. Each item adds at most one path, the first non-empty in
        // the order compressed, real, Android Q copy, original, cropped. Null or pathless items
        // are skipped, so the list may come back empty.
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG+"mediaList == null");
            return null;
        }
        List<String> resultList = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            if (null == media) continue;

            String compressPath = media.getCompressPath();
            if (!TextUtils.isEmpty(compressPath)) {
                LogUtil.logLogic(TAG+"CompressPath="+compressPath);
                resultList.add(compressPath);
                continue;
            }

            String realPath = media.getRealPath();
            if (!TextUtils.isEmpty(realPath)) {
                LogUtil.logLogic(TAG+"RealPath="+realPath);
                resultList.add(realPath);
                continue;
            }

            String androidQToPath = media.getAndroidQToPath();
            if (!TextUtils.isEmpty(androidQToPath)) {
                LogUtil.logLogic(TAG+"AndroidQToPath="+androidQToPath);
                resultList.add(androidQToPath);
                continue;
            }

            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG+"Path="+path);
                resultList.add(path);
                continue;
            }

            String cutPath = media.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                LogUtil.logLogic(TAG+"CutPath="+cutPath);
                resultList.add(cutPath);
            }
        }

        if(resultList.size()>0) {
            for (String path : resultList) {
                LogUtil.logLogic(TAG + "Result:" + path);
            }
        }
        return resultList;
    }

}
