/*
 * Keeps one shared instance that requests storage and camera permissions, configures the picker
 * chain with fixed numbers and the previous selection, and returns local file paths to the caller.
 * getMediaLocalPath is the entry point. It returns silently for a null or finishing activity. The
 * permission callback clears the video flag and opens the album only for code 1. The result
 * listener stores the returned LocalMedia list in tempMediaList, so the next opening passes it
 * back into the chain. The path helper sets the static video flag from the first item's k() value,
 * and resetMediaList drops the stored selection.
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
import com.garvirio.baselibrary.callback.CallbackListString;

import java.util.ArrayList;
import java.util.List;

/*
 * 上传动态，动态多媒体文件上传类
 */
@SuppressWarnings("unused")
public class UploadDynamicManager {
    private final String TAG = "UploadDynamicManager_";

    /**
     * Created lazily by getInstance; every caller shares it, and so shares tempMediaList.
     */
    private static UploadDynamicManager ourInstance;
    /**
     * Selection from the last onResult, fed back into the chain by openAlbum; null before the
     * first result and after resetMediaList.
     */
    private List<LocalMedia> tempMediaList;

    /**
     * Static, so it is shared across instances; set false before each album opening and set true
     * when the first chosen item's k() string contains "video".
     */
    private static boolean isVideo = false;

    public boolean isVideo() {
        return isVideo;
    }

    private UploadDynamicManager() {
    }

    /**
     * Does nothing when no selection is stored; otherwise empties the list object itself before
     * dropping the reference, so any other holder of that object sees it empty.
     */
    public void resetMediaList() {
        if (tempMediaList != null) {
            tempMediaList.clear();
            tempMediaList = null;
        }
    }

    /**
     * Checks for null before taking the class lock, creates the instance inside it, and returns
     * the same object on later calls.
     */
    public static UploadDynamicManager getInstance() {
        if (ourInstance == null) {
            synchronized (UploadDynamicManager.class) {
                ourInstance = new UploadDynamicManager();
            }
        }
        return ourInstance;
    }

    /**
     * The cast means callers must pass a FragmentActivity, or a ClassCastException is thrown here.
     */
    public void getMediaLocalPath(Activity activity, final CallbackListString callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        applyPermission((FragmentActivity) activity, callback);
    }

    private void applyPermission(final FragmentActivity activity, final CallbackListString callback) {
        // Only code 1 continues; any other code ends the flow without calling back.
        PermissionAgent.checkRequest(activity, code -> {
            if (code == 1) {
                isVideo = false;
                openAlbum(activity, callback);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    private void openAlbum(Activity activity, final CallbackListString callback) {
        // The chain gets a_2.a(), fixed numbers and tempMediaList, so a prior selection is handed
        // back in; results arrive only through the listener below.
        d_2.a(activity)
                .a(a_2.a())
                .b(new GlideEngine())
                .d(9)
                .c(2)
                .h(15).i(5)
                .f(1)
                .h(true)
                .a(true)
                .m(80)
                .b(tempMediaList)
                .k(200)
                .a(1, 1)
                .a(new j<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Stored before the callback runs so that a later openAlbum passes this
                        // selection back to the chain.
                        tempMediaList = list;
                        if (callback != null) {
                            // Null when the result list is empty, and the callback then receives
                            // that null.
                            List<String> localPathList = getIconLocalPathResult(list);
                            callback.onCallback(localPathList);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns null for a null or empty list, otherwise a path list that may be shorter than the
     * input. For each item the first non-empty of b(), f(), d(), a(), c() is taken, in that order;
     * null items and items with all five empty are skipped. Example: three items where the second
     * has every getter empty give two paths.
     */
    private List<String> getIconLocalPathResult(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG + "mediaList == null");
            return null;
        }
        // Only the first item decides the flag, and this line only ever sets it true.
        String mineType = mediaList.get(0).k();
        if (!TextUtils.isEmpty(mineType) && mineType.contains("video")) {
            isVideo = true;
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
}
