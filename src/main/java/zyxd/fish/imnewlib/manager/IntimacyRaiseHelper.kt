/*
 * Queues intimacy level-up notices from the IM SDK onto one background HandlerThread and shows a
 * dialog for the pair the user is chatting with or answering. init() loads up to maxCount cloud
 * messages from the "intimacy_service" conversation into dataMap, keeping one message per key and
 * deleting extra ones on the server. initSuccess turns true only after that load, and add() and
 * show() do nothing until then. Later notices go through addMessage(), which keeps the newer or
 * higher-level notice per key. showMessage() removes a shown notice from the map and from the
 * server before posting the dialog, and quit() tears down the thread and clears all state.
 */
package zyxd.fish.imnewlib.manager

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.callenia.baselibrary.bean.IntimacyItem
import com.callenia.baselibrary.bean.NotifyInfoBase
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import zyxd.fish.imnewlib.dialog.IntimacyRaiseDialog

object IntimacyRaiseHelper {
    private val tag = "IntimacyRaiseHelper_"
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    private val TASK_INIT = 1
    private val TASK_ADD = 2
    private val TASK_SHOW = 3
    private val TASK_DELETE = 4
    private val TASK_QUIt = 5
    /**
     * Created on the first parseData() call and reused afterwards.
     */
    private var gson: Gson? = null

    /**
     * Set before the init task is sent, so repeated init() calls queue only one load until quit()
     * or quitTask() clears it.
     */
    var hasInit = AtomicBoolean(false)
    /**
     * True only after a successful history load; a load error leaves it false, and since hasInit
     * stays true, no new load starts until quit().
     */
    var initSuccess = AtomicBoolean(false)
    /**
     * Page size for the single history request; notices beyond this count are not loaded.
     */
    private var maxCount = 200

    // 以两个用户 id 之和为键
    val dataMap = ConcurrentHashMap<Long, V2TIMMessage>()

    fun init() {
        if (hasInit.get()) {
            return
        }
        LogUtil.print("${tag}init")
        hasInit.set(true)
        initSuccess.set(false)
        initThreadTask()
        LogUtil.print("${tag}init send")
        handler?.sendEmptyMessage(TASK_INIT)
    }

    /**
     * Clears hasInit first so an init() called right after quit() is not skipped; its TASK_INIT
     * lands behind TASK_QUIt in the same queue.
     */
    fun quit() {
        hasInit.set(false)
        initThreadTask()
        handler?.sendEmptyMessage(TASK_QUIt)
    }

    /**
     * Drops the message while the initial load is pending or has failed; otherwise it is handed to
     * the worker thread in a Bundle, so addMessage() runs in order with the other tasks.
     */
    fun add(message: V2TIMMessage?) {
        message ?: return
        if (!initSuccess.get()) {
            return
        }
        LogUtil.d("${tag}升级的新的任务弹窗 add")
        initThreadTask()
        val msg = Message()
        val bundle = Bundle()
        bundle.putSerializable("raiseData", message)
        msg.data = bundle
        msg.what = TASK_ADD
        handler?.sendMessage(msg)
    }

    fun show(userId: Long) {
        if (!initSuccess.get()) {
            return
        }
        // Keys are the sum of both user ids: own id 1000 and partner 2345 give key 3345, the same
        // key that parseData() items get from leftId + rightId.
        val key = AppUtils.getUserId() + userId
        if (dataMap.containsKey(key)) {
            val message = dataMap[key] ?: return
            show(message)
        }
    }

    /**
     * Reached from show(userId), including when addMessage() calls it on the worker thread; the
     * TASK_SHOW then runs after the current task finishes.
     */
    private fun show(message: V2TIMMessage) {
        initThreadTask()
        val msg = Message()
        val bundle = Bundle()
        bundle.putSerializable("raiseData", message)
        msg.data = bundle
        msg.what = TASK_SHOW
        handler?.sendMessage(msg)
    }

    fun delete(message: V2TIMMessage) {
    }

