/*
 * The approval result arrives as Any, so the implementing page decides its type.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView

/**
 * 实名认证、视频认证
 */
interface ApproveContract {
    interface View : IView {
        fun approveSuccess(any: Any)
    }
}
