/*
 * Asks the server whether an incoming voice call (type 1) or video call (type 2) may be answered,
 * and runs pass only when the reply's code is 0. A shared answerChecking flag lets only one check
 * run at a time. The flag is set before the request and cleared on failure or a non-zero code.
 * After a pass it stays set until initAnswerVideoToken clears it for the next call.
 */
package com.tencent.imsdk.conversation

import android.app.Activity
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

/**
 * 接听前校验：服务端校验通过（code 0）才接通。
 */
object CallCheckPrice {
    private const val TAG = "CallCheckPrice_"

    // 一次来电只发起一次接听校验，新来电时重置
    private var answerChecking = false

    /**
     * 新来电：允许再次发起接听校验
     */
    fun initAnswerVideoToken() {
        answerChecking = false
    }

    /**
     * 语音接听校验
     */
    fun callVoice(activity: Activity, userId: Long, discountType: Int, pass: () -> Unit) {
        check(activity, userId, 1, discountType, pass)
    }

    /**
     * 视频接听校验
     */
    fun callVideo(activity: Activity, userId: Long, discountType: Int, pass: () -> Unit) {
        check(activity, userId, 2, discountType, pass)
    }

    private fun check(activity: Activity, userId: Long, type: Int, discountType: Int, pass: () -> Unit) {
        // A repeat tap while a request is out, or after a pass, is dropped with only a log line.
        if (answerChecking) {
            LogUtil.d(TAG, "接听校验中")
            return
        }
        answerChecking = true
        RequestManager.answerBefore(userId, type, "", discountType, object : RequestBack() {
            override fun onFail(error: String?, code: Int, type: Int) {
                super.onFail(error, code, type)
                answerChecking = false
                // The flag is cleared before this check, so a closed page still frees the next
                // attempt but shows nothing.
                if (AppUtils.isPageFinish(activity)) return
                when (code) {
                    3 -> AppUtil.showRefuseDialog(activity, error, 5)
                    5, 23 -> SettingUtil.errorCode(code, activity, error ?: "", false)
                    else -> ToastUtil.showToast(error)
                }
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                // Code 3, for example, clears the flag and shows the refuse dialog, while code 0
                // keeps it set.
                if (code != 0) answerChecking = false
                if (AppUtils.isPageFinish(activity)) return
                when (code) {
                    0 -> pass()
                    3 -> AppUtil.showRefuseDialog(activity, msg, 5)
                    else -> ToastUtil.showToast(msg)
                }
            }
        })
    }
}
