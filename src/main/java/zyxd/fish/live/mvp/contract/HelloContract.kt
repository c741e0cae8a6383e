/*
 * Results for the greeting helper: suggested greeting content, the voice-sign upload answer,
 * errors that carry a code, and sureExitRoom, which takes no data.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.refreshHello2

/**
 * 搭讪助手
 */
interface HelloContract {
    interface View : IView {
        fun getHelloContentAdviceListSuccess(bean: HelloContentAdviceList)
        fun getuploadVoiceSignSuccess(bean: refreshHello2)
        fun showError2(code: Int, msg: String)
        fun sureExitRoom()
    }
}
