/*
 * Passes the result code of the daily-sign request straight through to the caller's callback.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.callback.CallbackInt
import zyxd.fish.live.data.HomePageData

/**
 * 查询每日签到奖励状态，结果码交给调用方（1 可领取）
 */
object RewardsHelper {

    @JvmStatic
    fun queryRewardState(callback: CallbackInt) {
        // Without a daily-sign object the callback is never called, so callers get no answer at
        // all.
        val dailySign = HomePageData.dailySign ?: return
        dailySign.request { code -> callback.onBack(code) }
    }
}
