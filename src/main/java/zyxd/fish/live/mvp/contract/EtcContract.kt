/*
 * Has one callback, which carries the remark-nickname check result as a refreshHello.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.refreshHello

/**
 * 备注名
 */
interface EtcContract {
    interface View : IView {
        fun checkRemarkNicknameSuccess(results: refreshHello)
    }
}
