/*
 * Has the relation-list result and removeBlackListSuccess, which hands back the userId of the user
 * taken off the blacklist.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.RelationList

/**
 * 关注、粉丝、黑名单
 */
interface RelationContract {
    interface View : IView {
        fun getRelationListSuccess(relationList: RelationList)
        fun removeBlackListSuccess(userId: Long)
    }
}
