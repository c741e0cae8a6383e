/*
 * Picks one image for an avatar. After storage and camera permissions return code 1, it configures
 * the picker chain and, on a result, reduces the selection to a single local path. That path goes
 * through FileUtil.getFileOrFilesSize with argument 2 and is rejected with a toast when the size
 * exceeds 500; otherwise the caller gets it through onBack. Unlike the singleton managers, it is
 * created with new and keeps no selection between calls.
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
import com.garvirio.baselibrary.callback.CallbackString;

import java.util.List;

/*
 * 上传头像，头像照片上传类
 */
@SuppressWarnings("unused")
public class UploadIconManager {
    private final String TAG = "UploadIconManager_";

    /**
     * Returns with no callback for a null or finishing activity; the cast below requires a
     * FragmentActivity.
     */
    public void getIconLocalPath(Activity activity, final CallbackString callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        applyPermission((FragmentActivity) activity, callback);
    }

    private void applyPermission(final FragmentActivity activity, final CallbackString callback) {
        // Any code other than 1 stops the flow silently.
        PermissionAgent.checkRequest(activity, code -> {
            if (code == 1) {
                openAlbum(activity, callback);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    private void openAlbum(Activity activity, final CallbackString callback) {
        // Uses a_2.b() and fixed sizes; nothing reaches the caller until the listener's onResult
        // runs.
        d_2.a(activity)
                .a(a_2.b())
                .b(new GlideEngine())
                .c(1)
                .h(true)
                .e(true)
                .c(true)
                .m(100)
                .k(200)
                .b(500, 500)
                .c(500, 500)
                .a(true)
                .e(true)
                .l(100)
                .a(1, 1)
                .f(true)
                .k(true)
                .d(true)
                .a(new j<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // With a null callback the result is dropped, and no size check or toast
                        // happens.
                        if (callback != null) {
                            String localPathList = getIconLocalPathResult(list);
                            LogUtil.logLogic(TAG + "选中的头像结果：" + localPathList);
                            // The size is compared below against 500 in whatever unit argument 2
                            // selects.
                            double fileSize = FileUtil.getFileOrFilesSize(localPathList, 2);
                            LogUtil.print(TAG + "上传相册信息啊 图片压缩成功,size:" + fileSize);
                            LogUtil.print(TAG + "上传相册信息啊 图片压缩成功,path:" + localPathList);
                            // An oversized file ends the flow after the toast, and the callback is
                            // never called, so the caller receives no result at all.
                            if (fileSize > 500) {
                                ToastUtil.showToast("文件过大，换一个试试哦");
                                return;
                            }
                            callback.onBack(localPathList);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns the first usable path rather than a list. Items are scanned in order and null items
     * are skipped; within an item, the first non-empty of b(), f(), d(), a(), c() wins. Example:
     * if the first item has only a() set and the second has b(), the first item's a() path is
     * returned. Returns null when the list is empty or no item has any path.
     */
    private String getIconLocalPathResult(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.logLogic(TAG + "mediaList == null");
            return null;
        }
        for (LocalMedia media : mediaList) {
            if (media == null) {
                continue;
            }
            String path = media.b();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "CompressPath=" + path);
                return path;
            }
            path = media.f();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "RealPath=" + path);
                return path;
            }
            path = media.d();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "AndroidQToPath=" + path);
                return path;
            }
            path = media.a();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "Path=" + path);
                return path;
            }
            path = media.c();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.logLogic(TAG + "CutPath=" + path);
                return path;
            }
        }
        LogUtil.logLogic(TAG + "Result=null");
        return null;
    }

    public void startUpload(String s) {


    }
}
