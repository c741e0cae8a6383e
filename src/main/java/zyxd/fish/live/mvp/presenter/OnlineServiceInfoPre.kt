/*
 * Requests online customer-service info and forwards it, uncast, to an optional CallBackAny. It
 * also shows the cached unread count on a TextView. After onDestroy the model is null, so later
 * getOnlineServiceInfo calls send nothing and no callback fires.
 */
package zyxd.fish.live.mvp.presenter

import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.mvp.model.OnlineServiceInfoModel

/**
 * 在线客服信息
 */
class OnlineServiceInfoPre {
    private var model: OnlineServiceInfoModel? = OnlineServiceInfoModel()

    /**
     * Lets Java callers leave out the callback; without one, the result is only logged.
     */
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

    /**
     * 在线客服未读数：大于 0 时显示
     */
    fun setUnReadNum(numView: TextView?) {
        numView ?: return
        // A missing or non-numeric cached value counts as 0. For example, "3" shows 3, while "abc"
        // or null sets the text to 0 and hides the view.
        val num = CacheData3.onlineCustomNum?.toIntOrNull() ?: 0
        numView.text = num.toString()
        numView.visibility = if (num > 0) View.VISIBLE else View.GONE
    }

    /**
     * 聊天页（会话列表）上的在线客服未读数
     */
    fun setUnReadNumChatTab(numView: TextView?) {
        setUnReadNum(numView)
    }

    fun onDestroy() {
        model = null
    }
}
