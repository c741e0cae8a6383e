/*
 * Forwards a logout to LoginOutManager.loginOut, passing the activity and type through with a
 * fixed settings-page source label.
 */
package zyxd.fish.live.g

import android.app.Activity
import zyxd.fish.live.manager.LoginOutManager

/**
 * 退出登录：清除本地账号数据并回到登录页
 */
object AccountCleaner {

    @JvmStatic
    fun logout(activity: Activity?, type: Int) {
        LoginOutManager.loginOut(activity, type, "设置页退出登录")
    }
}
