/*
 * Delivers the next-user list; the parameter is nullable, so implementers must allow null.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.NextUserList

/**
 * 个人主页切换下一个用户
 */
interface FindContract {
    interface View : IView {
        fun getNextUserListSuccess(data: NextUserList?)
    }
}
