/*
 * Lets the user pick several images, through one lazily created shared instance. Both
 * getIconLocalPath overloads reject a null or finishing activity, store the selection bounds in
 * minSelect and maxSelect, and request storage and camera permissions. On code 1, openAlbum builds
 * the chain with those bounds and the caller's preset list. The result listener converts the
 * chosen LocalMedia to local paths and returns both the paths and the raw list. Because the bounds
 * are shared fields, they hold whatever the last entry call set.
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

/*
 * 上传相册信息，多张跳转图片选择器
 */
@SuppressWarnings("unused")
public class UploadPhotoManager {
    private final String TAG = "UploadPhotoManager_";

    /**
     * Shared by every caller through getInstance, so minSelect and maxSelect are shared too.
     */
    private static UploadPhotoManager ourInstance;

    /**
     * Defaults 0 and 5; each entry call overwrites both before requesting permission.
     */
    private int minSelect = 0;
    private int maxSelect = 5;

    private UploadPhotoManager() {
    }

    /**
     * Creates the instance on first use under the class lock and returns the same one afterwards.
     */
    public static UploadPhotoManager getInstance() {
        if (ourInstance == null) {
            synchronized (UploadPhotoManager.class) {
                ourInstance = new UploadPhotoManager();
            }
        }
        return ourInstance;
    }

    public void getIconLocalPath(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Set back to the defaults so that bounds from an earlier call with explicit min and max
        // do not carry over.
        minSelect = 0;
        maxSelect = 5;
        applyPermission((FragmentActivity) activity, selectList, callback);
    }

    public void getIconLocalPath(Activity activity, List<LocalMedia> selectList, int min, int max, final CallbackListStringMedia callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Stored without checks; the chain receives them as given, for example min 1 and max 3 for
        // a one-to-three image pick.
        minSelect = min;
        maxSelect = max;
        applyPermission((FragmentActivity) activity, selectList, callback);
    }


    private void applyPermission(final FragmentActivity activity, final List<LocalMedia> selectList
            , final CallbackListStringMedia callback) {
        // Any code other than 1 ends the flow with no callback.
        PermissionAgent.checkRequest(activity, code -> {
            if (code == 1) {
                openAlbum(activity, selectList, callback);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    private void openAlbum(Activity activity, List<LocalMedia> selectList, final CallbackListStringMedia callback) {
        // Passes a_2.b(), maxSelect and minSelect as they stand when permission is granted, along
        // with the caller's selectList.
        d_2.a(activity)
                .a(a_2.b())
                .b(new GlideEngine())
                .d(maxSelect)
                .h(true)
                .b(selectList)
                .e(minSelect)
                .m(50)
                .k(200)
                .a(1, 1)
                .a(new j<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            List<String> localPathList = getIconLocalPathResult(list);
                            // The count is logged only when paths exist; the callback still runs
                            // with a null path list for an empty result.
                            if (localPathList != null) {
                                LogUtil.logLogic(TAG + "选中的头像结果：" + localPathList.size());
                            }
                            callback.onCallback(localPathList, list);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Builds paths in input order, taking for each item the first non-empty of b(), f(), d(), a(),
     * c(). Null items and items without any path are skipped. Returns null only for a null or
     * empty input, so a non-empty input of unusable items yields an empty list, not null.
     */
    private List<String> getIconLocalPathResult(List<LocalMedia> mediaList) {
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

}
