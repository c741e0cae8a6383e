/*
 * Opens a media picker after requesting storage and camera permissions, and reports the picked
 * files as local path strings together with the original LocalMedia list. Each public entry point
 * first restores default limits through resetConfig, may override the photo count or video length
 * limits, sets mediaType from a_2, and then calls getMediaLocalPath, which goes on to
 * applyPermission and openAlbum. The limits and mediaType are instance fields shared by these
 * steps and read only when openAlbum runs, so a new call made before the picker opens replaces the
 * settings of an earlier one. cameraState is left alone by resetConfig and persists across calls.
 */
package com.garvirio.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.a_2;
import com.luck.picture.lib.d_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.j;
import com.garvirio.baselibrary.callback.CallbackListStringMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoCoverHelper implements UploadMediaImpl {

    /**
     * Prefix for the path and empty-list log lines written by this helper.
     */
    private final String TAG = "UploadVideoCoverHelper_";

    // 图片的最多选择数量，默认是9张
    private int photoMax = 9;

    // 图片的最少选择数量，默认是0张
    private int photoMin = 0;

    // 视频的最大时长，默认是15秒
    private int videoLengthMax = 15;

    // 视频的最小时长，默认是5秒
    private int videoLengthMin = 5;

    // 当前media类型
    private int mediaType;

    // 是否带相机
    private boolean cameraState = true;

    public boolean isCameraState() {
        return cameraState;
    }

    /**
     * Stays in effect for every later picker call, since resetConfig does not touch it; openAlbum
     * passes it to the picker builder.
     */
    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    // 重置配置参数
    @Override
    public void resetConfig() {
        // 图片的最多选择数量
        photoMax = 9;

        // 图片的最少选择数量
        photoMin = 0;

        // 视频的最大时长
        videoLengthMax = 15;

        // 视频的最小时长
        videoLengthMin = 5;
    }

    @Override
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callBack) {
        // Defaults are restored first so limits set by an earlier overload do not carry over; this
        // overload then uses 9, 0, 15 and 5.
        resetConfig();

        mediaType = a_2.c();

        getMediaLocalPath(activity, selectList, callBack);
    }

    @Override
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, int videoLengthMax, int videoLengthMin, CallbackListStringMedia callBack) {
        resetConfig();

        // Only the video length limits change here; the photo limits stay at 9 and 0.
        this.videoLengthMax = videoLengthMax;
        this.videoLengthMin = videoLengthMin;

        mediaType = a_2.c();

        getMediaLocalPath(activity, selectList, callBack);
    }

    @Override
    public void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callBack) {
        resetConfig();

        mediaType = a_2.b();

        getMediaLocalPath(activity, selectList, callBack);
    }

    @Override
    public void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, int photoMax, int photoMin, CallbackListStringMedia callBack) {

        resetConfig();

        // Only the count limits change here; the video length limits stay at 15 and 5.
        this.photoMax = photoMax;
        this.photoMin = photoMin;

        mediaType = a_2.b();

        getMediaLocalPath(activity, selectList, callBack);
    }

    @Override
    public void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callBack) {
        resetConfig();

        mediaType = a_2.a();

        getMediaLocalPath(activity, selectList, callBack);
    }

    @Override
    public void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList,
                                       int photoMax, int photoMin, int videoLengthMax, int videoLengthMin, CallbackListStringMedia callBack) {
        resetConfig();

        this.photoMin = photoMin;
        this.photoMax = photoMax;

        this.videoLengthMin = videoLengthMin;
        this.videoLengthMax = videoLengthMax;

        mediaType = a_2.a();

        getMediaLocalPath(activity, selectList, callBack);
    }

    /**
     * activity有效时才去申请权限
     */
    private void getMediaLocalPath(Activity activity,
                                   List<LocalMedia> selectList,
                                   CallbackListStringMedia callBack) {

        // For a null, finishing or destroyed activity nothing happens and callBack is never
        // called.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            applyPermission(activity, selectList, callBack);
        }
    }

    /**
     * 申请相应的权限
     */
    @Override
    public void applyPermission(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callBack) {
        // The activity is cast to FragmentActivity, so any other Activity type throws
        // ClassCastException here. The picker opens only when PermissionAgent reports 1; any other
        // result ends the flow without calling callBack.
        PermissionAgent.checkRequest((FragmentActivity) activity, integer -> {
            if (integer == 1) {
                openAlbum(activity, selectList, callBack);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * 打开相册选择
     */
    @Override
    public void openAlbum(Activity activity,
                          List<LocalMedia> selectList,
                          CallbackListStringMedia callBack) {
        int photoMax = this.photoMax;
        LogUtil.print("当前是否是在视频小窗，是否带相机" + cameraState);

        // 打开视频相册，选择结果通过回调返回
        d_2.a(activity)
                .a(mediaType)
                .c(2)
                .f(1)
                .d(photoMax)
                .e(photoMin)
                .g(true)
                .h(videoLengthMax)
                .i(videoLengthMin)
                .i(cameraState)
                .b(false)
                .a(876, 1000)
                .a(new GlideEngine())
                .a(new GlideCacheEngine())
                .a(new j<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> mediaList) {
                        // Without a callback the selection is dropped. Otherwise the parsed paths
                        // and the raw list are delivered together, and the path list is null when
                        // the selection is empty.
                        if (callBack != null) {
                            List<String> fileLocalPathList = parseSelectMediaResult(mediaList);
                            callBack.onCallback(fileLocalPathList, mediaList);
                        }
                    }

                    // Cancelling the picker does not call callBack.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 解析选择完成后的media结果
     */
    @Override
    public List<String> parseSelectMediaResult(List<LocalMedia> mediaList) {
        // Null or empty input returns null rather than an empty list.
        if (mediaList == null || mediaList.size() == 0) {

            LogUtil.logLogic("UploadVideoCoverHelper_mediaList == null");

            return null;
        }
        List<String> pathList = new ArrayList<>();
        // Each item adds at most one path: the first non-empty value among b(), f(), d(), a() and
        // c(), tried in that order. Null items and items where all five are empty add nothing, so
        // the result can be shorter than mediaList, or even empty.
        for (LocalMedia media : mediaList) {
            if (media == null) {
                continue;
            }

            // 压缩后的路径
            String mediaCompress = media.b();
            if (!TextUtils.isEmpty(mediaCompress)) {
                LogUtil.logLogic(TAG + "CompressPath=" + mediaCompress);
                pathList.add(mediaCompress);
                continue;
            }

            // 真实路径
            String mediaRealPath = media.f();
            if (!TextUtils.isEmpty(mediaRealPath)) {
                LogUtil.logLogic(TAG + "RealPath=" + mediaRealPath);
                pathList.add(mediaRealPath);
                continue;
            }

            // Android Q 路径
            String androidQPath = media.d();
            if (!TextUtils.isEmpty(androidQPath)) {
                LogUtil.logLogic(TAG + "AndroidQToPath=" + androidQPath);
                pathList.add(androidQPath);
                continue;
            }

            // 普通的选择结果
            String mediaPath = media.a();
            if (!TextUtils.isEmpty(mediaPath)) {
                LogUtil.logLogic(TAG + "Path=" + mediaPath);
                pathList.add(mediaPath);
                continue;
            }

            // 裁剪的结果
            String mediaCutPath = media.c();
            if (!TextUtils.isEmpty(mediaCutPath)) {
                LogUtil.logLogic(TAG + "CutPath=" + mediaCutPath);
                pathList.add(mediaCutPath);
            }

        }

        if (pathList.size() > 0) {
            for (String path : pathList) {
                LogUtil.logLogic(TAG + "Result:" + path);
            }
        }

        return pathList;
    }

    /**
     * 判断本地图片还是视频
     */
    @Override
    public boolean isVideoMedia(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG + "mediaList == null");

            return false;
        }

        // Only the first item decides the answer, so a mixed selection counts as video exactly
        // when its first item's k() value contains "video".
        LocalMedia localMedia = mediaList.get(0);
        if (localMedia == null) {
            return false;
        }

        String mimeType = localMedia.k();

        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }
}
