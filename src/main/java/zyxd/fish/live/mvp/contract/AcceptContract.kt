/*
 * Results the answering side's call page receives: two connect-result forms (a record id or an
 * IdT2), call signature data, gifts, follows, and errors that carry a code.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.IdT2
import com.callenia.baselibrary.bean.RoomSig

/**
 * 接听方（被叫）视频通话页
 */
interface AcceptContract {
    interface View : IView {
        fun connectSuccess(recordId: Long)
        fun connectSuccess2(data: IdT2)
        fun getCallInfoSuccess(roomSig: RoomSig)
        fun getGiftListSuccess(giftList: GiftList)
        fun followSuccess()
        fun showError2(code: Int, msg: String)
    }
}
