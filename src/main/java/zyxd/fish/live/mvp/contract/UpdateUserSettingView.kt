/*
 * Signals that a user-setting update came back; it carries no data and stands apart from IView.
 */
package zyxd.fish.live.mvp.contract

/**
 * 用户设置修改结果
 */
interface UpdateUserSettingView {
    fun updateUserSettingBack()
}
