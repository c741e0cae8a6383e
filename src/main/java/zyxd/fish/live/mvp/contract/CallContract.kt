/*
 * Results for the caller's call page: room config with an Int state, the gift list, the Gold a
 * gift returns, a follow, and errors that carry a code.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.RoomConfig

/**
 * 主叫方视频通话页
 */
interface CallContract {
    interface View : IView {
        fun getRoomIdSuccess(userVideoInfo: RoomConfig, state: Int)
        fun getGiftListSuccess(userVideoInfo: GiftList)
        fun sendGiftSuccess(userVideoInfo: Gold)
        fun followSuccess()
        fun showError2(code: Int, msg: String)
    }
}
