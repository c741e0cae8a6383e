/*
 * Fetches anti-cheat tokens from the HTProtect SDK for register, login, message sending and video
 * call and answer flows, all on one background HandlerThread. Each public entry point stores the
 * caller's CallbackString in callbackMap under a fixed key and posts a code to that thread's
 * handler: 0 initializes, 1 login, 2 send, 3 periodic update, 4 register, 5 video call and 6 video
 * answer. A successful init sets hasInit and reposts the code for every key still waiting, so
 * requests made before init are served afterwards. Each getter hands its token, or "" on failure,
 * to the matching callback and then removes it. Video tokens are also cached for their getters.
 */
package com.callenia.baselibrary.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.callenia.baselibrary.callback.CallbackString
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.netease.htprotect.HTProtect
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 易盾反作弊 token 的获取与回调
 */
object YiDunHelper {

    private var tag = "YiDunHelper_"

    //用于判断是否进行了初始化
    private val hasInit = AtomicBoolean(false)
    /**
     * Set by update() while init is unfinished, so init's success posts 3 once; getAndSet clears
     * it, so one success triggers one update.
     */
    private val pendingUpdate = AtomicBoolean(false)
    /**
     * Holds at most one callback per key. A later call with the same key replaces the earlier
     * callback before it is answered, so only the latest caller receives the token. The keys
     * present also decide which fetches are replayed after init.
     */
    private val callbackMap = ConcurrentHashMap<String, CallbackString>()
    /**
     * Created lazily by initThreadTask. Every message is handled and every token fetched on this
     * single thread, so requests are served one at a time in posting order.
     */
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Time in ms of the last periodic fetch, where 0 means none yet. Both update() and
     * updateSend() use it to keep fetches at least 63000 ms apart.
     */
    private var updateSendTime = 0L
    /**
     * Cached video tokens; "" means not fetched yet or reset.
     */
    private var callVideoToken = ""
    private var answerVideoToken = ""
    /**
     * If set, a successful init and the matching register or login getter remove it from
     * ZyBaseAgent.HANDLER and null it.
     */
    private var checkRegisterTask: Runnable? = null
    private var checkLoginTask: Runnable? = null
    /**
     * When ConfigValue.isCheckServerHuaWei() is true this returns before creating the thread, so
     * hasInit stays false.
     */
    fun init() {
        if (ConfigValue.isCheckServerHuaWei()) {
            LogUtil.print(tag, "unNeed")
            return
        }
        initThreadTask()
        LogUtil.print(tag, "start init")
        //发送后开始初始化
        handler?.sendEmptyMessage(0)
    }

    /**
     * 注册验证
     */
    fun register(callback: CallbackString) {
        // Unlike send(), the fetch is posted whether or not hasInit is set. If init later succeeds
        // while the key is still present, the fetch is posted again.
        callbackMap["registerCheckKey"] = callback
        initThreadTask()
        //直接获取token
        handler?.sendEmptyMessage(4)
    }

    /**
     * 登录的验证
     */
    fun login(callback: CallbackString) {
        callbackMap["loginCheckKey"] = callback
        initThreadTask()
        //直接获取token
        handler?.sendEmptyMessage(1)
    }

    /**
     * 发送消息时增加验证
     */
    fun send(callback: CallbackString) {
        callbackMap["sendCheckKey"] = callback
        initThreadTask()
        // Before init finishes, the callback waits in the map and a successful init reposts 2 for
        // it. A failed init answers it with "" instead.
        if (hasInit.get()) {
            //直接获取token
            handler?.sendEmptyMessage(2)
        } else {
            handler?.sendEmptyMessage(0)
        }
    }

    /**
     * 视频通话的初始化
     */
    fun initVideoCall() {
        // A no-op callback is stored only when nothing is cached, so a successful init replays 5
        // for it. The fetch below still runs either way and overwrites callVideoToken when it gets
        // a token.
        if (TextUtils.isEmpty(callVideoToken)) {
            callbackMap["videoCallKey"] = CallbackString {
            }
        }
        initThreadTask()
        if (hasInit.get()) {
            //直接获取token
            handler?.sendEmptyMessage(5)
        } else {
            handler?.sendEmptyMessage(0)
        }
    }

