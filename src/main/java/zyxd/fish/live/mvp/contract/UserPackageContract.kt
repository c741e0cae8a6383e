/*
 * Passes UserMoney to the wallet view; it has no error callback beyond those in IView.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.UserMoney

/**
 * 用户钱包
 */
interface UserPackageContract {
    interface View2 : IView {
        fun showUserMoney(userMoney: UserMoney)
    }
}
