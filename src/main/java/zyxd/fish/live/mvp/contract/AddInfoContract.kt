/*
 * Adds no callbacks of its own beyond those IView declares.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView

/**
 * 完善资料（头像、基本信息）
 */
interface AddInfoContract {
    interface View : IView
}
