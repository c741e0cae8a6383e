/*
 * Sends greeting ("hello") and pat ("pai pai") interactions to another user and handles their
 * results. The public entry points record a main-function tracking event and route to private
 * request methods that call the model's reportHello. Each request shares the same success
 * handling: any message goes to SettingUtil.successCode, a PaiResult can open the VIP cancel-hide
 * dialog, the caller's callback receives the result, and the outcome is tracked. Pats check a
 * stored flag first. While the flag is unset, the pat fetches the greeting config, shows the setup
 * dialog and sends only after the dialog confirms; the flag is then saved once a pat succeeds.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.bean.HelloCfgReq
import com.callenia.baselibrary.bean.InteractReq
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.PaiResult
import com.callenia.baselibrary.bean.SettingHelloReq
import com.callenia.baselibrary.event.UpdatePersonalEve
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.daltavia.frame.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.HiPaiSetDialog
import zyxd.fish.live.manager.VipCenterManager

/**
 * The view is optional; refreshHello and refreshPaiPai are called only when it is non-null and the
 * server code is 0.
 */
class HelloPaiPaiPre(var view: HelloPaiPaiView? = null) {
    /**
     * Holds the current setup dialog. It is replaced on every showPaiSetDialog call and set to
     * null by the dismiss listener after a successful pat.
     */
    var dialog: HiPaiSetDialog? = null
    private val model by lazy {
        HelloPaiPaiModel()
    }
    val TAG = "HelloPaiPaiPre"

