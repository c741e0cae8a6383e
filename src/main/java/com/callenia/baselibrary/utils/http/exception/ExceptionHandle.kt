/*
 * Sorts a request failure into a user-facing message and an ErrorStatus category, then logs it. It
 * then posts a NetWorkErrorEve on the default EventBus, carrying the passed code and the message.
 * The result is stored in errorMsg and errorCode, which all callers share, so after overlapping
 * failures they hold whichever call wrote last.
 */
package com.callenia.baselibrary.utils.http.exception

import com.callenia.baselibrary.event.NetWorkErrorEve
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.JsonParseException
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 网络请求异常处理：归类错误，并以 NetWorkErrorEve 通知页面
 */
object ExceptionHandle {
    /**
     * Holds the category written by the latest handleException call, and starts as UNKNOWN_ERROR.
     */
    var errorCode = ErrorStatus.UNKNOWN_ERROR
    var errorMsg = "请求失败，请稍后重试"

    /**
     * code is the HTTP status of the response; it is what the pages show with the message.
     */
    @JvmStatic
    fun handleException(e: Throwable, code: Int): String {
        e.printStackTrace()
        // Timeouts, refused connections and failed host lookups all count as network errors.
        if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
            errorMsg = "网络连接异常"
            errorCode = ErrorStatus.NETWORK_ERROR
        } else if (e is JsonParseException || e is JSONException || e is ParseException) {
            errorMsg = "数据解析异常"
            errorCode = ErrorStatus.SERVER_ERROR
        } else if (e is IllegalArgumentException) {
            errorMsg = "参数错误"
            errorCode = ErrorStatus.SERVER_ERROR
        } else {
            // Anything not matched above, including HTTP and I/O errors of other types, falls into
            // the unknown category.
            errorMsg = "未知错误，可能抛锚了吧~"
            errorCode = ErrorStatus.UNKNOWN_ERROR
        }
        LogUtil.d("请求异常", "$code:$errorMsg $e")
        // EventBus delivers the event to each subscriber according to that subscriber's thread
        // mode.
        EventBus.getDefault().post(NetWorkErrorEve(code, errorMsg))
        return errorMsg
    }
}
