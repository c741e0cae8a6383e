/*
 * Lets the user pick up to nine images or one video from the gallery and returns their local file
 * paths. getMediaLocalPath asks for storage permissions, plus camera when ConfigValue allows it,
 * and opens PictureSelector only when the permission callback reports 1. The chosen list is kept
 * in tempMediaList and passed back as the preselection on the next pick until resetMediaList drops
 * it. Each item is reduced to its first non-empty path. isVideo is static, so it is shared by
 * every instance and reflects the most recent pick.
 */
package com.callenia.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackListString;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadDynamicManager {

  /**
   * Whether the picker shows the camera button; it starts as the inverse of
   * ConfigValue.isForbidCamera and setCameraState can override it.
   */
  private boolean cameraState;

  private static boolean isVideo; // 是否为视频
  private final String TAG = "UploadDynamicManager_";

  public UploadDynamicManager() {
    cameraState = false;
    if (ConfigValue.isForbidCamera()) {
      cameraState = false;
    } else {
      cameraState = true;
    }
  }

  public void setCameraState(boolean cameraState) {
    this.cameraState = cameraState;
  }

  public boolean isVideo() {
    return isVideo;
  }

  private List tempMediaList;

  public void resetMediaList() {
    if (tempMediaList != null) {
      tempMediaList.clear();
      tempMediaList = null;
    }
  }

  public void getMediaLocalPath(CallbackListString callback) {
    applyPermission(callback);
  }

  private void applyPermission(CallbackListString callback) {
    FragmentActivity fragmentActivity = ZyBaseAgent.getActivity();
    Activity activity = fragmentActivity;
    // With no usable activity the request is dropped and callback is never called.
    if (AppUtils.isPageFinish(activity)) return;

    CallbackInt ci = i -> {
      if (i == 1) {
        // Reset before each pick; getIconLocalPathResult sets it to true only when the first
        // selected item is a video.
        isVideo = false;
        openAlbum(activity, callback);
      }
    };

    // CAMERA is requested only when ConfigValue allows the camera; storage permissions are
    // requested either way.
    if (ConfigValue.isForbidCamera()) {
      PermissionAgent.checkRequest(fragmentActivity, ci,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE);
    } else {
      PermissionAgent.checkRequest(fragmentActivity, ci,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.CAMERA);
    }
  }

  private void openAlbum(Activity activity, CallbackListString callback) {
    PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())// 图片、视频都可选
            .imageEngine(new GlideEngine())// 图片加载引擎
            .maxSelectNum(9)// 最大图片选择数量 int
            .selectionMode(2)// 多选
            .videoMaxSecond(15)// 视频最长时长（秒）
            .videoMinSecond(5)// 视频最短时长（秒）
            .isCamera(cameraState)// 是否显示拍照按钮 true or false
            .maxVideoSelectNum(1)// 视频最大选择数量
            .isCompress(true)// 是否压缩 true or false
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .compressQuality(80)
            .selectionData(tempMediaList)// 当前已选中的图片 List
            .minimumCompressSize(200)// 小于200kb的图片不压缩
            .withAspectRatio(1, 1)// 裁剪宽高比
            .forResult(new OnResultCallbackListener() {
              @Override
              public void onResult(List tempMediaList) {
                // Stored even when callback is null, so the next pick opens with these items
                // already checked.
                UploadDynamicManager.this.tempMediaList = tempMediaList;
                if (callback != null) {
                  List iconLocalPath = getIconLocalPathResult(tempMediaList);
                  callback.onCallback(iconLocalPath);
                }
              }

              @Override
              public void onCancel() {

              }
            });
  }

  private List getIconLocalPathResult(List mediaList) {
    // An empty or null selection gives the callback null rather than an empty list.
    if (mediaList == null || mediaList.size() == 0) {
      LogUtil.logLogic(TAG + "mediaList == null");
      return null;
    }
    LocalMedia localMedia = (LocalMedia) mediaList.get(0);
    String mimeType = localMedia.getMimeType();
    // Only the first item's MIME type decides isVideo; a type such as video/mp4 sets it.
    if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video")) {
      isVideo = true;
    }

    List iconList = new ArrayList();
    for (int i = 0; i < mediaList.size(); i++) {
      LocalMedia media = (LocalMedia) mediaList.get(i);
      // Null entries and entries without any usable path are skipped, so the result can be shorter
      // than the selection.
      if (media == null) {
        continue;
      }
      String path;
      // Paths are tried in a fixed order: compressed, real, AndroidQToPath, path, then cut, and
      // the first non-empty one wins. Example: an item with no compressed path but a real path
      // yields the real path.
      path = media.getCompressPath();
      if (!TextUtils.isEmpty(path)) {
        LogUtil.logLogic(TAG + "CompressPath=" + path);
        iconList.add(path);
        continue;
      }

      path = media.getRealPath();
      if (!TextUtils.isEmpty(path)) {
        LogUtil.logLogic(TAG + "RealPath=" + path);
        iconList.add(path);
        continue;
      }

      path = media.getAndroidQToPath();
      if (!TextUtils.isEmpty(path)) {
        LogUtil.logLogic(TAG + "AndroidQToPath=" + path);
        iconList.add(path);
        continue;
      }

      path = media.getPath();
      if (!TextUtils.isEmpty(path)) {
        LogUtil.logLogic(TAG + "Path=" + path);
        iconList.add(path);
        continue;
      }

      path = media.getCutPath();
      if (!TextUtils.isEmpty(path)) {
        LogUtil.logLogic(TAG + "CutPath=" + path);
        iconList.add(path);
      }
    }
    // Only logs each chosen path; the list is returned unchanged.
    if (iconList.size()>0){
      for (Iterator iterator = iconList.iterator(); iterator.hasNext(); ) {
        String next = (String) iterator.next();
        LogUtil.logLogic(TAG + "Result:" + next);
      }
    }

    return iconList;
  }
}
