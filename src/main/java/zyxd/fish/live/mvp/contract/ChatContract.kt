/*
 * Results for chat and gifting during a call: IM page info, the Gold from a gift, a LiveAct from a
 * sent message, and errors that carry a code.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.impageinfo

/**
 * 通话中的聊天、送礼
 */
interface ChatContract {
    interface View : IView {
        fun getImPageInfoSuccess(userVideoInfo: impageinfo)
        fun sendGiftSuccess(userVideoInfo: Gold)
        fun sendImMessageV2Success(userVideoInfo: LiveAct)
        fun showError2(code: Int, msg: String)
    }
}
