/*
 * Fetches and caches per-user conversation base info on a dedicated HandlerThread. init posts a
 * check that waits for the cached conversation list to stop growing. It then splits the user ids
 * into batches of 30 and requests them one at a time, and each callback posts the next request.
 * When the queue drains, the run is marked successful, and later update calls can refresh single
 * users. Results are stored as JSON under KEY_CONVERSATION_BASE_INFO keyed by user id and read
 * back by getConversationInfo, while quit tears down the thread and resets state so init can start
 * a new run.
 */
package com.tencent.imsdk.conversation

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.callenia.baselibrary.bean.EventUpdateConversation
import com.callenia.baselibrary.bean.IntimacyInfoRespond
import com.callenia.baselibrary.bean.IntimacyLevelInfo
import com.callenia.baselibrary.event.EventUnReplyView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.data.HomePageData

object ConversationInitHelper {
    val tag = "ConversationInitHelper_"

    /**
     * Set by init and cleared only by quitConversation on the worker thread, so a second init
     * before the quit message runs is ignored.
     */
    var hasInit: AtomicBoolean = AtomicBoolean(false)
    val gson = Gson()
    /**
     * Becomes true only after every batch has been requested; update does nothing until then.
     */
    private var isInitSuccess = AtomicBoolean(false)

    /**
     * Cache size seen by the previous check, used to tell whether the cache is still growing.
     */
    private var lastCacheSize: Int = 0
    /**
     * Queue of id batches, filled by checkConversation and consumed from the front by
     * requestConversation on the worker thread.
     */
    private val userList = mutableListOf<MutableList<String>>()
    var handler: Handler? = null
    private var threadTask: HandlerThread? = null

    /**
     * These event instances are shared, mutated and reposted on each update rather than created
     * per post.
     */
    val unReplyEvent = EventUnReplyView()
    val eventConversation = EventUpdateConversation("")
    private const val MSG_CHECK = 1
    private const val MSG_REQUEST = 2
    private const val MSG_UPDATE = 3
    private const val MSG_QUIT = 4

    fun init() {
        if (hasInit.get()) {
            return
        }
        LogUtil.print(tag + "初始化 send")
        // Clears leftovers from an earlier run before the new check fills the queue.
        userList.clear()
        hasInit.set(true)
        isInitSuccess.set(false)
        initThreadTask()
        // The check runs on the worker thread, and every later step of the run is chained from
        // there by messages.
        handler?.sendEmptyMessage(MSG_CHECK)
    }

    fun update(userId: List<String>) {
        // Updates that arrive before the initial batch run completes are dropped, not queued.
        if (!isInitSuccess.get()) {
            return
        }
        initThreadTask()
        val message =
            Message()
        message.what = MSG_UPDATE
        message.obj = userId
        LogUtil.print(tag + "addTask send")
        handler?.sendMessageDelayed(message, 0)
    }

    fun quit() {
        // Creates the thread if needed so the quit message has a looper to run on; the teardown
        // itself happens in quitConversation.
        initThreadTask()
        handler?.sendEmptyMessage(MSG_QUIT)
    }

