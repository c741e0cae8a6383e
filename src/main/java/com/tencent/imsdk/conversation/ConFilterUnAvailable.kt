/*
 * Deletes stale, zero-intimacy conversations from the cached conversation list in one background
 * pass, when the feature is enabled and enough time has passed since the last run. It reports the
 * result through EventBus: ConversationFilterEvent(1) after a successful cleanup, and
 * ConversationFilterEvent(2) in the other paths shown. init checks the settings and records the
 * run time, then starts a HandlerThread. That thread's handler scans the cache and collects
 * ConversationKeys into a shared set. deleteConversation drains the set in batches, and each
 * successful batch posts message 2 back to the handler until the set is empty. quit stops the
 * thread and clears the handler and all shared sets.
 */
package com.tencent.imsdk.conversation

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.tencent.imsdk.ConShowChatIconHelper
import com.tencent.imsdk.common.IMCallback
import com.tencent.imsdk.v2.V2TIMCallback
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.ConversationFilterEvent
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.HomeInit

object ConFilterUnAvailable {
    private const val tag = "ConFilterUnAvailable_"
    private var threadTask: HandlerThread? = null
    /**
     * Only lists longer than 20 are scanned, and marking stops once the unmarked count would fall
     * to 20. For example, with 25 cached conversations at most 5 are marked.
     */
    private const val limitMin = 20
    var handler: Handler? = null
    /**
     * In this code it is only logged and reset to 0 by quit.
     */
    var lastCacheSize = 0
    /**
     * Its size counts against limitMin during a scan.
     */
    private var filterUserIdMap: HashSet<Long>? = null //需要执行过滤的用户
    /**
     * Users kept for positive intimacy or a recent last message, so each is evaluated once per
     * pass.
     */
    private var unFilterUserIdMap: HashSet<Long>? = null //不需要执行过滤的用户
    /**
     * deleteConversation removes keys as it batches them, and an empty set after a successful
     * batch ends the pass.
     */
    private var filterConversationKeyMap: HashSet<ConversationKey>? = null

    /**
     * Set true on the first call; quit leaves it set, so later init calls return at once.
     */
    var hasInit = AtomicBoolean(false)
    /**
     * A conversation whose last message is newer than this many seconds is kept.
     */
    private var expireTime: Long = 0 //距离上次访问时间 秒
    /**
     * Filled with the notice text only after the final batch is deleted successfully.
     */
    var cleanMsg: String = ""
    /**
     * Reset at the start of each scan and set when a candidate has no info from
     * ConversationInitHelper; that conversation is skipped rather than deleted.
     */
    public var hasNoIntimacy = false

    fun init() {
        if (hasInit.get()) {
            return
        }
        LogUtil.print(tag + "init")
        hasInit.set(true)
        // Every early return still initialises ConShowChatIconHelper and posts event 2, so
        // listeners learn that no cleanup will happen.
        if (!HomeInit.cleanMsgState()) {
            LogUtil.print(tag + "close")
            //关闭
            ConShowChatIconHelper.init()
            EventBus.getDefault().post(ConversationFilterEvent(2))
            return
        }
        // Minimum seconds between runs, compared against elapsedSeconds below; zero or negative
        // disables the feature.
        val time = AppInit.getExecuteCleanMsgInterval()
        LogUtil.print(tag + "execute time:" + time)
        if (time <= 0) {
            ConShowChatIconHelper.init()
            EventBus.getDefault().post(ConversationFilterEvent(2))
            return //关闭功能
        }
        expireTime = AppInit.getCleanMsgInterval()
        LogUtil.print(tag + "message time:" + expireTime)
        if (expireTime == 0L) {
            ConShowChatIconHelper.init()
            EventBus.getDefault().post(ConversationFilterEvent(2))
            return //关闭功能
        }
        val lastTime = SpUtils2.getLong(SpKey.KEY_CLEAN_MSG_TIME, 0)
        // A stored 0 means no run has been recorded, so the first call proceeds. With time 3600
        // and a run 600 seconds ago, 600 <= 3600 and the pass is skipped.
        if (lastTime != 0L) {
            val elapsedSeconds = (System.currentTimeMillis() - lastTime) / 1000
            LogUtil.print(tag + "距离上次执行间隔:" + elapsedSeconds)
            // Runs at most once per executeCleanMsgInterval seconds; elapsedSeconds counts the
            // seconds since the last recorded run.
            if (elapsedSeconds <= time) {
                EventBus.getDefault().post(ConversationFilterEvent(2))
                ConShowChatIconHelper.init()
                return
            }
        }
        //时间间隔记录
        SpUtils2.putLong(SpKey.KEY_CLEAN_MSG_TIME, System.currentTimeMillis())
        // The time is saved before the scan, so an empty or failed pass still counts as a run. A
        // thread left from an earlier pass prevents a new one and posts event 2.
        if (threadTask == null && handler == null) {
            initThreadTask()
            LogUtil.print(tag + "需要过滤未回复的用户 发送")
            // Any what other than 2 runs the full scan on the worker thread, while
            // ConShowChatIconHelper.init continues on the calling thread.
            handler?.sendEmptyMessageDelayed(0, 0)
            ConShowChatIconHelper.init()
        } else {
            LogUtil.print(tag + "task!=null")
            EventBus.getDefault().post(ConversationFilterEvent(2))
        }
    }

