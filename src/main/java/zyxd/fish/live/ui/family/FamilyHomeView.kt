/*
 * Both callbacks have empty default bodies, so each page overrides only the result it actually
 * requests.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.FamilySettingRepo
import com.daltavia.module_mine.bean.FamilyHomeBean

/**
 * FamilyHomePresenter 的页面回调：家族主页与家族设置菜单请求成功。
 */
interface FamilyHomeView {
    fun familyHomeSuccess(bean: FamilyHomeBean) {}

    fun familySettingsSuccess(bean: FamilySettingRepo) {}
}
