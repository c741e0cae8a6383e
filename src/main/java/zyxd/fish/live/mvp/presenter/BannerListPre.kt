package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

/**
 * banner 列表请求：家族广场顶部 banner（列表字段 j）
 */
class BannerListPre {
    private var callback: CallBackAny? = null

    fun requestBannerFamilyPlazaTop(callBack: CallBackAny) {
        callback = callBack
        RequestManager.getBannerList(object : RequestBack() {
            override fun onSuccess(o: Any?, msg: String?, code: Int, what: Int) {
                super.onSuccess(o, msg, code, what)
                callback?.onBack(code, msg, (o as? bannerList)?.j)
            }

            override fun onFail(msg: String?, code: Int, what: Int) {
                super.onFail(msg, code, what)
                LogUtil.d("家族广场顶部banner请求失败：$msg")
                callback?.onBack(code, msg, null)
            }
        })
    }

    fun onDestroy() {
        callback = null
    }
}
