/*
 * Holds two prompts for the answering side of a call: an accept-or-decline dialog shown on the
 * current activity, and a toast for video violation warnings.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.dialog.AlertDialogEvent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.ui.view.RemindDialog

/**
 * 接听方通话页的提示
 */
class AnswerPageHelper {

    /**
     * 来电温馨提示：右键接听（CONFIRM），左键拒绝（CANCEL）
     */
    fun acceptRemindDialog(userId: Long, callType: Int, callback: (AlertDialogEvent) -> Unit) {
        val activity = ZyBaseAgent.getActivity()
        // On a finishing page the callback is never called, so the caller gets no event.
        if (AppUtils.isPageFinish(activity)) return
        LogUtil.d("AnswerPageHelper_", "来电温馨提示 userId= $userId callType= $callType")
        // A callType of 1 or 3 reads as voice; any other value, such as 2, reads as video.
        val type = if (callType == 1 || callType == 3) "语音" else "视频"
        val dialog = RemindDialog(activity)
        dialog.setContent("温馨提示", "对方邀请你${type}通话，是否接听？", "拒绝", "接听", false)
        dialog.setMsgCallback { which ->
            dialog.dismiss()
            // A which of 2 maps to CONFIRM; any other value maps to CANCEL.
            callback(if (which == 2) AlertDialogEvent.CONFIRM else AlertDialogEvent.CANCEL)
        }
        dialog.show()
    }

    /**
     * 视频违规提醒
     */
    fun remindWarringOnVideo(warring: String) {
        LogUtil.d("AnswerPageHelper_", "视频违规提醒 $warring")
        // Empty warnings are logged but not shown.
        if (warring.isNotEmpty()) ToastUtil.showToast(warring)
    }
}
