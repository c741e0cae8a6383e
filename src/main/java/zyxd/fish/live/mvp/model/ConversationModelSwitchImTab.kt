/*
 * A ViewModel that holds no state; it asks RequestManager to switch the IM tab and passes
 * onSuccess and onFail on to the caller's RequestBack unchanged.
 */
package zyxd.fish.live.mvp.model

import androidx.lifecycle.ViewModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

/**
 * 消息页的 ViewModel：聊天 Tab 接口
 */
class ConversationModel : ViewModel() {

    fun switchImTab(
        re: RequestBack
    ) {
        RequestManager.switchImTab(object : RequestBack() {
            override fun onSuccess(response: Any?, msg: String, code: Int, subCode: Int) {
                re.onSuccess(response, msg, code, subCode)
            }

            override fun onFail(msg: String, code: Int, subCode: Int) {
                re.onFail(msg, code, subCode)
            }
        })
    }
}
