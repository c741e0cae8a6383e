/*
 * Resets call-in-progress state after a call: it removes the video and voice floating windows and
 * clears the window and video flags in CacheData.
 */
package zyxd.fish.live.manager

import zyxd.fish.live.data.CacheData
import com.callenia.baselibrary.utils.LogUtil

/**
 * 接听页通话状态
 */
object AnswerPageManager {

    /**
     * 通话结束：关掉通话中的悬浮窗，清除通话中标记
     */
    fun stopCommunicateTask() {
        LogUtil.d("AnswerPageManager_", "stopCommunicateTask")
        VideoFloatManager.remove()
        VoiceFloatManager.remove()
        CacheData.iswindow = false
        CacheData.isVideoIng = false
    }
}