    private fun initThreadTask() {
        threadTask = HandlerThread("ConFilterUnAvailableTask")
        threadTask!!.start()
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Message 2 comes from startDelete's success callback and deletes the next batch
                // without rescanning.
                if (msg.what == 2) {
                    deleteConversation()
                    return
                }
                hasNoIntimacy = false
                LogUtil.print(tag + "需要过滤未回复的用户 接收")
                //1 获取会话总数
                val list = CopyOnWriteArrayList<IMConversation>()
                val cacheData = ConversationDataHelper.getCacheData()
                if (cacheData.size == 0) {
                    EventBus.getDefault().post(ConversationFilterEvent(2))
                    quit()
                    return
                }
                list.addAll(cacheData)
                val size = list.size
                // For 20 or fewer conversations the loop is skipped and deleteConversation finds a
                // null set, posting event 2.
                if (size > limitMin) {
                    //长度够长才有比较的必要
                    for (conversation in list) {
                        // Null, pinned and unparsable (0) user IDs are skipped without being
                        // recorded.
                        val c = conversation.conversation ?: continue
                        if (c.isPinned) continue //置顶跳过
                        val userId = AppUtils.toLong(c.userID)
                        if (userId == 0L) continue
                        if (filterUserIdMap == null) filterUserIdMap = HashSet()
                        if (unFilterUserIdMap == null) unFilterUserIdMap = HashSet()
                        if (unFilterUserIdMap!!.contains(userId)) continue //不需要过滤
                        if (filterUserIdMap!!.contains(userId)) continue
                        // The order is: positive intimacyNum keeps the user, then the limitMin
                        // check, then a recent last message keeps the user, then missing info
                        // skips. Only info with b equal to 0 marks the user.
                        if (conversation.intimacyNum > 0) { //亲密度大于0
                            unFilterUserIdMap?.add(userId)
                            continue
                        }
                        if (size - filterUserIdMap!!.size <= limitMin) {
                            LogUtil.print(tag + "小于指定会话大小")
                            break
                        } //直接跳过过滤
                        val lastMessage = c.lastMessage
                        if (lastMessage != null) {
                            val timestamp = lastMessage.timestamp
                            // The timestamp is in seconds. With expireTime 86400 and a last
                            // message 3600 seconds old, 3600 < 86400 and the user is kept.
                            if (System.currentTimeMillis() / 1000 - timestamp < expireTime) {
                                unFilterUserIdMap?.add(userId)
                                continue //直接跳过
                            }
                        }
                        val info = ConversationInitHelper.getConversationInfo(userId)
                        if (info == null) {
                            hasNoIntimacy = true
                            LogUtil.print(tag + "没有更新亲密度信息:" + c.showName)
                            continue
                        }
                        LogUtil.print(tag + "当前用户亲密度" + c.showName + "_" + info.b)
                        if (info.b != 0L) continue
                        LogUtil.print(tag + "需要过滤未回复的用户：" + c.showName + "_" + c.userID)
                        filterUserIdMap!!.add(userId)
                        if (filterConversationKeyMap == null) filterConversationKeyMap =
                            HashSet()
                        val conversation1 = conversation.conversation
                        if (conversation1 != null) {
                            val conversationID = conversation1.conversationID
                            if (!TextUtils.isEmpty(conversationID)) {
                                // A conversation with an empty ID is still counted as marked but
                                // gets no key, so it is not deleted.
                                val conversationKey = getConversationKey(conversationID)
                                filterConversationKeyMap!!.add(conversationKey)
                            }
                        }
                    }
                }
                LogUtil.print(tag + "需要过滤未回复的用户 轮询校验结束：_" + lastCacheSize + "_" + list.size)
                LogUtil.print(tag + "需要过滤未回复的用户 任务结束")
                if (filterConversationKeyMap != null) {
                    LogUtil.print(tag + "需要过滤未回复的用户 删除的数据大小：" + filterConversationKeyMap!!.size)
                }
                // Called even when nothing was marked; the null or empty set then ends the pass
                // with event 2.
                deleteConversation()
            }
        }
    }

    fun quit() {
        // quitSafely lets messages already due finish and drops later ones. Clearing handler turns
        // later handler?.send calls into no-ops.
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        lastCacheSize = 0
        filterUserIdMap?.clear()
        unFilterUserIdMap?.clear()
        filterConversationKeyMap?.clear()
        filterUserIdMap = null
        unFilterUserIdMap = null
        filterConversationKeyMap = null
    }

    /**
     * Each key is removed from the set as it is batched, so the set's size tells the success
     * callback how many keys remain.
     */
    private fun deleteConversation() {
        if (filterConversationKeyMap == null) {
            LogUtil.print(tag + "无过滤用户 null")
            EventBus.getDefault().post(ConversationFilterEvent(2))
            quit()
            return
        }
        if (filterConversationKeyMap!!.size == 0) {
            LogUtil.print(tag + "无过滤用户 size=0")
            EventBus.getDefault().post(ConversationFilterEvent(2))
            quit()
            return
        }
        val dataList = ArrayList<ConversationKey>()
        val map = ArrayList(filterConversationKeyMap!!)
        for (key in map) {
            dataList.add(key)
            filterConversationKeyMap?.remove(key)
            // The break comes after the add, so a batch holds up to 51 keys. For example, 120 keys
            // go out as batches of 51, 51 and 18.
            if (dataList.size > 50)
                break
        }
        startDelete(dataList)
    }

    private fun startDelete(dataList: List<ConversationKey>) {
        LogUtil.print(tag + "准备删除：" + dataList.size)
        val pinnedBack = object : V2TIMCallback {
            // An empty set means this was the last batch; otherwise the next batch is queued on
            // the worker thread through message 2.
            override fun onSuccess() {
                if (filterConversationKeyMap!!.size == 0) {
                    LogUtil.print(tag + "删除成功")
                    cleanMsg = "已帮您清理无效消息"
                    quit()
                    EventBus.getDefault().post(ConversationFilterEvent(1))
                } else {
                    handler?.sendEmptyMessage(2)
                }
            }

            // Any failed batch ends the whole pass, and quit drops the remaining keys.
            override fun onError(i: Int, s: String?) {
                LogUtil.print(tag + "删除失败")
                quit()
                EventBus.getDefault().post(ConversationFilterEvent(2))
            }
        }
        // Wraps the V2TIMCallback so the SDK reports the result through it
        val pinnedImCallback =
            object : IMCallback<List<ConversationOperationResult>>(pinnedBack) {}
        ConversationManager.getInstance().deleteConversationList(
            dataList, true, pinnedImCallback)
    }

    /**
     * Splits the SDK-style ID on its prefix. "c2c_123" becomes type 1 with ID "123", and
     * "group_abc" becomes type 2 with ID "abc". A bare "c2c" or "group" keeps its type with an
     * empty ID, and any other prefix gives type 0.
     */
    fun getConversationKey(conversationID: String): ConversationKey {
        val conversationKey = ConversationKey()
        // Empty input returns the key with its default fields untouched.
        if (TextUtils.isEmpty(conversationID)) {
            return conversationKey
        }
        if (conversationID.indexOf("c2c_") == 0) {
            val id = conversationID.substring(4)
            conversationKey.conversationType = 1
            conversationKey.conversationID = id
        } else if (conversationID.indexOf("group_") == 0) {
            val id = conversationID.substring(6)
            conversationKey.conversationType = 2
            conversationKey.conversationID = id
        } else if (conversationID == "c2c") {
            conversationKey.conversationType = 1
            conversationKey.conversationID = ""
        } else if (conversationID == "group") {
            conversationKey.conversationType = 2
            conversationKey.conversationID = ""
        } else if (conversationID.isEmpty()) {
            conversationKey.conversationType = 3
            conversationKey.conversationID = ""
        } else {
            //未知信息
            conversationKey.conversationType = 0
            conversationKey.conversationID = ""
        }
        return conversationKey
    }


}
