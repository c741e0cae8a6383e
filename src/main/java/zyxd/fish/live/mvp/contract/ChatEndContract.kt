/*
 * Adds no callbacks of its own beyond those IView declares.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView

/**
 * 挂断、拒接、取消通话
 */
interface ChatEndContract {
    interface View : IView
}