    /**
     * Returns "" until a video call fetch succeeds, and again after resetVideoCall.
     */
    fun getVideoCall(): String {
        LogUtil.d(tag, "当前正在初始化的视频信息 aa:" + callVideoToken + "[upload]")
        return callVideoToken
    }

    /**
     * 重置视频VideoCall
     */
    fun resetVideoCall() {
        // Clearing first makes initVideoCall store a waiting key and fetch a fresh token.
        callVideoToken = ""
        initVideoCall()
    }

    fun initVideoAnswer() {
        LogUtil.d(tag, "initVideoAnswer")
        if (TextUtils.isEmpty(answerVideoToken)) {
            LogUtil.d(tag, "initVideoAnswer put")
            callbackMap["videoAnswerKey"] = CallbackString {
            }
        }
        initThreadTask()
        if (hasInit.get()) {
            LogUtil.d(tag, "initVideoAnswer send 1")
            //直接获取token
            handler?.sendEmptyMessage(6)
        } else {
            LogUtil.d(tag, "initVideoAnswer send 2")
            handler?.sendEmptyMessage(0)
        }
    }

    fun getVideoAnswer(): String {
        LogUtil.d(tag, "当前正在初始化的视频信息 bb:" + answerVideoToken + "[upload]")
        return answerVideoToken
    }

    /**
     * Unlike resetVideoCall, this only clears the cache; the next initVideoAnswer does the fetch.
     */
    fun resetVideoAnswer() {
        answerVideoToken = ""
    }

    fun update() {
        // Proceeds only if there has never been a fetch or at least 63000 ms have passed. For
        // example, after a fetch at t=100000, any call before t=163000 returns here.
        if (!(updateSendTime == 0L || System.currentTimeMillis() - updateSendTime >= 63000)) {
            return
        }
        initThreadTask()
        if (hasInit.get()) {
            handler?.sendEmptyMessage(3)
        } else {
            // Makes init's success post 3, because this update cannot run before hasInit is true.
            pendingUpdate.set(true)
            handler?.sendEmptyMessage(0)
        }
    }

