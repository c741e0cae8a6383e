package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.mvp.model.OnlineServiceInfoModel

/**
 * 在线客服信息
 */
class OnlineServiceInfoPre {
    private var model: OnlineServiceInfoModel? = OnlineServiceInfoModel()

    @JvmOverloads
    fun getOnlineServiceInfo(callback: CallBackAny? = null) {
        model?.getOnlineServiceInfo(object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, e: String?, code: Int, isPage: Int?, listSize: Any?, total: Int) {
                LogUtil.d("在线客服信息：$data")
                callback?.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, e: Int, listSize: Any?, total: Int) {
                LogUtil.d("在线客服信息失败：$msg")
                callback?.onBack(e, msg, null)
            }
        })
    }

    fun onDestroy() {
        model = null
    }
}
