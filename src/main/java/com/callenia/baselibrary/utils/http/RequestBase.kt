/*
 * Base for network helpers that tracks each request by name and delivers its response to the
 * callback registered for that name. A caller first checks isRequesting, which stores the callback
 * and a start time. It then subscribes and hands the subscription to addDisposable. The subscriber
 * ends in parseCallback, which dispatches to parseResult or parseError, invokes the stored
 * callback and removes the name from both maps. onDestroy clears and nulls the subscriptions and
 * both maps.
 */
package com.callenia.baselibrary.utils.http

import android.text.TextUtils
import android.util.Log
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.event.ErrorCodeEvent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.api.ApiServiceNew
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

open class RequestBase {

    /**
     * Set once in init and nulled by onDestroy; it is never recreated, so after onDestroy
     * addDisposable no longer records subscriptions.
     */
    private var compositeDisposable: CompositeDisposable?=null
    /**
     * Both maps are keyed by request name, created lazily by isRequesting and nulled by onDestroy;
     * an entry lives from isRequesting until parseCallback removes it.
     */
    private var callbackMap: ConcurrentHashMap<String, RequestDataBack>?=null
    private var timestampMap: ConcurrentHashMap<String, Long>?=null
    private val tag="RequestDataHelper_"

    init {
        createCompositeDisposable()
    }

    private fun createCompositeDisposable() {
        compositeDisposable = CompositeDisposable()
        LogUtil.print("${tag}"+"init request")
    }

     /**
      * Created on first access and reused for the life of this instance.
      */
     val apiServiceNew: ApiServiceNew by lazy {
        RetrofitHelper.getApiService<ApiServiceNew>(ApiServiceNew::class.java)
    }