    /**
     * Creates the worker thread and handler only when none exist, so all tasks share one queue and
     * run one at a time in send order; after quitTask() sets threadTask to null, the next call
     * builds a fresh pair.
     */
    private fun initThreadTask() {
        if (threadTask != null) {
            return
        }
        threadTask = HandlerThread("IntimacyRaiseHelperTask").apply {
            start()
        }
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.d("${tag}receiver taskType:${msg.what}")
                // Only TASK_ADD and TASK_SHOW carry a message; for other tasks info is null and
                // unused.
                val message = msg.data.getSerializable("raiseData")
                val info = if (message is V2TIMMessage) message
                else null
                when (msg.what) {
                    TASK_INIT -> {
                        LogUtil.print("${tag}receiver init")
                        initData()
                    }

                    TASK_ADD -> {
                        LogUtil.print("${tag}receiver add")
                        info?.let { addMessage(it) }
                    }

                    TASK_SHOW -> {
                        LogUtil.print("${tag}receiver show")
                        info?.let { showMessage(it) }
                    }

                    TASK_DELETE -> {
                        LogUtil.print("${tag}receiver delete")
                    }

                    TASK_QUIt -> {
                        LogUtil.print("${tag}receiver quit")
                        quitTask()
                    }
                }
            }
        }
    }

    /**
     * Looper quit drops any tasks still queued; a pending init is sent again. All state is reset,
     * so the next init() builds a new thread and reloads from the server.
     */
    private fun quitTask() {
        // hasMessages() must be read before quit(), while the queue still holds the message.
        val pendingInit = handler?.hasMessages(TASK_INIT) == true
        threadTask?.quit()
        threadTask = null
        handler = null
        hasInit.set(false)
        initSuccess.set(false)
        dataMap.clear()
        // Clearing the callback makes any reply from an older history request fail the identity
        // check in onSuccess.
        localHistoryMsgCallback = null
        if (pendingInit) {
            init()
        }
    }

    private fun initData() {
        val option = V2TIMMessageListGetOption()
        // With lastMsg null the cloud query starts from the newest message in the conversation.
        option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        option.count = maxCount
        option.userID = "intimacy_service"
        option.lastMsg = null
        // One callback is reused until quitTask() clears it, so a reload creates a new object and
        // replies from earlier requests can be told apart.
        if (localHistoryMsgCallback == null) {
            localHistoryMsgCallback = object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messageList: List<V2TIMMessage>?) {
                    // Ignores a reply whose request was made before the last quitTask().
                    if (localHistoryMsgCallback !== this) {
                        return
                    }
                    // Rebuilt from scratch on each successful load. The first message parsed for a
                    // key wins, and any later message with the same key is queued for server
                    // deletion; two notices for key 3345 leave one in the map and delete the
                    // other.
                    dataMap.clear()
                    messageList?.let {
                        if (messageList.isNotEmpty()) {
                            LogUtil.d("${tag}init success：${messageList.size}")
                            val deleteMessageList = ArrayList<V2TIMMessage>()
                            messageList.forEach { item ->
                                val info = parseData(item)
                                if (info != null) {
                                    val key = info.leftId + info.rightId
                                    if (dataMap.containsKey(key)) {
                                        LogUtil.d("${tag}添加移除数据：$key")
                                        deleteMessageList.add(item)
                                    } else {
                                        LogUtil.d("${tag}添加数据：$key")
                                        dataMap[key] = item
                                    }
                                }
                            }
                            if (deleteMessageList.size > 0) {
                                LogUtil.d("${tag}删除数据：")
                                deleteMsgRemote(deleteMessageList)
                            }
                            LogUtil.d("${tag}当前的亲密度集合size:${dataMap.size}_${deleteMessageList.size}")
                        }
                    }
                    // Set even when the list is null or empty, so an empty conversation still
                    // enables add() and show().
                    initSuccess.set(true)
                }

                override fun onError(code: Int, desc: String) {
                    LogUtil.print("${tag}init：onError")
                }
            }
        }
        V2TIMManager.getMessageManager()
            .getHistoryMessageList(option, localHistoryMsgCallback)
    }

    private var localHistoryMsgCallback: V2TIMValueCallback<List<V2TIMMessage>>? = null

    /**
     * Runs on the worker thread. A new notice is dropped only when it is both lower in level and
     * older than the stored one. With a stored notice at level 3 and timestamp 100, a new level 2
     * at 90 is dropped, while a new level 4 at 120 replaces it. A same-level notice replaces it
     * without a server delete.
     */
    private fun addMessage(message: V2TIMMessage) {
        val info = parseData(message)
        info?.let {
            val key = it.leftId + it.rightId
            if (ConfigValue.isOpenLog) {
                LogUtil.d("${tag}升级的新的任务弹窗，添加：${key}_${parseData(message)}")
            }
            // A stored entry with a different level is deleted on the server. This happens after
            // the check below, so an entry kept in the map is not deleted.
            dataMap[key]?.let { tempMessage ->
                val oldInfo = parseData(tempMessage)
                oldInfo?.let { tempInfo ->
                    if (it.intimacyLevel < tempInfo.intimacyLevel && message.timestamp < tempMessage.timestamp) {
                        LogUtil.d("升级的新的任务弹窗 等级低的旧数据")
                        return
                    }
                    if (tempInfo.intimacyLevel != it.intimacyLevel) {
                        LogUtil.d("升级的新的任务弹窗 删除旧的等级低的数据")
                        val msgDeleteTemp = ArrayList<V2TIMMessage>()
                        msgDeleteTemp.add(tempMessage)
                        deleteMsgRemote(msgDeleteTemp)
                    }
                }
            }
            dataMap[key] = message
            // The notice stays stored even when the filters below stop it from showing, so
            // show(userId) can display it later.
            val activity = ZyBaseAgent.getActivity()
            if (AppUtils.isPageFinish(activity)) {
                LogUtil.d("${tag} filter 7")
                return
            }
            if (!showActivityList.contains(activity::class.java.simpleName)) {
                LogUtil.d("${tag} filter 8")
                return
            }
            val tempUserChatId = AppUtils.toLong(Constants.chatPageUserId)
            val tempAnswerId = AppUtils.toLong(Constants.answerUserId)
            val tempKey1 = AppUtils.getUserId() + tempUserChatId
            val tempKey2 = AppUtils.getUserId() + tempAnswerId
            // Only a pair with the current chat partner or answer partner is shown now; the chat
            // partner is checked first.
            if (key == tempKey1 || key == tempKey2) {
                if (it.leftId == tempUserChatId || it.rightId == tempUserChatId) {
                    show(tempUserChatId)
                } else if (it.leftId == tempAnswerId || it.rightId == tempAnswerId) {
                    show(tempAnswerId)
                }
            } else {
                dataMap[key] = message
                LogUtil.d("${tag} filter 9")
            }
        }
    }

    /**
     * Compared with the simple class name of ZyBaseAgent.getActivity(); only these three screens
     * can show the dialog.
     */
    private var showActivityList = ArrayList<String>().apply {
        add("CallActivity")
        add("AnswerActivity")
        add("IMNChatActivity")
    }

    /**
     * Runs on the worker thread and repeats the page checks, because the screen may have changed
     * since the notice was queued.
     */
    private fun showMessage(message: V2TIMMessage) {
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            LogUtil.d("${tag} filter 1")
            return
        }
        if (!showActivityList.contains(activity::class.java.simpleName)) {
            LogUtil.d("${tag} filter 2")
            return
        }
        val tempUserChatId = AppUtils.toLong(Constants.chatPageUserId)
        val tempAnswerId = AppUtils.toLong(Constants.answerUserId)
        // Both ids at 0 means neither a chat nor an answer screen has a partner set.
        if (tempUserChatId == 0L && tempAnswerId == 0L) {
            LogUtil.d("${tag} filter 3")
            return
        }
        val tempKey1 = AppUtils.getUserId() + tempUserChatId
        val tempKey2 = AppUtils.getUserId() + tempAnswerId
        val info = parseData(message)
        info?.let {
            val key = it.leftId + it.rightId
            // The key match alone is not enough, since different pairs can share a sum. With own
            // id 1000 and chat partner 2345, an item with ids 1000 and 2345 passes. One with ids
            // 1200 and 2145 also gives 3345 but fails the partner check.
            if (key == tempKey1 || key == tempKey2) {
                if (tempUserChatId != 0L && it.leftId != tempUserChatId && it.rightId != tempUserChatId) {
                    LogUtil.d("${tag} filter 5")
                    return
                } else if (tempUserChatId == 0L && tempAnswerId != 0L && it.leftId != tempAnswerId && it.rightId != tempAnswerId) {
                    LogUtil.d("${tag} filter 6")
                    return
                }
            } else {
                // A notice for another pair is kept for later, as in addMessage().
                dataMap[key] = message
                LogUtil.d("${tag} filter 4")
                return
            }
            // Removed locally so it is not shown again from this map, and once the server delete
            // succeeds a later load will not return it.
            dataMap.remove(key)
            val temp = ArrayList<V2TIMMessage>()
            temp.add(message)
            deleteMsgRemote(temp)
            if (ConfigValue.isOpenLog) {
                LogUtil.d("${tag}升级的新的任务弹窗，展示：${key}_${parseData(message)}")
            }
            // The dialog is built through ZyBaseAgent.HANDLER rather than on the worker thread.
            ZyBaseAgent.HANDLER.post {
                IntimacyRaiseDialog().check(activity, it)
            }
        }
    }

    /**
     * Unwraps the notice in two steps: the text content is parsed as NotifyInfoBase, then its body
     * is written back to JSON and parsed again as IntimacyItem. Empty content or any parse
     * exception gives null, and callers then skip the message.
     */
    private fun parseData(message: V2TIMMessage?): IntimacyItem? {
        message ?: return null
        val content =  AppUtils.getContent(message)
        LogUtil.d("${tag}parseData content:$content")
        if (TextUtils.isEmpty(content)) {
            return null
        }
        if (gson == null) {
            gson = Gson()
        }
        return try {
            val msg = gson!!.fromJson(content, NotifyInfoBase::class.java)
            val data = msg.body
            val dataJson = gson?.toJson(data)
            val item = gson!!.fromJson(dataJson, IntimacyItem::class.java)
            LogUtil.d("${tag}parseData:$item")
            item
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("${tag}Exception:${e.message}")
            null
        }
    }

    /**
     * Results are only logged; dataMap is not touched here, so callers update it themselves.
     */
    private fun deleteMsgRemote(message: List<V2TIMMessage>) {
        V2TIMManager.getMessageManager().deleteMessages(message, object : V2TIMCallback {
            override fun onSuccess() {
                LogUtil.print("${tag}success:deleteMsgRemote")
            }

            override fun onError(code: Int, desc: String) {
                LogUtil.print("${tag}onError:deleteMsgRemote")
            }
        })
    }
}
