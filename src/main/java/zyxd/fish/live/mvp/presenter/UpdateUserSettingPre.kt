/*
 * Reports the device's location-permission and notification state to the server as a
 * UserSettingReq. It uses UpdateUserSettingModel's callback style, not BasePresenter's
 * subscriptions. The view comes in through the constructor and may be null, and every view call
 * goes through a null-safe call. The two report methods build a request that sets exactly one of
 * two fields to 1 or 0, leaves the other null, and send it through updateUserSetting. onDestroy
 * passes teardown to the model.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import com.callenia.baselibrary.bean.UserSettingReq
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PermissionAgent
import com.callenia.baselibrary.utils.RequestDataBack
import zyxd.fish.live.mvp.contract.UpdateUserSettingView
import zyxd.fish.live.mvp.model.UpdateUserSettingModel

/**
 * 更新用户设置
 * */
class UpdateUserSettingPre(private var view: UpdateUserSettingView? = null) {

    private val model: UpdateUserSettingModel by lazy {
        UpdateUserSettingModel()
    }

    fun updateUserSetting(request: UserSettingReq) {
        model.updateUserSetting(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                e: String?,
                code: Int,
                isPage: Int?,
                listSize: Any?,
                total: Int
            ) {
                // Called on every success callback, whatever its code, and it receives none of the
                // returned data.
                view?.updateUserSettingBack()
            }

            // Failures reach neither the view nor the log.
            override fun onFail(msg: String?, e: Int, listSize: Any?, total: Int) {
            }

        }, request)
    }

    /**
     * 上报客户端定位失败/成功
     * @param activity 传发起位置权限请求页面的 activity
     * */
    fun reportLocation(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Only users whose cached mSex is 0 report location. Any other value returns before the
        // permission is checked.
        if (CacheData.mSex != 0) {
            return
        }
        LogUtil.print("reportLocation" + CacheData.mSex)
        val open = PermissionAgent.locationIsOpen(activity)
        // Location on gives UserSettingReq(mUserId, null, null, 1), and location off gives the
        // same request ending in 0.
        updateUserSetting(UserSettingReq(CacheData.mUserId, null, null, if (open) 1 else 0))
    }

    /**
     * 上报客户端通知打开/失败
     * @param activity 用于获取通知权限状态的 activity
     * */
    fun reportPush(activity: Activity?) {
        if (activity == null) {
            return
        }
        val open = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        // Notification state goes in the third field and the fourth stays null, the reverse of
        // reportLocation.
        updateUserSetting(UserSettingReq(CacheData.mUserId, null, if (open) 1 else 0, null))
    }

    fun onDestroy() {
        model.onDestroy()
    }

}
