/*
 * Handles the caller-side video violation warning, logging each one and showing it as a toast only
 * when it is non-empty.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil

/**
 * 拨打方通话页的提示
 */
class CallPageHelper {

    /**
     * 视频违规提醒
     */
    fun remindWarringOnVideo(warring: String) {
        LogUtil.d("CallPageHelper_", "视频违规提醒 $warring")
        if (warring.isNotEmpty()) ToastUtil.showToast(warring)
    }
}
