/*
 * Lets the user pick several images and returns their local file paths. It holds only static
 * members, so it is used without an instance. Either getIconLocalPath overload checks the activity
 * and stores the selection bounds in static fields. applyPermission then requests storage
 * permissions, plus CAMERA unless the camera is forbidden, and a permission state of 1 opens the
 * gallery through openAlbum. The picks are turned into paths by getIconLocalPathResult and handed
 * to the callback together with the raw LocalMedia list.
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

public abstract class UploadPhotoManager {

    /**
     * These bounds are static, so every caller in the process shares them. openAlbum reads them
     * only after permission is reported, so the bounds from the most recent getIconLocalPath call
     * are the ones applied.
     */
    private static int minSelect=0;
    private static int maxSelect=5;

    /**
     * 获取本地的图片的本地路径
     */
    public static void getIconLocalPath(Activity activity, List<LocalMedia> selectList ,CallbackListStringMedia callback) {
        // A null or finishing activity ends silently without a callback. The cast needs a
        // FragmentActivity, or it throws ClassCastException.
        if (null == activity || activity.isFinishing()) return;
        minSelect=0;
        maxSelect=5;
        applyPermission((FragmentActivity) activity,selectList, callback);
    }

    /**
     * 获取本地的图片的本地路径
     * @param selectMin 最少选取张数
     * @param selectMax 最多选择张数
     */
    public static void getIconLocalPath(Activity activity,List<LocalMedia> selectList ,int selectMin,int selectMax ,CallbackListStringMedia callback) {
        if (null == activity || activity.isFinishing()) return;
        minSelect=selectMin;
        maxSelect=selectMax;
        applyPermission((FragmentActivity) activity,selectList, callback);
    }


    private static void applyPermission(final FragmentActivity activity, final List<LocalMedia> selectList , final CallbackListStringMedia callbackListString) {

        // 1 表示权限已全部获取
        CallbackInt permissionCallback = permissionState -> {
            // Any other state ends the flow without calling back.
            if (permissionState == 1) {
                openAlbum(activity,selectList , callbackListString);
            }
        };

        // The same flag later decides whether openAlbum shows the camera button, so the camera is
        // offered only when CAMERA was requested.
        if (ConfigValue.isForbidCamera()) {
            PermissionAgent.checkRequest(activity, permissionCallback,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
        } else {
            PermissionAgent.checkRequest(activity, permissionCallback,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            );
        }
    }

    private static void openAlbum(Activity activity,List<LocalMedia> selectList ,final CallbackListStringMedia callbackListString) {
        boolean isShowCamera = !ConfigValue.isForbidCamera();
        // Opens an image-only gallery that compresses at quality 50. selectList marks earlier
        // choices as already selected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(maxSelect)
                .isCompress(true)
                .selectionData(selectList)
                .minSelectNum(minSelect)
                .compressQuality(50)
                .minimumCompressSize(200)
                .withAspectRatio(1, 1)
                .isCamera(isShowCamera)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (callbackListString != null) {
                            // mediaList is null when result is empty, and the callback still
                            // receives it alongside the raw list.
                            List<String> mediaList = getIconLocalPathResult(result);
                            if(mediaList!=null) {
                                LogUtil.logLogic("UploadPhotoManager_选中的头像结果："+mediaList.size());
                            }
                            callbackListString.onCallback(mediaList,result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取头像照片本地路径
     */
    private static List<String> getIconLocalPathResult(List<LocalMedia> mediaList) {
        // Null or empty input returns null. Each item adds at most one path, the first non-empty
        // in the order compressed, real, Android Q copy, original, cropped. Null or pathless items
        // add nothing, so the list can be empty or shorter than the input.
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic("UploadPhotoManager_mediaList == null");
            return null;
        }
        List<String> resultList = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            if (null == media) continue;

            String compressPath = media.getCompressPath();
            if (!TextUtils.isEmpty(compressPath)) {
                LogUtil.logLogic("UploadPhotoManager_CompressPath="+compressPath);
                resultList.add(compressPath);
                continue;
            }

            String realPath = media.getRealPath();
            if (!TextUtils.isEmpty(realPath)) {
                LogUtil.logLogic("UploadPhotoManager_RealPath="+realPath);
                resultList.add(realPath);
                continue;
            }

            String androidQToPath = media.getAndroidQToPath();
            if (!TextUtils.isEmpty(androidQToPath)) {
                LogUtil.logLogic("UploadPhotoManager_AndroidQToPath="+androidQToPath);
                resultList.add(androidQToPath);
                continue;
            }

            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic("UploadPhotoManager_Path="+path);
                resultList.add(path);
                continue;
            }

            String cutPath = media.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                LogUtil.logLogic("UploadPhotoManager_CutPath="+cutPath);
                resultList.add(cutPath);
            }
        }
        if (resultList.size() > 0) {
            for (String path : resultList) {
                LogUtil.logLogic("UploadPhotoManager_" + "Result:" + path);
            }
        }
        return resultList;
    }
}
