/*
 * reportSuccess carries no data; only its arrival signals the outcome.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView

/**
 * 举报、意见反馈
 */
interface ReportContract {
    interface View : IView {
        fun reportSuccess()
    }
}
