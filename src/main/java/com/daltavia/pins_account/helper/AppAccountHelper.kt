/*
 * Holds the current account bean for the whole process. The getters read fields from whichever
 * instance is currently held, and resetAccount swaps in a fresh default one.
 */
package com.daltavia.pins_account.helper

import com.daltavia.pins_account.bean.AccountInfoBean

/**
 * 个人信息数据类托管
 * 方便集中管理，和修改
 */
object AppAccountHelper {
    private var accountInfoBean: AccountInfoBean = AccountInfoBean()
    fun getAccountInfoBean(): AccountInfoBean {
        return accountInfoBean
    }

    fun getUserId(): Long {
        return getAccountInfoBean().userId
    }

    /**
     * 获取用户头像
     */
    fun getUserAvatar(): String {
        return getAccountInfoBean().userAvatar
    }

    fun getUserSex() = getAccountInfoBean().sexType

    /**
     * The default argument reads the current user's sexType, and 0 counts as female, so a freshly
     * reset account (sexType 0) reports female.
     */
    fun isFemale(sex: Int = getUserSex()): Boolean {
        return sex ==0
    }

    /**
     * 判断是否是用户自己
     */
    fun isUserSelf(userId: Long): Boolean {
        return getAccountInfoBean().userId == userId
    }

    fun resetAccount() {
        accountInfoBean = AccountInfoBean()
    }

}
