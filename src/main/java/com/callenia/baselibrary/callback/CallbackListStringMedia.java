/*
 * Delivers a list of strings and a list of LocalMedia entries together in one callback.
 */
package com.callenia.baselibrary.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 返回相册的图片及其路径
 */
public interface CallbackListStringMedia {
    void onCallback(List<String> strings, List<LocalMedia> localMediaList);
}
