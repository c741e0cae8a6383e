/*
 * Opens a PictureSelector gallery for images, videos or both, and turns the picks into a list of
 * local file paths. Each public entry method first resets the shared picker fields, then sets its
 * own limits and media type. It then passes through the activity check and the permission request;
 * only a permission state of 1 reaches openAlbum. openAlbum reads the fields at that point, and
 * its result is parsed by parseSelectMediaResult. isVideoMedia lets callers tell from the returned
 * LocalMedia list whether a video was picked.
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

public class UploadMediaManager {

    private final String TAG = "UploadMediaManager_";

    /**
     * These picker settings are shared between the entry methods and openAlbum. Each entry method
     * calls resetConfig before overriding its own values, so limits from an earlier call on this
     * instance do not carry into the next.
     */
    private int mediaType;//查询类型（图片还是视频video）
    private int photoMax=9;
    private int photoMin=0;
    private int videoLengthMax=15;
    private int videoLengthMin=5;
    /**
     * resetConfig leaves this flag alone, so it keeps the value from setCameraState, or from
     * openAlbum clearing it, across later calls on this instance.
     */
    private boolean cameraState=true;

    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    public void resetConfig(){
        photoMax=9;
        photoMin=0;
        videoLengthMax=15;
        videoLengthMin=5;
    }

    /**
     * 获取视频的本地路径
     */
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList,int videoLengthMax,int videoLengthMin, CallbackListStringMedia callback) {
        resetConfig();
        this.videoLengthMax=videoLengthMax;
        this.videoLengthMin=videoLengthMin;
        mediaType = PictureMimeType.ofVideo();
        getMediaLocalPath(activity, selectList,callback);
    }

    /**
     * 获取照片的本地路径
     */
    public void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList,int photoMax,int photoMin, CallbackListStringMedia callback) {
        resetConfig();
        this.photoMax=photoMax;
        this.photoMin=photoMin;
        mediaType = PictureMimeType.ofImage();
        getMediaLocalPath(activity, selectList,callback);
    }

    /**
     * 获取照片和视频的本地路径
     */
    public void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, int photoMax, int photoMin, int videoMax, int videoMin, CallbackListStringMedia callback) {
        resetConfig();
        this.photoMin=photoMin;
        this.photoMax=photoMax;
        this.videoLengthMin=videoMin;
        this.videoLengthMax=videoMax;
        mediaType = PictureMimeType.ofAll();
        getMediaLocalPath(activity, selectList,callback);
    }

    private void getMediaLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback){
        // Returns without any callback when the activity is null, finishing or destroyed.
        // applyPermission casts to FragmentActivity, so callers must pass one or get a
        // ClassCastException.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) return;
        applyPermission(activity,selectList, callback);
    }

    /**
     * This method is public, so it can be called directly. Doing so skips the activity checks and
     * uses whatever fields the last entry method left.
     */
    public void applyPermission(final Activity activity, final List<LocalMedia> selectList, final CallbackListStringMedia callback) {

        // 1 表示权限已全部获取
        CallbackInt permissionCallback = permissionState -> {
            if (permissionState == 1) {
                openAlbum(activity,selectList, callback);
            }
        };
        if (ConfigValue.isForbidCamera()) {
            PermissionAgent.checkRequest((FragmentActivity) activity, permissionCallback,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
        }else{
            PermissionAgent.checkRequest((FragmentActivity) activity, permissionCallback,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            );
        }
    }

    public void openAlbum(Activity activity,List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        // 1 单选，2 多选
        int selectionMode = photoMax == 1 ? 1 : 2;
        LogUtil.print("当前是否是在视频小窗，是否带相机"+cameraState);
        // A forbidden camera overrides setCameraState and leaves cameraState false for later calls
        // on this instance.
        if(ConfigValue.isForbidCamera()){
            cameraState=false;
        }
        // The field limits apply together: from photoMin to photoMax images, at most one video,
        // and video length between videoLengthMin and videoLengthMax seconds (5 and 15 by
        // default). selectList marks earlier choices as already selected.
        PictureSelector.create(activity)
                .openGallery(mediaType)
                .imageEngine(new GlideEngine())
                .maxSelectNum(photoMax)
                .minSelectNum(photoMin)
                .selectionMode(selectionMode)
                .videoMaxSecond(videoLengthMax)
                .videoMinSecond(videoLengthMin)
                .maxVideoSelectNum(1)
                .isCompress(true)
                .isWeChatStyle(true)
                .compressQuality(50)
                .selectionData(selectList)
                .isCamera(cameraState)
                .minimumCompressSize(200)
                .withAspectRatio(1, 1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (callback != null) {
                            // The callback gets both the parsed paths and the raw LocalMedia list.
                            // The path list may be null or shorter than result, so its indexes
                            // need not match those of result.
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
        // Null or empty input gives null, not an empty list. Each item adds at most one path, the
        // first non-empty in the order compressed, real, Android Q copy, original, cropped. Null
        // items and items with no path are skipped, so the result can be empty.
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

    /**
     * 是否是视频媒体
     */
    public boolean isVideoMedia(List<LocalMedia> mediaList) {
        // The answer for the whole list comes from the first item alone. A mime type such as
        // video/mp4 gives true; an empty list, a null first item or an empty mime type gives
        // false.
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG+"mediaList == null");
            return false;
        }
        LocalMedia media = mediaList.get(0);
        if (null == media) return false;
        String mimeType = media.getMimeType();
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }


}
