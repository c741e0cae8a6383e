/*
 * Adapts the request callback to a non-null CallBackAny for the family gift check.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.callback.CallBackAny

/**
 * 家族送礼校验的结果交给 CallBackAny：成功与失败都带回 code 和 msg。
 */
class GiftCheckCallback(private val callBackAny: CallBackAny) : RequestDataBack {
    override fun onSuccess(
        data: Any?,
        msg: String?,
        contentStr: String?,
        code: Int,
        requestCode: Int?,
        tagObject: Any?,
        timeTemp: Int
    ) {
        callBackAny.onBack(code, msg, data)
    }

    override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
        // Unlike the sign and red-packet callbacks, failure passes tagObject as the data instead
        // of null, and nothing is logged.
        callBackAny.onBack(code, errorMsg, tagObject)
    }
}
