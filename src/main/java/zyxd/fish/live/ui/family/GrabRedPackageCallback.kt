/*
 * Passes a grab request's outcome to an optional page callback; with a null callback both success
 * and failure are dropped.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.callback.CallBackAny

/**
 * 抢家族红包请求结果，原样交给页面的回调
 */
class GrabRedPackageCallback(private val callBackAny: CallBackAny?) : RequestDataBack {

    override fun onSuccess(
        data: Any?,
        msg: String?,
        contentStr: String?,
        code: Int,
        requestCode: Int?,
        tagObject: Any?,
        timeTemp: Int
    ) {
        callBackAny?.onBack(code, msg, data)
    }

    override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
        LogUtil.print("抢红包失败= $errorMsg")
        // Failure sends null data after logging, so callers read the reason from the code and
        // errorMsg.
        callBackAny?.onBack(code, errorMsg, null)
    }
}
