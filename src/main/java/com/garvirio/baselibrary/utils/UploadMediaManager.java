/*
 * Drives photo, video or mixed media selection, with per-call limits held in instance fields. Each
 * public get method first restores the defaults through resetConfig, may overwrite some limits,
 * and sets mediaType from a_2. It then goes through getMediaLocalPath (the activity check), the
 * permission request and openAlbum, which builds the picker chain from those fields. The fields
 * are read only when the permission callback fires, so a second get call on the same instance
 * before then changes what the first opening uses. Results reach the caller as a path list plus
 * the raw LocalMedia list.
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
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.callback.CallbackListStringMedia;

import java.util.ArrayList;
import java.util.List;

/*
 * 上传动态、相册的多媒体文件，视频或者图片、或者视频图片混合类
 */
@SuppressWarnings("unused")
public class UploadMediaManager implements UploadMediaImpl {
    private final String TAG = "UploadMediaManager_";

    private int photoMax = 9;//最大可选图片数量
    private int photoMin = 0;//图片最少选择几张

    private int videoLengthMax = 15;//最大视频录制时长
    private int videoLengthMin = 5;//视频录制最小时长

    private int mediaType;//当前所选择的媒体类型，视频、图片、视频&图片

    /*
     * 在视频小窗下是否带相机  true:带  false:不带
     */
    private boolean cameraState = true;

    public boolean isCameraState() {
        return cameraState;
    }

    /**
     * resetConfig does not touch this flag, so a value set here stays in force for every later
     * opening on this instance.
     */
    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    public UploadMediaManager() {

    }

    /**
     * Restores the four limits to 9, 0, 15 and 5; mediaType and cameraState are left unchanged.
     */
    @Override
    public void resetConfig() {
        photoMax = 9;
        photoMin = 0;

        videoLengthMax = 15;
        videoLengthMin = 5;
    }

    @Override
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        // Reset first so that limits from an earlier overloaded call on this instance do not carry
        // over.
        resetConfig();
        mediaType = a_2.c();
        getMediaLocalPath(activity, selectList, callback);
    }

    @Override
    public void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, int maxLength, int minLength
            , final CallbackListStringMedia callback) {
        // Only the video lengths change; the photo counts stay at 9 and 0.
        resetConfig();
        videoLengthMax = maxLength;
        videoLengthMin = minLength;
        mediaType = a_2.c();
        getMediaLocalPath(activity, selectList, callback);
    }

    @Override
    public void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        resetConfig();
        mediaType = a_2.b();
        getMediaLocalPath(activity, selectList, callback);
    }

    @Override
    public void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, int maxLength, int minLength
            , final CallbackListStringMedia callback) {
        resetConfig();
        // Here maxLength and minLength feed the photo count limits, not a length.
        photoMax = maxLength;
        photoMin = minLength;
        mediaType = a_2.b();
        getMediaLocalPath(activity, selectList, callback);
    }

    @Override
    public void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        resetConfig();
        mediaType = a_2.a();
        getMediaLocalPath(activity, selectList, callback);
    }

    @Override
    public void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, int maxPhoto, int minPhoto, int maxVideo, int minVideo
            , final CallbackListStringMedia callback) {
        resetConfig();
        photoMin = minPhoto;
        photoMax = maxPhoto;
        videoLengthMin = minVideo;
        videoLengthMax = maxVideo;
        mediaType = a_2.a();
        getMediaLocalPath(activity, selectList, callback);
    }


    private void getMediaLocalPath(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        // Also rejects a destroyed activity, unlike the other managers; no callback fires in any
        // of these cases.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        applyPermission(activity, selectList, callback);
    }

    @Override
    public void applyPermission(final Activity activity, final List<LocalMedia> selectList
            , final CallbackListStringMedia callback) {
        // Captures the activity, preset list and callback; openAlbum runs only for code 1 and
        // reads the limit fields at that moment.
        CallbackInt callbackInt = code -> {
            if (code == 1) {
                openAlbum(activity, selectList, callback);
            }
        };
        // The cast means callers must pass a FragmentActivity.
        PermissionAgent.
                checkRequest((FragmentActivity) activity, callbackInt, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * openType is 1 only when photoMax is exactly 1 and 2 otherwise. Example: getPhotoLocalPath
     * with maxLength 1 gives 1, while the default 9 gives 2. The chain takes mediaType and every
     * limit field as they stand when the permission callback runs.
     */
    @Override
    public void openAlbum(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        // 1: 单选  2: 多选
        int openType = (photoMax == 1 ? 1 : 2);
        LogUtil.print("当前是否是在视频小窗，是否带相机" + cameraState);
        d_2.a(activity)
                .a(mediaType)
                .b(new GlideEngine())
                .d(photoMax)
                .e(photoMin)
                .c(openType)
                .h(videoLengthMax)
                .i(videoLengthMin)
                .f(1)
                .h(true)
                .a(true)
                .m(50)
                .b(selectList)
                .i(cameraState)
                .k(200)
                .a(1, 1)
                .a(new j<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // With a null callback the selection is dropped.
                        if (callback != null) {
                            // Null for an empty result; the callback still receives it together
                            // with the raw list.
                            List<String> localPathList = parseSelectMediaResult(list);
                            callback.onCallback(localPathList, list);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same per-item fallback order as the other managers: the first non-empty of b(), f(), d(),
     * a(), c(). Null items and items with no path are skipped, so the output can be shorter than
     * the input and no longer lines up with it index by index. Example: four items with the third
     * empty give three paths, and the third path belongs to the fourth item.
     */
    @Override
    public List<String> parseSelectMediaResult(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG + "mediaList == null");
            return null;
        }
        List<String> localPathList = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            if (media == null) {
                continue;
            }
            String path = media.b();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "CompressPath=" + path);
                localPathList.add(path);
                continue;
            }
            path = media.f();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "RealPath=" + path);
                localPathList.add(path);
                continue;
            }
            path = media.d();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "AndroidQToPath=" + path);
                localPathList.add(path);
                continue;
            }
            path = media.a();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "Path=" + path);
                localPathList.add(path);
                continue;
            }
            path = media.c();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "CutPath=" + path);
                localPathList.add(path);
            }
        }
        if (localPathList.size() > 0) {
            for (String result : localPathList) {
                LogUtil.logLogic(TAG + "Result:" + result);
            }
        }
        return localPathList;
    }


    /**
     * Decides from the first item only: true when its k() string contains "video". A null list, an
     * empty list, a null first item or an empty k() all give false, so a mixed selection that
     * starts with an image reports false.
     */
    @Override
    public boolean isVideoMedia(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG + "mediaList == null");
            return false;
        }
        LocalMedia localMedia = mediaList.get(0);
        if (localMedia == null) {
            return false;
        }
        String mineType = localMedia.k();
        return !TextUtils.isEmpty(mineType) && mineType.contains("video");
    }
}