    private fun initThreadTask() {
        // The running thread is reused; a fresh one is created only after quitConversation sets
        // threadTask to null.
        if (threadTask != null) {
            return
        }

        threadTask = HandlerThread("ConversationInitTask")
        threadTask?.start()
        // getLooper blocks until the just-started thread has prepared its looper, so the non-null
        // assertion holds after start.
        handler = object : Handler(threadTask?.looper!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag + "receive:" + msg.what)
                when (msg.what) {
                    MSG_CHECK -> {
                        LogUtil.print(tag + "receive check")
                        checkConversation()
                    }
                    MSG_REQUEST -> {
                        LogUtil.print(tag + "receive request")
                        requestConversation()
                    }
                    MSG_UPDATE -> {
                        msg.obj?.let {
                            updateConversation(it as List<String>)
                        }
                    }
                    MSG_QUIT -> {
                        LogUtil.print(tag + "receive quit")
                        quitConversation()
                    }
                }
            }
        }
    }

    private fun checkConversation() {
        val list = ConversationDataHelper.getCacheData()
        // With no cached conversations the run ends through quit, so isInitSuccess stays false and
        // update stays disabled until a later init.
        if (list.isEmpty()) {
            quit()
            return
        }

        val targetList = CopyOnWriteArrayList<IMConversation>()
        targetList.addAll(list)

        val cacheSize = targetList.size
        // Polls every second until the size stops growing: 50 on the first check (above 0)
        // schedules a recheck, and 50 again on the next check is not greater, so batching
        // proceeds.
        if (cacheSize > lastCacheSize) {
            lastCacheSize = cacheSize
            handler?.sendEmptyMessageDelayed(MSG_CHECK, 1000)
            LogUtil.print(tag, "${tag}check second")
            return
        } else {
            lastCacheSize = cacheSize
        }
        LogUtil.print(tag, "${tag}当前初始化分批量打包数据 用户总量:${cacheSize}")

        var temps = arrayListOf<String>()
        targetList.forEach {
            if (it == null) {
                return@forEach
            }
            val targetId = it.c2cUserID
            val numericId = AppUtils.toLong(targetId)
            // Ids that AppUtils.toLong turns into 0 are skipped and never requested.
            if (numericId == 0L) {
                return@forEach
            }
            temps.add(targetId)
            // Batches hold 30 ids, so 65 valid ids become batches of 30, 30 and 5, with the last
            // one added after the loop.
            if (temps.size >= 30) {
                userList.addAll(listOf(temps))
                temps = arrayListOf()
                LogUtil.print(tag, "当前初始化分批量打包数据：${userList.size}")
            }
        }

        if (temps.isNotEmpty()) {
            userList.addAll(listOf(temps))
        }

        LogUtil.print(tag, "${tag}当前初始化分批量打包数据 request send:${userList.size}")
        handler?.sendEmptyMessage(MSG_REQUEST)
    }

    private fun requestConversation() {
        // An empty queue means every batch has been sent, which completes the run and starts
        // ConFilterUnAvailable.
        if (userList.isEmpty()) {
            LogUtil.print(tag, "${tag}request finish")
            isInitSuccess.set(true)
            ConFilterUnAvailable.init()
            return
        }

        // The batch is removed before its request, so a retry after a failure takes whichever
        // batch is now first.
        val batch = userList[0]
        userList.removeAt(0)
        LogUtil.print(tag, "${tag}request start:")
        LogUtil.print(tag, "当前初始化分批量打包数据：request size:${batch.size}")
        // Callbacks post to the handler captured here rather than to the field, which quit sets to
        // null.
        val requestHandler = handler
        HomePageData?.presenter?.requestConversationBaseInfo(
            batch,
            object : RequestDataBack {
                override fun onFail(msg: String?, code: Int, customData: Any?, customIndex: Int) {
                    LogUtil.print(tag, "${tag}request fail")
                    // After quit, the looper of this run's handler has stopped and this post does nothing.
                    requestHandler?.sendEmptyMessageDelayed(MSG_REQUEST, 3000)
                }

                override fun onSuccess(
                    resultData: Any?, msg: String?, tips: String?, code: Int,
                    result: Int?, customData: Any?, customIndex: Int
                ) {
                    LogUtil.print(tag, "${tag}request success:${resultData}")
                    LogUtil.d(tag, "当前的会话基本信息逻辑：${resultData}")
                    LogUtil.print(tag, "当前初始化分批量打包数据：result")
                    if (resultData == null) {
                        LogUtil.print(tag + "request success next 1")
                        // A null result still advances to the next batch.
                        requestHandler?.sendEmptyMessage(MSG_REQUEST)
                        return
                    }
                    if (resultData is IntimacyInfoRespond) {
                        if (resultData.a.isNotEmpty()) {
                            for (p in resultData.a) {
                                val json = gson.toJson(p)
                                // Each entry is stored as JSON keyed by its a field, the same key
                                // getConversationInfo reads by user id.
                                SpUtils2.putString(
                                    SpKey.KEY_CONVERSATION_BASE_INFO,
                                    p.a,
                                    json
                                )
                            }
                        }
                    }

                    LogUtil.print(tag, "${tag}request success next 2")
                    requestHandler?.sendEmptyMessage(MSG_REQUEST)
                }
            }
        )
    }

    private fun updateConversation(userId: List<String>) {
        HomePageData?.presenter?.requestConversationBaseInfo(
            userId.map {
                if (it.contains("c2c_")) {
                    it.replace("c2c_", "")
                } else {
                    it
                }
            }.toMutableList(),
            object : RequestDataBack {
                // A failed update is only logged and not retried.
                override fun onFail(msg: String?, code: Int, customData: Any?, customIndex: Int) {
                    LogUtil.print("${tag}updateConversation 失败")
                }

                override fun onSuccess(
                    resultData: Any?, msg: String?, tips: String?, code: Int,
                    result: Int?,
                    customData: Any?, customIndex: Int
                ) {
                    LogUtil.print("${tag}updateConversation onSuccess")
                    if (resultData == null) {
                        LogUtil.print("${tag}updateConversation ")
                        return
                    }
                    if (resultData is IntimacyInfoRespond) {
                        if (resultData.a.isNotEmpty()) {
                            for (p in resultData.a) {
                                val json = gson.toJson(p)
                                SpUtils2.putString(
                                    SpKey.KEY_CONVERSATION_BASE_INFO,
                                    p.a,
                                    json
                                )
                                LogUtil.print("${tag}当前的会话基本信息逻辑 发送")
                            }
                        }
                        // The unreply flag from b is posted even when the result list a is empty.
                        unReplyEvent.isShowView = resultData.b
                        EventBus.getDefault()
                            .post(unReplyEvent)
                        LogUtil.print("${tag}当前的会话基本信息逻辑 刷新会话信息")
                        if (resultData.a.isNotEmpty()) {
                            // Only the first returned user's id is announced, converted back to a
                            // string.
                            eventConversation.a = AppUtils.longToStr(resultData.a[0].a)
                            EventBus.getDefault().post(eventConversation)
                        }
                    }
                }
            })
    }

    fun getConversationInfo(userId: Long): IntimacyLevelInfo? {
        try {
            // Returns null when nothing is stored, when the stored string is empty, or when
            // parsing throws.
            val json = SpUtils2.getString(SpKey.KEY_CONVERSATION_BASE_INFO, userId, "")
            if (!json.isNullOrEmpty()) {
                return gson.fromJson(
                    json,
                    IntimacyLevelInfo::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private fun quitConversation() {
        // Resetting both flags and the queue lets a following init start a full new run.
        hasInit.set(false)
        isInitSuccess.set(false)
        // quitSafely still delivers messages that are already due but drops delayed ones, such as
        // a pending check or a 3-second retry.
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        lastCacheSize = 0
        userList.clear()
    }
}
