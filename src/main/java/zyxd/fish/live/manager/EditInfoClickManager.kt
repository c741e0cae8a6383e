/*
 * Both entry points stop the shared voice player through AppUtil, and onDestroy does only that
 * without touching any view.
 */
package zyxd.fish.live.manager

import android.view.View
import android.widget.TextView
import zyxd.fish.live.utils.AppUtil

/**
 * 资料页、个人主页语音签名的播放控制
 */
object EditInfoClickManager {

    /**
     * 停止播放语音签名，时长文字恢复为总时长
     */
    @JvmStatic
    fun stopVoice(lengthView: TextView?, voiceTime: Int, playView: View?) {
        AppUtil.stopVoice()
        // Writes the seconds with a trailing double quote, so a voiceTime of 15 shows as 15".
        lengthView?.text = "$voiceTime\""
        playView?.clearAnimation()
    }

    @JvmStatic
    fun onDestroy() {
        AppUtil.stopVoice()
    }
}
