/*
 * Logs each banner image url under the tag, then hands the url and callback straight to
 * LoadImageUtil.load, keeping no state of its own.
 */
package com.callenia.baselibrary.manager

import com.callenia.baselibrary.callback.CallbackBitmap
import com.callenia.baselibrary.utils.LogUtil

/**
 * @Describe：Banner 轮播图   图片下载
 */

class BannerDownloadHelper {

    private val tag = "BannerDownloadHelper_"

    fun addTask(url: String, callback: CallbackBitmap) {
        LogUtil.d(tag, "添加任务：$url")
        LoadImageUtil.load(url, callback)
    }

}
