/*
 * A single process-wide holder: getInstance always returns the same object, whose userMoney stays
 * null until set.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.bean.UserMoney

/**
 * 本人最近一次拿到的背包信息（含未读点赞 m、评论 n、艾特 o），背包请求成功时存入
 */
class UserMoneyManager private constructor() {

    var userMoney: UserMoney? = null

    companion object {
        private val instance = UserMoneyManager()

        fun getInstance(): UserMoneyManager = instance
    }
}
