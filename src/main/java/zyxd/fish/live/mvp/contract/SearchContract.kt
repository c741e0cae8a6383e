/*
 * Hands the page the HomeSearchList that was found; there is no separate callback for empty
 * results.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.HomeSearchList

/**
 * 搜索用户
 */
interface SearchContract {
    interface View : IView {
        fun getSearchUserListSuccess(searchList: HomeSearchList)
    }
}
