/*
 * Waits for a message's video to download and, on success, logs and posts an EventIMVideo carrying
 * that same message on the default EventBus; errors and progress updates produce nothing.
 */
package com.callenia.baselibrary.helper

import com.callenia.baselibrary.event.EventIMVideo
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMMessage
import org.greenrobot.eventbus.EventBus

/**
 * @Describe：视频消息  视频下载回调
 */

class DownImVideoCallback(private val message: V2TIMMessage) : V2TIMDownloadCallback {

    override fun onSuccess() {
        LogUtil.print("视频消息信息下载 onSuccess")
        EventBus.getDefault().post(EventIMVideo(message))

    }

    override fun onError(code: Int, desc: String) {

    }

    override fun onProgress(progress: V2TIMElem.V2ProgressInfo) {

    }

}
