package zyxd.fish.live.manager

import com.callenia.baselibrary.callback.CallBackObj
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

/**
 * 充值商品列表：按业务类型向服务器取充值信息（RechargeInfo）
 */
object RechargeTwoManager {
    /** 还在等结果的回调；destroy 后不再回调 */
    private val callbacks = mutableSetOf<CallBackObj>()

    /**
     * @param businessType 业务类型
     * @param failBack 非 0 时请求失败也回调（数据为 null），0 时失败不回调
     */
    @JvmStatic
    fun getRechargeData(success: CallBackObj, businessType: Int, failBack: Int) {
        callbacks.add(success)
        RequestManager.requestRechargeInfo(CacheData.mUserId, null, businessType, object : RequestBack() {
            override fun onSuccess(o: Any?, msg: String?, code: Int, what: Int) {
                super.onSuccess(o, msg, code, what)
                if (callbacks.remove(success)) success.onBack(o)
            }

            override fun onFail(msg: String?, code: Int, what: Int) {
                super.onFail(msg, code, what)
                LogUtil.logLogic("获取充值信息失败：$msg")
                if (callbacks.remove(success) && failBack != 0) {
                    success.onBack(null)
                }
            }
        })
    }

    @JvmStatic
    fun destroy() {
        callbacks.clear()
    }
}
