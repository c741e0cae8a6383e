/*
 * Loads the switch configuration through the home page presenter in three ways. init retries every
 * 5 seconds on failure while the home page is still open, then passes a valid result to
 * HomeInit.initData. update saves a valid result with HomeInit.saveData and returns it to a
 * callback. get hands the caller's own RequestDataBack straight to the presenter.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.switchConfigRes
import com.callenia.baselibrary.callback.CallbackConfig
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.ui.activity.HomePagePresenter

class HomeInitHelper(var presenter: HomePagePresenter) {

    /**
     * Set to true on any onSuccess in init, even when the code is non-zero or the result has the
     * wrong type. It is never reset here.
     */
    var hasInit = false

    fun init() {
        presenter.switchConfig(object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                // Each retry sends a fresh request after 5000 ms. The loop stops once
                // HomePageData.page is finished or a success arrives.
                ZyBaseAgent.HANDLER.postDelayed({
                    if (!AppUtils.isPageFinish(HomePageData.page)) {
                        init()
                    }
                }, 5000)
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print("开关--上线通知的消息啊，神经：4：${resultData}")
                hasInit = true
                // Only code 0 with a switchConfigRes is applied. Other success responses end the
                // retry loop without initialising anything.
                if (code == 0 && resultData is switchConfigRes) {
                    LogUtil.print("开关--上线通知赋值--1：${resultData}")
                    HomeInit.initData(resultData, null)
                }
            }
        })
    }

    fun update(callback: CallbackConfig?) {
        presenter.switchConfig(object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                // On failure the callback receives null. A success with a non-zero code or another
                // result type never calls it at all.
                callback?.callback(null)
            }

            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                LogUtil.print("开关--上线通知的消息啊，神经：4：${resultData}")
                if (code == 0 && resultData is switchConfigRes) {
                    LogUtil.print("开关--上线通知赋值--1：${resultData}")
                    val bean = resultData
                    HomeInit.saveData(bean)
                    callback?.callback(bean)
                }
            }
        })
    }

    fun get(resultBack: RequestDataBack) {
        // The raw response goes to the caller with no logging or saving, unlike init and update.
        presenter?.switchConfig(resultBack)
    }

}
