/*
 * Implements IPayManagerService by passing the recharge page's lifecycle to PayManager and
 * starting payment orders. Callers should forward the create, resume and destroy events in the
 * page's own order. When the page is left, answer or call screens are reopened based on CacheData
 * flags.
 */
package zyxd.fish.live.router

import android.app.Activity
import android.content.Intent
import com.callenia.baselibrary.bean.OrderResponds
import com.daltavia.pins_common.router.service.IPayManagerService
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.AliOrder
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.WxOrder
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.ui.activity.CallActivity

class AppPayManagerService : IPayManagerService {

    override fun onRechargePageCreate() {
        PayManager.onCreate()
    }

    override fun onRechargePageResume() {
        PayManager.onResume()
    }

    override fun onRechargePageBack(activity: Activity) {
        // The two checks are independent, so if both flags are set and iswindow is false, both
        // AnswerActivity and CallActivity are started.
        if (CacheData.isanswer&& !CacheData.iswindow) {
            activity.startActivity(
                Intent(
                    activity,
                    AnswerActivity::class.java
                ).putExtra("fromEnter", "K")
            )
        }
        if (CacheData.iscall&&!CacheData.iswindow) {
            activity.startActivity(Intent(activity, CallActivity::class.java))
        }
    }

    override fun onRechargePageDestroy() {
        PayManager.onDestroy()
    }

    override fun paymentOrder(
        activity: Activity,
        productId: Int,
        payType: Int,
        payFrom: String,
        source: String,
        callBack: ((Any?) -> Any?)?
    ) {
        // Only the result code reaches callBack. The message is dropped, and callBack's return
        // value is ignored.
        PayManager.request(activity, productId, payType, payFrom) { msg, code ->
            callBack?.invoke(code)
        }
    }

    /**
     * Works only if orderInfo is an OrderResponds; anything else is silently ignored. payType 11
     * starts a WeChat order, 15 starts an Ali order, and any other value does nothing.
     */
    override fun continueToPay(activity: Activity, payType: Int, orderInfo: Any) {
        (orderInfo as? OrderResponds)?.let { data ->
            when (payType) {
                11 -> WxOrder.startWeChatOrder(activity, data)

                15 -> AliOrder.starAliOrder(activity, data)
            }
        }
    }

}
