/*
 * Sends the find-page requests to the server through a FindModel and turns each reply into a view
 * call or a callback. Every method follows one path: the model returns an observable,
 * retryWhen(RetryWithDelay()) resubscribes when it fails, and the subscriber checks result.code,
 * where 0 is success and anything else is a failure. getNextUserList alone reports to the attached
 * view and drives the loading dialog; the other methods report to the callback they are given.
 * Each disposable is passed to addSubscription from BasePresenter.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.util.Log

import com.callenia.baselibrary.bean.DynamicDeleteRequest
import com.callenia.baselibrary.bean.NextUserList
import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.bean.PersonaRequest
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.ResetAccountRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.model.FindModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.SettingUtil

class FindPresenter : BasePresenter<FindContract.View>() {
    /**
     * Built on first access by lazy, then shared by every request method below.
     */
    private val model: FindModel by lazy { FindModel() }

    /**
     * 获取用户列表，请求期间显示加载框
     */
    fun getNextUserList(text: Test) {
        // The dialog opens before the request starts; both subscriber branches call close() when
        // the reply or the final error arrives, inside the mView check.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        Log.i("getNextUserList", text.toString())
        val disposable = model.getNextUserList(text)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    mView?.apply {
                        Log.i("getNextUserList", result.toString())
                        // Code 0 means success; any other value, a null code included, goes to
                        // showError with the server's code, message code and text.
                        if (result.code != 0)
                            this.showError(result.code, result.msgCode, result.msg)
                        else getNextUserListSuccess(result.data as NextUserList?)
                        MyLoadViewManager.close()
                    }
                },
                { throwable ->
                    mView?.apply {
                        MyLoadViewManager.close()
                        // Only errors that remain after the retries reach this branch; the view
                        // gets 0 for both codes, and the string concatenation turns a null
                        // exception message into the text "null".
                        this.showError(0, 0, "" + throwable.message)
                    }
                }
            )
        addSubscription(disposable)
    }


    /**
     * 重置账号
     * @param context 上下文
     * @param request 注销请求
     * @param callback 业务结果
     */
    fun resetAccount(context: Activity, request: ResetAccountRequest, callback: RequestCallback) {
        LogUtil.d("开始注销：$request")
        val disposable = model.startResetAccount(request)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    LogUtil.d("注销返回结果:${result.code}")
                    // Both branches pass 6 as the last argument, while the other callback methods
                    // in this class pass 0.
                    if (result.code != 0){
                        callback.onFail(result.msg, result.code, 6)
                    } else {
                        callback.onSuccess(result.data, result.msg, result.code, 6)
                    }
               },
                { _ ->
                    callback.onFail("注销未知错误", -1, 6)
                }
            )
        addSubscription(disposable)
    }


    /**
     * Sends the RecommListRequest through getwechatTakeout; the context is used only when the
     * server returns an error code.
     */
    fun getTakeOut(context: Activity, refreshHello: RecommListRequest, callback: RequestCallback) {
        val disposable = model.getwechatTakeout(refreshHello)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    if (result.code != 0) {
                        // SettingUtil.errorCode runs first with the activity, then the callback
                        // fails; the !! operators require every failure reply to carry both code
                        // and msg.
                        SettingUtil.errorCode(result.code!!, context, result.msg!!, false)
                        callback.onFail(result.msg, result.code, 0)
                    } else {
                        // Unlike the other methods, onSuccess receives the whole result object
                        // rather than result.data.
                        callback.onSuccess(result, result.msg, result.code, 0)
                    }
                },
                { e ->
                    callback.onFail("getTakeOut error:" + e.message, 0, 0)
                }
            )
        addSubscription(disposable)
    }


    /**
     * 上传用户信息
     */
    fun uploadUserBaseInfo(perfect: Perfect, callback: RequestBack) {
        LogUtil.logLogic("开始上传用户信息")
        // This start marker and the end marker in the success branch bracket the request in the
        // log; no end marker is printed when the request errors.
        LogUtil.print("我是神明 Number1 start")
        val disposable = model.perfectInfo(perfect)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    LogUtil.print("我是神明 Number1 end")
                    if (it.code != 0) {
                        callback.onFail(it.msg, it.code, 0)
                    } else {
                        callback.onSuccess(it.data, it.msg, it.code, 0)
                    }
                },
                {
                    // Exceptions are reported with code -100 here, where the other error branches
                    // in this class use 0 or -1.
                    callback.onFail("上传用户信息异常：${it.message}", -100, 0)
                }
            )
        addSubscription(disposable)
    }


    /**
     * 版本校验
     */
    fun checkVersion(context: Activity, versionCheck: VersionCheck, back: RequestBack) {
        val disposable = model.getVersionInfo(versionCheck)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    LogUtil.d("版本校验:${it.data}")
                    if (it.code != 0) {
                        // Same order as getTakeOut: errorCode is handed the activity and message
                        // first, then back.onFail is called.
                        SettingUtil.errorCode(it.code!!, context, it.msg!!, false)
                        back.onFail(it.msg, it.code, 0)
                    } else {
                        back.onSuccess(it.data, it.msg, it.code, 0)
                    }
                },
                {
                    LogUtil.d("版本校验失败:${it.message}")
                    back.onFail("版本校验失败：${it.message}", 0, 0)
                }
            )
        addSubscription(disposable)
    }

    /**
     * 删除动态
     */
    fun deleteDynamic(info: DynamicDeleteRequest, back: RequestBack) {
        val disposable = model.deleteDynamic(info)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    // The whole reply is logged before the code check, so failures and successes
                    // both appear in the log.
                    LogUtil.d("删除动态信息结果:$it")
                    if (it.code != 0) {
                        back.onFail(it.msg, it.code, 0)
                    } else {
                        back.onSuccess(it.data, it.msg, it.code, 0)
                    }
                },
                {
                    LogUtil.d("上传位置信息失败:${it.message}")
                    back.onFail("上传位置信息失败：${it.message}", 0, 0)
                }
            )
        addSubscription(disposable)
    }

    /**
     * 获取Oss配置
     */
    fun getOssCfg(info: Test, back: RequestBack) {
        val disposable = model.getOssCfg(info)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    LogUtil.d("获取Oss信息结果:$it")
                    if (it.code != 0) {
                        back.onFail(it.msg, it.code, 0)
                    } else {
                        back.onSuccess(it.data, it.msg, it.code, 0)
                    }
                },
                {
                    LogUtil.d(":"+it.message)
                    back.onFail("获取Oss信息异常：${it.message}", 0, 0)
                }
            )
        addSubscription(disposable)
    }

    /**
     * 获取个人主页
     */
    fun requestPersonaHome(info: PersonaRequest, back: RequestBack) {
        // The request is logged before sending, and the full reply is logged in the success branch
        // before its code is checked.
        LogUtil.d("获取个人主页请求信息:$info")
        val disposable = model.requestPersonaHome(info)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    LogUtil.d("获取个人主页:$result")
                    if (result.code != 0) {
                        back.onFail(result.msg, result.code, 0)
                    } else {
                        back.onSuccess(result.data, result.msg, result.code, 0)
                    }
                },
                {
                    LogUtil.d("获取个人主页信息异常:${it.message}")
                    // As in the other callback methods, the exception message is appended to a
                    // fixed prefix and the code is 0.
                    back.onFail("获取个人主页信息异常xx：${it.message}", 0, 0)
                }
            )
        addSubscription(disposable)
    }




}