    fun onDestroy() { //必须调用该方法,防止内存泄漏
        try {
            LogUtil.print("${tag}"+"onDestroy")
            if (compositeDisposable != null) {
                // clear() disposes every tracked subscription, so responses for requests still
                // running are not delivered.
                compositeDisposable!!.clear()
                compositeDisposable = null
                LogUtil.print("${tag}"+"onDestroy Disposable")
            }
            if (callbackMap != null) {
                callbackMap!!.clear()
                callbackMap = null
                LogUtil.print("${tag}"+"onDestroy callback")
            }
            if (timestampMap != null) {
                timestampMap!!.clear()
                timestampMap = null
                LogUtil.print("${tag}"+"onDestroy callback")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断当前是否请求中
     * @param requestName
     * @param callback
     * @return
     */
    protected fun isRequesting(requestName: String, callback: RequestDataBack): Boolean {
        LogUtil.print("${tag}"+"isRequesting:$requestName")
        try {
            // An empty name is never tracked and always yields false, so such requests are never
            // treated as duplicates.
            if (!TextUtils.isEmpty(requestName)) {
                if (callbackMap == null) {
                    callbackMap = ConcurrentHashMap()
                }
                if (timestampMap == null) {
                    timestampMap = ConcurrentHashMap()
                }
                // A name already present means an earlier request has not reached parseCallback
                // yet.
                if (callbackMap!!.containsKey(requestName)) {
                    LogUtil.print("${tag}"+"isRequesting true")
                    if (timestampMap!!.containsKey(requestName)) {
                        val startTime = timestampMap!![requestName]
                        // Example: an entry stamped at t = 0 and a new call at t = 12000 ms gives
                        // 12000 > 10000, so the new callback replaces the old one and the request
                        // proceeds; at t = 5000, or at exactly 10000, it returns true.
                        if (startTime != null && System.currentTimeMillis() - startTime > 10 * 1000) {

                            //请求时间超过10秒的都认为是请求失败回掉没有执行，则新回掉替换旧的
                            LogUtil.print("${tag}"+"isRequesting out time")
                            callbackMap!![requestName] = callback
                            timestampMap!![requestName] = System.currentTimeMillis()
                            return false
                        }
                    }
                    // Also reached when the name has no timestamp; the caller should skip sending,
                    // and its callback is not stored.
                    return true
                } else {
                    // First request for this name: store the callback with the current time and
                    // return false so the caller sends it.
                    callbackMap!![requestName] = callback
                    timestampMap!![requestName] = System.currentTimeMillis()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.print("${tag}"+"isRequesting false")
        return false
    }

    /**
     * 绑定请求
     * @param disposable
     */
    protected fun addDisposable(disposable: Disposable?, requestName: String) { //添加中才绑定
        // After onDestroy, compositeDisposable is null and the subscription is not tracked.
        if (compositeDisposable != null) {
            if (!compositeDisposable!!.isDisposed) {
                compositeDisposable!!.add(disposable!!)
                LogUtil.print("${tag}"+"addDisposable:$requestName")
            }
        }
    }

    /**
     * 移除请求的命名，以及对应的回调
     * @param requestName
     */
    private fun removeCallBack(requestName: String) {
        try {
            if (TextUtils.isEmpty(requestName)) {
                return
            }
            if (callbackMap != null) {
                if (callbackMap!!.containsKey(requestName)) {
                    callbackMap!!.remove(requestName)
                }
            }
            if (timestampMap != null) {
                if (timestampMap!!.containsKey(requestName)) {
                    timestampMap!!.remove(requestName)
                }
            }
            LogUtil.print("${tag}"+"finish:$requestName")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取对应的请求回调，获取失败则为null
     * @param requestName
     * @return
     */
    private fun getCallBack(requestName: String): RequestDataBack? {
        try {
            if (callbackMap == null) {
                return null
            }
            if (TextUtils.isEmpty(requestName)) {
                return null
            }
            LogUtil.print("${tag}"+"callback:$requestName")
            return callbackMap!![requestName]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解析返回的数据：
     * 结果或者错误处理，以及块后回调
     * @param result
     * @param requestName
     * @param customData
     * @param customFlag
     * @param showErrorDialog
     * @param throwable
     */
    fun parseCallback(result: HttpResult<*>?, requestName: String, customData: Any?, customFlag: Int, showErrorDialog: Boolean, throwable: Throwable?) {
        if (result != null) {
            parseResult(result, requestName, customData, customFlag, showErrorDialog)
        } else {
            if (throwable != null) {
                parseError(throwable, requestName, customData, customFlag)
            }
        }
        // Runs after the callback whatever the outcome, including when result and throwable are
        // both null, so the name is free for the next request.
        removeCallBack(requestName)
    }

    /**
     * 数据结果解析
     * @param result
     * @param requestName
     * @param customData
     * @param customFlag
     * @param showErrorDialog
     */
    private fun parseResult(result: HttpResult<*>?, requestName: String, customData: Any?, customFlag: Int, showErrorDialog: Boolean) {
        // code and resultCode both come from result.code, so the callback receives the same value
        // twice.
        val code=result?.code
        val msg=result?.msg
        val data=result?.data
        val tipsMsg=result?.tipsMsg
        val resultCode=result?.code
        // Silent mode: any non-null code goes to onSuccess without posting an event; a null code
        // invokes nothing.
        if (!showErrorDialog) { //需要静默处理错误的，错误码不显示或者处理状态码
            val callBack = getCallBack(requestName)
            if (code!=null && callBack != null) {
                callBack.onSuccess(data, msg,tipsMsg,code,resultCode, customData, customFlag)
            }
            return
        }
        // Example with showErrorDialog = true: code 401 posts ErrorCodeEvent(401, msg) and still
        // calls onSuccess with 401; a null code posts nothing and calls nothing.
        if (code==null||code != 0) { //错误码不等于0发通知弹窗,统一错误处理
            LogUtil.print("错误码信息发送显示：" + code)
            if (code != null) {
                EventBus.getDefault().post(ErrorCodeEvent(code, result?.msg))
            }
            val callBack = getCallBack(requestName)
            if (code != null && callBack != null) {
                callBack.onSuccess(data, msg,tipsMsg,code,resultCode, customData, customFlag)
            }
            return
        } else { //成功的code回调处理
            val callBack = getCallBack(requestName)
            if (callBack != null) {
                callBack.onSuccess(data, msg,tipsMsg,code,resultCode, customData, customFlag)
            }
        }
    }

    /**
     * 网络报错处理
     * @param throwable
     * @param requestName
     * @param customData
     * @param customFlag
     */
    private fun parseError(throwable: Throwable?, requestName: String, customData: Any?, customFlag: Int) {
        // Network errors reach the callback as onFail with the throwable's message and the fixed
        // code -100.
        val message=throwable?.message
        Log.e(tag, requestName+message)
        val callBack = getCallBack(requestName)
        if (callBack != null) {
            callBack.onFail(message, -100, customData, customFlag)
        }
    }

    val methName: String
        @JvmName("methName") get() { //同 getMethName，供按属性读取的调用方
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.size >= 3) {
                return stackTrace[3].methodName
            }
            return ""
        }

    fun getMethName(): String { //取调用栈第4层的方法名
        // Frame 3 is counted from the top of the current thread's stack, so the name returned
        // depends on how many frames lie between getStackTrace and the code calling this.
        val stackTrace = Thread.currentThread().stackTrace
        if (stackTrace.size >= 3) {
            val methodName = stackTrace[3].methodName
            return methodName
        }
        return ""
    }
}