    /**
     * 显示招呼语拍一拍设置弹框
     */
    private fun showPaiSetDialog(
        userId: Long, pHelloCfg: MyHelloContentCfg, userName: String, source: String,
        callBackAny: CallBackAny?
    ) {
        dialog = HiPaiSetDialog()
        if (dialog!!.isShow()) {
            return
        }
        // With no top activity nothing is shown, and callBackAny is never invoked for this
        // attempt.
        ActivityUtils.getTopActivity()?.let { activity ->
            LogUtil.d(TAG, "拍一拍设置招呼语: 弹框显示_activity不为null")
            dialog?.showHiPaiSetDialog(activity, userId,
                pHelloCfg,
                object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        // Only code 1 from the dialog carries an InteractReq to send. Other codes
                        // are ignored here, so the caller's callback is not called for them.
                        if (code == 1) {
                            val request = data as InteractReq
                            LogUtil.d(TAG, "拍一拍设置招呼语：$request")
                            paiPaiReq(request, userName, source, object : CallBackAny {
                                override fun onBack(code: Int, msg: String?, data: Any?) {
                                    // Code 0 means the pat succeeded. Saving the flag makes
                                    // paiPaiIsShowSetDialog skip the dialog and pat directly from
                                    // then on.
                                    if (code == 0) {
                                        LogUtil.d(
                                            TAG,
                                            "拍一拍设置招呼语: 回调成功= code= $code _$msg"
                                        )
                                        // 保存状态，仅首次显示设置弹框
                                        SpUtils2.putBoolean(
                                            SpKey.KEY_IS_SHOW_PAI_SET_DIALOG,
                                            true
                                        )
                                        dialog?.dismiss()
                                        dialog?.dialog?.setOnDismissListener {
                                            dialog = null
                                        }
                                    }
                                    // Forwarded for every server code, after the flag has been
                                    // saved on success.
                                    callBackAny?.onBack(code, msg, data)
                                }
                            })
                        }
                    }
                })
        }
    }

    /**
     * 第一次拍一拍会弹设置招呼语，以后每次都是拍一拍
     * @param userName 只是为了神策数据上报使用
     */
    private fun paiPaiIsShowSetDialog(
        userId: Long,
        userName: String,
        source: String,
        callBackAny: CallBackAny? = null,
    ) {
        // 第一次弹拍一拍设置招呼语的弹框
        if (!SpUtils2.getBoolean(SpKey.KEY_IS_SHOW_PAI_SET_DIALOG, false)) {
            // Code 0 carries a MyHelloContentCfg and opens the dialog. Any other code, including
            // onFail where data is null, is tracked as a failed hello with msg, and callBackAny is
            // not called.
            myHelloContentCfg(object :
                CallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    when (code) {
                        0 -> {
                            showPaiSetDialog(
                                userId,
                                data as MyHelloContentCfg,
                                userName, source, callBackAny
                            )
                            // Returning here keeps the dialog path from also reaching the failure
                            // tracking below.
                            return
                        }
                    }
                    ShenCeTrackHelper.hello(userName, userId, source, false, msg)
                }
            })
        } else {
            // 拍一拍接口
            paiPaiReq(InteractReq(CacheData.mUserId, userId), userName, source, callBackAny)
        }
    }

    /**
     * 主动发起搭讪接口
     */
    fun hello(friendId: Long, userName: String, source: String,) {
        // The tracking event is recorded as soon as the request is dispatched, whatever the server
        // later answers.
        helloReq(friendId, userName, source)

        ShenCeTrackHelper.mainFunction(
            "主动发起搭讪",
        )
    }

    /**
     * 主动发起搭讪接口
     */
    fun helloBack(friendId: Long, userName: String, source: String, callBackAny: CallBackAny?) {
        // Same as hello, but the caller's callback receives the result of onSuccess.
        helloReq(friendId, userName, source, callBackAny)

        ShenCeTrackHelper.mainFunction(
            "主动发起搭讪",
        )
    }

    /**
     * Builds the request from the cached own user id and the target id. Unlike paiPaiReq, it also
     * posts UpdatePersonalEve(0) on every onSuccess.
     */
    private fun helloReq(
        userId: Long,
        userName: String,
        source: String,
        callBackAny: CallBackAny? = null
    ) {
        // 发起招呼语
        val reqGreet = InteractReq(CacheData.mUserId, userId)
        model.reportHello(reqGreet, object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                // Every success response with a non-null message is handed to
                // SettingUtil.successCode before any other handling.
                msg?.let { SettingUtil.successCode(ActivityUtils.getTopActivity(), it) }
                LogUtil.d(TAG, "搭讪成功啊哈哈哈：${code}_${resultData}_${msg}_${tipsMsg}")
                // 公共处理结果
                if (resultData is PaiResult) {
                    // Opens the exclusive-rights dialog only when the PaiResult has a non-empty e
                    // list.
                    showCancelHideDialog(resultData)
                }
                // The callback sees every onSuccess code, so callers must check for 0 themselves.
                callBackAny?.onBack(code, msg, resultData)
                // 刷新个人主页
                EventBus.getDefault().post(UpdatePersonalEve(0))
                // A non-zero code inside onSuccess is still tracked as a failed greeting, using
                // the server message as the reason.
                if (code == 0) {
                    // 在个人主页显示搭讪信息
                    Constants.helloPaiPaiOnPersonPage = true
                    ShenCeTrackHelper.hello(userName, userId, source, true, "")
                    view?.refreshHello()
                } else {
                    ShenCeTrackHelper.hello(userName, userId, source, false, msg)
                }
            }

            // onFail does not invoke callBackAny, so helloBack callers get no callback on a
            // transport failure.
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                ShenCeTrackHelper.hello(userName, userId, source, false, msg)
                // A toast appears only when the failure carries a message.
                if (msg.isNoEmpty()) {
                    ToastUtil.showToast(msg)
                }
            }
        })
    }

    /**
     * 主动发起拍一拍接口
     */
    fun paiPai(friendId: Long, userName: String, source: String,) {
        // No callback is passed, so the result is visible only through view refreshes and
        // tracking.
        paiPaiIsShowSetDialog(friendId, userName, source)
        ShenCeTrackHelper.mainFunction(
            "主动发起拍一拍",
        )
    }

    /**
     * 主动发起拍一拍接口
     */
    fun paiPaiBack(friendId: Long, userName: String, source: String, callBackAny: CallBackAny?) {
        paiPaiIsShowSetDialog(friendId, userName, source, callBackAny)
        ShenCeTrackHelper.mainFunction(
            "主动发起拍一拍",
        )
    }

    /**
     * Takes a ready request, built either by the setup dialog or by paiPaiIsShowSetDialog.
     * Tracking uses req.b where helloReq uses the target id, and no personal-page event is posted.
     */
    private fun paiPaiReq(
        req: InteractReq,
        userName: String,
        source: String,
        callBackAny: CallBackAny? = null,
    ) {
        model.reportHello(req, object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                msg?.let { SettingUtil.successCode(ActivityUtils.getTopActivity(), it) }
                LogUtil.d(TAG, "拍一拍成功啊哈哈哈：${code}_${resultData}_${msg}_${tipsMsg}")

                // 公共处理结果
                if (resultData is PaiResult) {
                    showCancelHideDialog(resultData)
                }
                callBackAny?.onBack(code, msg, resultData)

                // Code 0 marks the pat as shown on the personal page; every other code is tracked
                // as a failure with msg.
                if (code == 0) {
                    // 在个人主页显示拍一拍信息
                    Constants.helloPaiPaiOnPersonPage = true
                    ShenCeTrackHelper.hello(userName, req.b, source, true, "")
                    view?.refreshPaiPai()
                } else {
                    ShenCeTrackHelper.hello(userName, req.b, source, false, msg)
                }
            }

            // As in helloReq, the caller's callback is skipped on failure and only a non-empty
            // message is toasted.
            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                ShenCeTrackHelper.hello(userName, req.b, source, false, msg)
                if (msg.isNoEmpty()) {
                    ToastUtil.showToast(msg)
                }
            }
        })
    }

    /**
     * Returns early for a null result or a null or empty e list. Otherwise it shows the dialog
     * through a new VipCenterManager, but only while ZyBaseAgent's activity is not finished.
     */
    fun showCancelHideDialog(result: PaiResult?) {
        if (result == null) return
        val wmExclusiveRights = result.e
        if (wmExclusiveRights == null || wmExclusiveRights.isEmpty()) {
            return
        }

        // 调用对应的弹窗管理类
        val activity = ZyBaseAgent.getActivity()
        if (!AppUtils.isPageFinish(activity)) {
            val vipCenterManager = VipCenterManager()
            vipCenterManager.showCancelHideDialog(activity, wmExclusiveRights)
        }
    }

    /**
     * 使用/设置拍一拍招呼语接口
     */
    fun settingHello(hiPaiSetId: String, callBackAny: CallBackAny? = null) {
        // Pairs the chosen greeting id with the cached own user id. Success passes resultData
        // through; failure passes null data with the code.
        val req = SettingHelloReq(CacheData.mUserId, hiPaiSetId)
        model.settingHello(req, object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                callBackAny?.onBack(code, msg, resultData)
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                callBackAny?.onBack(code, msg, null)
            }
        })
    }

    /**
     * 主动发起拍一拍招呼语选项
     */
    fun myHelloContentCfg(callBackAny: CallBackAny? = null) {
        // Always asks for config with a second argument of 0. Callers check for code 0 before
        // casting data to MyHelloContentCfg, as paiPaiIsShowSetDialog does.
        val req = HelloCfgReq(CacheData.mUserId, 0)
        model.myHelloContentCfg(req, object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                callBackAny?.onBack(code, msg, resultData)
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                callBackAny?.onBack(code, msg, null)
            }
        })
    }

    /**
     * 获取个人推荐语音招呼语
     */
    fun getVoiceHelloContentRecommend(callBackAny: CallBackAny? = null) {
        // Uses the same pass-through as settingHello: the code and msg are forwarded unchanged,
        // and data is null on failure.
        model.getVoiceHelloContentRecommend(object : RequestDataBack {
            override fun onSuccess(
                resultData: Any?,
                msg: String?,
                tipsMsg: String?,
                code: Int,
                msgCode: Int?,
                customData: Any?,
                customFlag: Int
            ) {
                callBackAny?.onBack(code, msg, resultData)
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                callBackAny?.onBack(code, msg, null)
            }
        })
    }

    /**
     * Only the model is torn down; the dialog and view fields are left as they are.
     */
    fun onDestroy() {
        model.onDestroy()
    }
}
