/*
 * acceptCallEvent ignores data that isn't an ImMsgInfo. A newer call stored while the page is gone
 * overwrites the earlier one.
 */
package com.tencent.imsdk.conversation

import android.app.Activity
import com.callenia.baselibrary.bean.ImMsgInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.utils.AppUtil

/**
 * 来电消息：页面在前台时交给接听处理，页面不在时先记下，超过 60 秒的来电视为超时
 */
object CallComing {

    // 页面不在时收到的来电
    var backgroundCallInfo: ImMsgInfo? = null

    fun acceptCallEvent(activity: Activity?, data: Any?) {
        val info = data as? ImMsgInfo ?: return
        if (AppUtils.isPageFinish(activity)) {
            LogUtil.logLogic("来电消息处理 页面不在，记下来电")
            backgroundCallInfo = info
            return
        }
        AppUtil.startAnswerActivity(info)
    }

    /**
     * msgTimeStamp 为消息时间（秒）
     */
    @JvmStatic
    fun isOutCallTime(msgTimeStamp: Long): Boolean {
        // The difference is in seconds: a message stamped 70 s ago gives 70 > 60 and is timed out,
        // while one stamped exactly 60 s ago is not.
        return System.currentTimeMillis() / 1000 - msgTimeStamp > 60
    }
}
