/*
 * Lets the user pick one image as an avatar, cropped square to 500x500, and returns a single local
 * file path. getIconLocalPath checks the activity and applyPermission asks for storage
 * permissions, adding CAMERA unless ConfigValue.isForbidCamera() is set. Only a permission state
 * of 1 opens the PictureSelector gallery through openAlbum. On a result, getIconLocalPathResult
 * chooses one path, and the callback receives it only if the file is small enough. Cancelling, or
 * being refused permission, ends the flow without calling back.
 */
package com.callenia.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackString;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class UploadIconManager {

    private final String TAG = "UploadIconManager_";

    /**
     * 获取头像的本地路径
     */

    public void getIconLocalPath(Activity activity, CallbackString callbackString) {
        // A null or finishing activity ends the flow silently, so the callback is never invoked.
        // The cast below needs a FragmentActivity; any other Activity throws ClassCastException.
        if (null == activity || activity.isFinishing()) return;
        applyPermission((FragmentActivity) activity, callbackString);
    }

    private void applyPermission(final FragmentActivity activity, final CallbackString callbackString) {

        // 1 表示权限已全部获取
        CallbackInt permissionCallback = permissionState -> {
            // Any other state drops the request without telling the caller.
            if (permissionState == 1) {
                openAlbum(activity, callbackString);
            }
        };

        // openAlbum reads the same flag again to show or hide the in-gallery camera button, so
        // that button only appears when CAMERA was also requested.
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

    private void openAlbum(Activity activity, final CallbackString callbackString) {
        boolean isShowCamera = !ConfigValue.isForbidCamera();
        // Selection mode 1 allows a single pick, and the 1:1 aspect with free-style crop off keeps
        // the crop frame square.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .selectionMode(1)
                .isCompress(true)
                .scaleEnabled(true)
                .isEnableCrop(true)
                .compressQuality(100)
                .minimumCompressSize(200)
                .cropWH(500,500)
                .cropImageWideHigh(500, 500)// 裁剪的宽高
                .isWeChatStyle(true)
                .scaleEnabled(true)
                .cutOutQuality(100)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(false)
                .isCamera(isShowCamera)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (callbackString != null) {
                            String path = getIconLocalPathResult(result);
                            LogUtil.logLogic(TAG+"选中的头像结果："+path);
                            // The size is read with unit argument 2 and compared with 500. For
                            // example, 620 stops here with a toast and no callback, while 480
                            // passes the path on.
                            double fileSize=FileUtil.getFileOrFilesSize(path,2);
                            LogUtil.print(TAG+"上传相册信息啊 图片压缩成功,size:"+fileSize);
                            LogUtil.print(TAG+"上传相册信息啊 图片压缩成功,path:"+path);
                            if(fileSize>500){
                                ToastUtil.showToast("文件过大，换一个试试哦");
                                return;
                            }
                            callbackString.onBack(path);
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
    private String getIconLocalPathResult(List<LocalMedia> mediaList) {
        // Null or empty input returns null. Each item's paths are tried in the order compressed,
        // real, Android Q copy, original, cropped, and the first non-empty one is returned at
        // once, so later items are never read.
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG+"mediaList == null");
            return null;
        }
        for (LocalMedia media : mediaList) {
            if (null == media) continue;
            String compressPath = media.getCompressPath();

            if (!TextUtils.isEmpty(compressPath)) {
                LogUtil.logLogic(TAG+"CompressPath="+compressPath);
                return compressPath;
            }

            String realPath = media.getRealPath();
            if (!TextUtils.isEmpty(realPath)) {
                LogUtil.logLogic(TAG+"RealPath="+realPath);
                return realPath;
            }

            String androidQToPath = media.getAndroidQToPath();
            if (!TextUtils.isEmpty(androidQToPath)) {
                LogUtil.logLogic(TAG+"AndroidQToPath="+androidQToPath);
                return androidQToPath;
            }

            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG+"Path="+path);
                return path;
            }

            String cutPath = media.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                LogUtil.logLogic(TAG+"CutPath="+cutPath);
                return cutPath;
            }
        }
        // Reached when every item is null or has only empty paths.
        LogUtil.logLogic(TAG+"Result=null");
        return null;
    }

}
