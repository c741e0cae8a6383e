/*
 * Subclasses implement only onSuc. The constructor's data argument is never stored, and a failure
 * shows its toast whether or not the page is still running.
 */
package zyxd.fish.live.callback

import android.app.Activity
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil

/**
 * 页面发起的请求回调：页面还在时成功交给 onSuc，失败提示信息；data 为页面发起请求时的数据
 */
abstract class RequestBackListener(private val activity: Activity?, data: Any?) : RequestBack() {

    abstract fun onSuc(o: Any?, code: Int, successMsg: String?)

    override fun onSuccess(o: Any?, msg: String?, code1: Int, code2: Int) {
        if (!AppUtil.isActivityRunning(activity)) {
            return
        }
        // code2 is dropped here, and onSuc gets the message as its third argument.
        onSuc(o, code1, msg)
    }

    override fun onFail(msg: String?, code1: Int, code2: Int) {
        ToastUtil.showToast(msg)
    }
}
