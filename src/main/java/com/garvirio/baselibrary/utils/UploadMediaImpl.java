/*
 * Declares the media selection contract that UploadMediaManager implements. It has entry methods
 * for video, photo or mixed selection, each with an overload that takes limits. It also covers the
 * permission and album steps those entries lead to, a reset of the limits, and helpers that turn a
 * LocalMedia result into paths and report whether it is video.
 */
package com.garvirio.baselibrary.utils;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.callback.CallbackListStringMedia;

import java.util.List;

/*
 * 多媒体文件选择，接口类
 */
public interface UploadMediaImpl {

    void openAlbum(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback);

    void applyPermission(final Activity activity, final List<LocalMedia> selectList, final CallbackListStringMedia callback);

    void resetConfig();

    void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback);

    /**
     * In UploadMediaManager the two ints become the maximum and minimum video length.
     */
    void getVideoLocalPath(Activity activity, List<LocalMedia> selectList, int maxLength, int minLength, CallbackListStringMedia callback);


    void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback);

    /**
     * In UploadMediaManager these ints set the maximum and minimum photo count, despite their
     * names.
     */
    void getPhotoLocalPath(Activity activity, List<LocalMedia> selectList, int maxLength, int minLength, CallbackListStringMedia callback);

    void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, CallbackListStringMedia callback);

    void getPhotoVideoLocalPath(Activity activity, List<LocalMedia> selectList, int maxPhoto, int minPhoto, int maxVideo, int minVideo, CallbackListStringMedia callback);


    List<String> parseSelectMediaResult(List<LocalMedia> mediaList);

    boolean isVideoMedia(List<LocalMedia> mediaList);
}
