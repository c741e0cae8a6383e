/*
 * Shows confirmations built on RemindDialog that dismiss on any button and then report
 * RemindDialog's code: 1 for left, 2 for right. Every public method goes through showDialog, which
 * does nothing when the page is finishing, so no callback fires then.
 */
package zyxd.fish.live.utils

import android.app.Activity
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.callback.Callback
import zyxd.fish.live.callback.CodeCheckCallback
import zyxd.fish.live.ui.view.RemindDialog

/**
 * 确认弹窗：左按钮结果 1，右按钮结果 2
 */
class ConfirmDialog {

    fun show(activity: Activity, content: String, leftText: String, rightText: String, callback: CodeCheckCallback?) {
        showDialog(activity, content, leftText, rightText) { callback?.onUpdate(it) }
    }

    /**
     * 右按钮（确认）走 exitLiveRoom，左按钮走 openLiveRed
     */
    fun show(activity: Activity, content: String, leftText: String, rightText: String, listener: LiveRoomListener?) {
        showDialog(activity, content, leftText, rightText) {
            if (it == 2) listener?.exitLiveRoom() else listener?.openLiveRed()
        }
    }

    fun showLogoutDialog(activity: Activity, callback: Callback?) {
        showDialog(activity, "确定要退出登录吗？", "取消", "退出") {
            // Only the right button reaches the callback; the left one just closes the dialog.
            if (it == 2) callback?.onCallback()
        }
    }

    fun showTipDialog(activity: Activity, msg: String?) {
        // A null message shows as empty text, and pressing the button does nothing beyond closing.
        showDialog(activity, msg ?: "", "", "知道了") {}
    }

    private fun showDialog(activity: Activity, content: String, leftText: String, rightText: String, back: (Int) -> Unit) {
        if (AppUtils.isPageFinish(activity)) return
        val dialog = RemindDialog(activity)
        dialog.setContent("", content, leftText, rightText, true)
        dialog.setMsgCallback { type ->
            dialog.dismiss()
            back(type)
        }
        dialog.show()
    }
}
