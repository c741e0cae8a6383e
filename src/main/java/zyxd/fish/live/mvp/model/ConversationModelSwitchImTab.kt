package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.BaseBean
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

suspend fun switchImTab(
    re: RequestBack
) {
    // Forwards both callbacks to re unchanged, with no filtering or thread switch of its own.
    RequestManager.switchImTab(object : RequestBack {
        override fun <T : BaseBean> onResponse(baseBean: BaseBean, useBean: T?) {
            re.onResponse(baseBean, useBean)
        }

        override fun onError(errCode: String, errorMsg: String) {
                re.onError( errCode, errorMsg)

        }
    })
}