    private fun initThreadTask() {
        // The handler is built on this thread's looper, so handleMessage and every blocking SDK
        // call below run there and not on the caller's thread.
        if (threadTask != null) {
            return
        }
        threadTask = HandlerThread("checkAgentTask")
        threadTask?.start()
        handler = object : Handler(this@YiDunHelper.threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag, "receiver:" + msg.what)
                // Unknown codes are ignored.
                when (msg.what) {
                    0 -> {
                        initCheck()
                    }
                    1 -> {
                        getLoginCheck()
                    }
                    2 -> {
                        getSendCheck()
                    }
                    3 -> {
                        updateSend()
                    }
                    4 -> {
                        getRegisterCheck()
                    }
                    5 -> {
                        getVideoCallCheck()
                    }
                    6 -> {
                        getVideoAnswerCheck()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 初始化，token的获取
     */
    private fun initCheck() {
        // While offline, this reposts itself every 2000 ms instead of calling the SDK, and waiting
        // callbacks stay unanswered until an attempt succeeds.
        if (!NetWorkUtil.isNetworkConnected()) {
            //网络未连接，延迟两秒后进行处理
            LogUtil.print(tag, "no network")
            handler?.sendEmptyMessageDelayed(0, 2000)
            return
        }
        LogUtil.print(tag, "initCheck")
        // The result arrives through the lambda, and hasInit is only changed inside it.
        HTProtect.init(
            KBaseAgent.application.applicationContext,
            "YOUR_YIDUN_APP_ID",
            { code, info ->
                LogUtil.print(tag, "init result:" + code + "_" + info)
                // Only code 200 counts. Any other result leaves hasInit false, answers a waiting
                // send with "" and leaves other pending callbacks in the map until something
                // posts 0 again.
                if (code == 200) {
                    //调用初始化成功
                    initLoginCheck()
                    // hasInit is set only after the warm-up fetch in initLoginCheck has returned.
                    hasInit.set(true)
                    if (pendingUpdate.getAndSet(false)) {
                        handler?.sendEmptyMessage(3)
                    }
                    // Once init succeeds, any pending login or register task on
                    // ZyBaseAgent.HANDLER is cancelled.
                    if (checkLoginTask != null) {
                        ZyBaseAgent.HANDLER.removeCallbacks(checkLoginTask!!)
                        checkLoginTask = null
                    }
                    if (checkRegisterTask != null) {
                        ZyBaseAgent.HANDLER.removeCallbacks(checkRegisterTask!!)
                        checkRegisterTask = null
                    }
                    // Posts one fetch for each waiting key and skips unrecognised keys. The
                    // callbacks stay in the map until the posted fetch answers them.
                    if (callbackMap.size > 0) {
                        val keys = callbackMap.keys()
                        keys.iterator().forEach { key ->
                            when (key) {
                                "registerCheckKey" -> {
                                    handler?.sendEmptyMessage(4)
                                }
                                "loginCheckKey" -> {
                                    handler?.sendEmptyMessage(1)
                                }
                                "sendCheckKey" -> {
                                    handler?.sendEmptyMessage(2)
                                }
                                "videoCallKey" -> {
                                    handler?.sendEmptyMessage(5)
                                }
                                "videoAnswerKey" -> {
                                    handler?.sendEmptyMessage(6)
                                }
                                else -> {}
                            }
                        }
                    }
                } else {
                    callbackSendCheck("")
                }
            },
            null
        )
    }

    /**
     * 注册时获取token
     */
    private fun getRegisterCheck() {
        // Any pending register task is cancelled before the blocking fetch.
        if (checkRegisterTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(checkRegisterTask!!)
            checkRegisterTask = null
        }
        try {
            val beginTime = System.currentTimeMillis()
            // This is a blocking call given 3000 as its timeout, and it holds the handler thread
            // until it returns.
            var token = HTProtect.getToken(3000, "YOUR_REGISTER_BUSINESS_ID")
            LogUtil.print(tag, "register time:" + (System.currentTimeMillis() - beginTime))
            // A null token or any exception is answered with "", so a waiting caller is answered
            // once whatever the outcome.
            if (token == null) {
                callbackRegisterCheck("")
            } else {
                val data = token.token
                LogUtil.print(tag, "register data:$data")
                callbackRegisterCheck(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callbackRegisterCheck("")
        }
    }

    /**
     * 登录时获取token
     */
    private fun getLoginCheck() {
        if (checkLoginTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(checkLoginTask!!)
            checkLoginTask = null
        }
        try {
            val beginTime = System.currentTimeMillis()
            var token = HTProtect.getToken(3000, "YOUR_LOGIN_BUSINESS_ID")
            LogUtil.print(tag, "login time:" + (System.currentTimeMillis() - beginTime))
            if (token == null) {
                callbackLoginCheck("")
            } else {
                val data = token.token
                LogUtil.print(tag, "login data:$data")
                callbackLoginCheck(data)
            }
        } catch (e: Exception) {
            // The exception is not logged here; the caller just receives "".
            callbackLoginCheck("")
        }

    }

    private fun callbackRegisterCheck(data: String) {
        val callback: CallbackString? = callbackMap["registerCheckKey"]
        if (callback != null) {
            LogUtil.print(tag, "register callback")
            callback.onBack(data)
            // The two-argument remove deletes the entry only if it still maps to this callback, so
            // one registered anew during onBack survives for the next fetch.
            callbackMap.remove("registerCheckKey", callback)
        }
    }

    private fun callbackLoginCheck(data: String) {
        val callback: CallbackString? = callbackMap["loginCheckKey"]
        if (callback != null) {
            LogUtil.print(tag, "login callback")
            callback.onBack(data)
            callbackMap.remove("loginCheckKey", callback)
        }
    }

    /**
     * 发送时获取token
     */
    private fun getSendCheck() {
        // Follows the login path under its own identifier and answers through callbackSendCheck.
        var beginTime = System.currentTimeMillis()
        var token = HTProtect.getToken(3000, "YOUR_SEND_BUSINESS_ID")
        LogUtil.print(tag, "send time:" + (System.currentTimeMillis() - beginTime))
        if (token == null) {
            callbackSendCheck("")
        } else {
            val data = token.token
            LogUtil.print(tag, "send data:$data")
            callbackSendCheck(data)
        }
    }

    private fun callbackSendCheck(data: String) {
        val callback: CallbackString? = callbackMap["sendCheckKey"]
        if (callback != null) {
            LogUtil.print(tag, "send callback")
            callback.onBack(data)
            callbackMap.remove("sendCheckKey", callback)
        }
    }

    /**
     * 二次更新
     */
    private fun updateSend() {
        // The periodic chain continues only while the current activity is unfinished and is
        // IMNChatActivity. Otherwise it stops until update() is called again.
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            LogUtil.print(tag, "updateSend ")
            return
        }
        if ("IMNChatActivity" != activity.javaClass.simpleName) {
            return
        }
        // If it is called too soon after the last fetch, it reschedules itself 63000 ms later
        // instead of fetching.
        if (!(updateSendTime == 0L || System.currentTimeMillis() - updateSendTime >= 63000)) {
            handler?.sendEmptyMessageDelayed(3, 63000)
            return
        }
        try {
            // The stamp is taken before the fetch, so the 63000 ms gap is measured from the
            // fetch's start.
            updateSendTime = System.currentTimeMillis()
            var beginTime = System.currentTimeMillis()
            var token = HTProtect.getToken(3000, "YOUR_SEND_BUSINESS_ID")
            LogUtil.print(tag, "updateSend time:" + (System.currentTimeMillis() - beginTime))
            // The token is only logged here. The chain then reposts itself every 63000 ms while
            // the chat page stays on top.
            val data = token.token
            LogUtil.print(tag, "updateSend data:$data")
            //再发下一个2次更新
            handler?.sendEmptyMessageDelayed(3, 63000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A warm-up login fetch run right after init. Its result is only logged, and errors are
     * printed and ignored.
     */
    private fun initLoginCheck() {
        try {
            var beginTime = System.currentTimeMillis()
            var token = HTProtect.getToken(3000, "YOUR_LOGIN_BUSINESS_ID")

            val activity = ZyBaseAgent.getActivity()
            if (activity != null) {
                LogUtil.print(tag, "initLoginCheck time:" + (System.currentTimeMillis() - beginTime))
                LogUtil.print(tag, "initLoginCheck page:" + activity.javaClass.simpleName)
            }
            val data = token.token
            LogUtil.print(tag, "initLoginCheck data:$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success this caches the token and answers the caller. A null token is answered with ""
     * and leaves the cache unchanged.
     */
    private fun getVideoCallCheck() {
        var beginTime = System.currentTimeMillis()
        var token = HTProtect.getToken(3000, "YOUR_VIDEO_CALL_BUSINESS_ID")
        LogUtil.print(tag, "videoCall time:" + (System.currentTimeMillis() - beginTime))
        if (token == null) {
            callbackCallCheck("")
        } else {
            val data = token.token
            LogUtil.d(tag, "当前正在初始化的视频信息 aa:" + data)
            callVideoToken = data
            callbackCallCheck(data)
        }
    }

    private fun callbackCallCheck(token: String) {
        val callback: CallbackString? = callbackMap["videoCallKey"]
        if (callback != null) {
            LogUtil.print(tag, "call callback")
            callback.onBack(token)
            // This removes the key unconditionally, unlike the login, register and send variants,
            // so a callback stored during onBack is dropped too.
            callbackMap.remove("videoCallKey")
        }
    }

    private fun getVideoAnswerCheck() {
        var beginTime = System.currentTimeMillis()
        var token = HTProtect.getToken(3000, "YOUR_VIDEO_ANSWER_BUSINESS_ID")
        LogUtil.print(tag, "videoAnswer time:" + (System.currentTimeMillis() - beginTime))
        if (token == null) {
            callbackAnswerCheck("")
        } else {
            val data = token.token
            // Caches the token for getVideoAnswer until resetVideoAnswer clears it.
            answerVideoToken = data
            LogUtil.d(tag, "当前正在初始化的视频信息 bb:" + data)
            callbackAnswerCheck(data)
        }
    }


    private fun callbackAnswerCheck(token: String) {
        val callback: CallbackString? = callbackMap["videoAnswerKey"]
        if (callback != null) {
            LogUtil.print(tag, "answer callback")
            callback.onBack(token)
            callbackMap.remove("videoAnswerKey")
        }
    }
}
