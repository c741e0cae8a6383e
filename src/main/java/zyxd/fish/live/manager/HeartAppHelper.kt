/*
 * Sends the app heartbeat to the server, marked with whether a family group chat is on top.
 * uploadStartApp is called with a running counter. While StartAppManager's heartUploadState is 1,
 * it sets the state to 2 and sends one heartbeat after 1 s. After that it sends one whenever the
 * counter is a multiple of heartTime. Each reply updates heartTime, TotalTime and a stored
 * location time.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.bean.HeartTime
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.daltavia.frame.utils.ActivityUtils

import zyxd.fish.imnewlib.init.IMNInitLogin
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.family.FamilyChatActivity

class HeartAppHelper constructor() {
    /**
     * The counter divisor: 5 at start and after any failure, otherwise the server's a, or 5 when
     * the reply is not a HeartTime.
     */
    private var heartTime = 5
     /**
      * The window in seconds since CacheData.touchHomeTime during which heartbeats are sent; 0
      * turns the limit off.
      */
     var TotalTime: Long = 0

    private fun requestHeart() {
        LogUtil.e("IMInitLogin_", "当前IM登录状态==>" + IMNInitLogin.getLoginStatus() + "_" + CacheData.pagePathActivity + "HomePage")
        if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            return
        }
        //如果后台修改的请求时间间隔TotalTime 大于0 代表现在有时间间隔配置
        if (TotalTime > 0) {
            val currentTime = System.currentTimeMillis() - CacheData.touchHomeTime
            // With TotalTime = 60, a heartbeat 61 000 ms after the last home touch is skipped,
            // while one at 59 000 ms is sent.
            if (currentTime > TotalTime * 1000) return
        }
        var type = 0
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            LogUtil.print("请求心跳信息--当前页面==>" + activity.localClassName)
            //如果当前界面是 家族群聊界面，则上传心跳的时候同时上传-类型type=2-我在当前家族群里
            type = if (activity is FamilyChatActivity) {
                2
            } else {
                0
            }
        }
        LogUtil.print("请求心跳信息--type==>" + type + "_用户id= " + zyxd.fish.live.data.CacheData.mUserId)
        RequestManager.uploadHeart(zyxd.fish.live.data.CacheData.mUserId, type, null, object : RequestBack() {
            override fun onFail(msg: String, code: Int, arg: Int) {
                super.onFail(msg, code, arg)
                //同步失败
                heartTime = 5
                LogUtil.e("IMInitLogin_", "APP 心跳同步失败")
            }

            override fun onSuccess(obj: Any, msg: String, code: Int, arg: Int) {
                super.onSuccess(obj, msg, code, arg)
                val bean = obj as? HeartTime
                heartTime = bean?.a ?: 5
                if (bean != null) TotalTime = bean.c
                LogUtil.e("IMInitLogin_", "APP 心跳同步成功" + bean + "  " + msg)
                val dLong = bean?.d
                // The server value d is kept in milliseconds, multiplied by 1000 before it is
                // stored.
                if (dLong != null) SpUtils2.putLong(SpKey.KEY_LOCATION_TIME, dLong * 1000)
            }
        })
    }

    /**
     * 控制心跳上传时间
     */
    fun uploadStartApp(heartFrequency: Int) {
        if (zyxd.fish.live.data.CacheData.mUserId == 0L) return
        if (StartAppManager.getInstance().heartUploadState == 1) {
            StartAppManager.getInstance().heartUploadState = 2
            ZyBaseAgent.HANDLER.postDelayed({ requestHeart() }, 1000)
            return
        }
        // With heartTime = 5, counter values 5, 10 and 15 send a heartbeat and the values between
        // them do not.
        if ((heartFrequency % heartTime == 0)) {
            requestHeart()
        }
    }
}
