/*
 * Code 0 closes the chest dialog through the JS bridge; any other code shows its message as a
 * toast, or stays silent when the message is empty.
 */
package zyxd.fish.live.web

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.callback.CallBackAny

/**
 * 家族宝箱签到的结果：成功关闭宝箱弹窗，失败提示原因
 */
class FamilySignCallback(private val jsFace: HtmlTaskDialogWeb.JsFace) : CallBackAny {

    override fun onBack(code: Int, msg: String?, data: Any?) {
        LogUtil.print("家族宝箱签到结果:$code $msg")
        if (code == 0) {
            jsFace.closeDialog()
        } else if (!msg.isNullOrEmpty()) {
            ToastUtil.showToast(msg)
        }
    }
}
