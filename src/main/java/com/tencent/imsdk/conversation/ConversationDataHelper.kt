/*
 * Keeps the conversation list in a companion-level cacheData shared by every instance, so paging,
 * sorting and removals made through one helper are seen by all. Only an instance built with a
 * ConversationFragment listens to the IM SDK. Its listener queues new and changed conversations
 * and flushes them unless the list is sliding. Every path that adds or updates conversations goes
 * through putConversation, then sortData, then notifyDataChanged. That last step rewrites the
 * adapter's list as head rows followed by conversations. release must be called to remove the
 * listener.
 */
package com.tencent.imsdk.conversation

import com.callenia.baselibrary.bean.switchImTabData
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.fragment.ConversationFragment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 会话列表数据：全部会话、两个分组会话（页面类型 "2"、"3"）和列表头部的系统会话；
 * 带会话列表页时，分页拉取单聊会话并刷新页面，滑动中收到的新会话和会话变化在停下后再加入
 */
class ConversationDataHelper(private val fragment: ConversationFragment? = null) {

    private val tag = "ConversationDataHelper_"
    /**
     * nextSeq and finished hold the paging cursor returned by the SDK; reset puts them back to the
     * start.
     */
    private var nextSeq = 0L
    private var finished = false
    private var showOfficial = true
    /**
     * Conversations reported while the list is being slid wait here until a flush that is either
     * forced or made while not sliding.
     */
    private val pendingAdd = CopyOnWriteArrayList<V2TIMConversation>()
    private val pendingUpdate = CopyOnWriteArrayList<V2TIMConversation>()

    private val listener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: List<V2TIMConversation>) {
            pendingAdd.addAll(conversationList)
            executeConversationAdd(false)
        }

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            pendingUpdate.addAll(conversationList)
            executeConversationUpdate(false)
        }
    }

    /**
     * Without a fragment nothing is registered, so such an instance only reads and edits the
     * shared cache.
     */
    init {
        if (fragment != null) {
            // 换了账号时清掉上一个账号的会话
            if (cacheOwner != CacheData.mUserId) cacheData.clear()
            cacheOwner = CacheData.mUserId
            V2TIMManager.getConversationManager().addConversationListener(listener)
        }
    }

    /**
     * Counts the head rows from the last notifyDataChanged; conversation positions in the adapter
     * are offset by this number.
     */
    val headViewCount: Int
        get() = headSystemList.size

    fun loadCacheData() {
        notifyDataChanged()
    }

    /**
     * 拉取下一页会话，拉完后不再请求
     */
    fun loadData() {
        // After the last page, a load-more only closes the footer.
        if (finished) {
            fragment?.refreshLayout?.finishLoadMore()
            return
        }
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    nextSeq = result.nextSeq
                    finished = result.isFinished
                    for (conversation in result.conversationList) {
                        putConversation(conversation)
                    }
                    sortData()
                    notifyDataChanged()
                    fragment?.refreshLayout?.finishLoadMore()
                    fragment?.showContent()
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.logLogic("${tag}会话列表拉取失败 code:$code desc:$desc")
                    fragment?.refreshLayout?.finishLoadMore()
                    fragment?.showError()
                }
            })
    }

    /**
     * Clears the paging cursor and the shared cache without touching the adapter. The next
     * loadData refills the cache from the first page.
     */
    fun reset() {
        nextSeq = 0
        finished = false
        cacheData.clear()
    }

    /**
     * 重建列表（头部行 + 会话）并刷新
     */
    fun notifyDataChanged() {
        // Needs a fragment with an adapter; otherwise the shared head list and the adapter stay as
        // they were.
        val adapter = fragment?.getAdapter() ?: return
        headSystemList.clear()
        if (showOfficial) {
            headSystemList.add(ConversationFraAdapter.HEAD_SYSTEM)
            if (SecretaryDataHelper.getConversation() != null) {
                headSystemList.add(ConversationFraAdapter.HEAD_SECRETARY)
            }
        }
        // With the official row shown and a secretary conversation present, the count is 2, so the
        // first conversation sits at adapter position 2.
        Constants.chatHeadCount = headSystemList.size
        adapter.data.clear()
        adapter.data.addAll(headSystemList)
        adapter.data.addAll(cacheData)
        adapter.notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        fragment?.getAdapter()?.notifyDataSetChanged()
    }

    fun removeItem(list: List<IMConversation>) {
        val ids = list.map { it.c2cUserID }
        // Matches by c2cUserID, so every cached conversation with any of those ids is dropped.
        cacheData.removeIf { ids.contains(it.c2cUserID) }
        notifyDataChanged()
    }

    fun removeOfficial() {
        showOfficial = false
        notifyDataChanged()
    }

    fun executeConversationAdd(force: Boolean) {
        // Skipped while the fragment reports sliding, unless forced. With no fragment the sliding
        // check is false and the flush goes ahead.
        if (pendingAdd.isEmpty() || (!force && fragment?.sliding == true)) return
        // The batch is copied and the queue emptied before posting, so the posted merge works on a
        // fixed list.
        val list = ArrayList(pendingAdd)
        pendingAdd.clear()
        ZyBaseAgent.HANDLER.post {
            list.forEach { putConversation(it) }
            sortData()
            notifyDataChanged()
        }
    }

    fun executeConversationUpdate(force: Boolean) {
        if (pendingUpdate.isEmpty() || (!force && fragment?.sliding == true)) return
        val list = ArrayList(pendingUpdate)
        pendingUpdate.clear()
        ZyBaseAgent.HANDLER.post {
            list.forEach { putConversation(it) }
            sortData()
            notifyDataChanged()
        }
    }

    /**
     * 从服务端重新取这些用户的会话
     */
    fun loadServiceData(userIds: List<String>) {
        for (userId in userIds) {
            // Makes one request per id with the c2c_ prefix. Each success re-sorts and rebuilds on
            // its own, and a failure is only logged.
            V2TIMManager.getConversationManager().getConversation("c2c_$userId",
                object : V2TIMValueCallback<V2TIMConversation> {
                    override fun onSuccess(result: V2TIMConversation?) {
                        result ?: return
                        putConversation(result)
                        sortData()
                        notifyDataChanged()
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtil.logLogic("${tag}会话获取失败 $userId code:$code")
                    }
                })
        }
    }

    fun checkConversationRefresh() {
        sortData()
        notifyDataChanged()
    }

    fun release() {
        V2TIMManager.getConversationManager().removeConversationListener(listener)
    }

    // 只收单聊的真实用户会话，已有的按用户 id 替换
    private fun putConversation(conversation: V2TIMConversation) {
        // Group conversations are skipped, as are ones whose userID AppUtils.toLong turns into 0.
        if (conversation.type != V2TIMConversation.V2TIM_C2C) return
        if (AppUtils.toLong(conversation.userID) == 0L) return
        val index = cacheData.indexOfFirst { it.c2cUserID == conversation.userID }
        // A known user is replaced in place and keeps its position until sortData; a new one is
        // appended.
        if (index >= 0) cacheData[index] = IMConversation(conversation) else cacheData.add(IMConversation(conversation))
    }

    // 置顶在前，其余按 orderKey 从大到小
    private fun sortData() {
        // For example, pinned A with orderKey 5, unpinned B with 9 and unpinned C with 7 sort as
        // A, B, C.
        val sorted = cacheData.sortedWith(compareByDescending<IMConversation> { it.isPinned }.thenByDescending { it.orderKey })
        cacheData.clear()
        cacheData.addAll(sorted)
    }
    companion object {
        //家族入口数据
        var familydata: switchImTabData.FamilyEntry? = null

        /**
         * Shared across all instances, so it outlives any single helper.
         */
        private val cacheData = CopyOnWriteArrayList<IMConversation>()
        // cacheData 所属的账号
        private var cacheOwner = 0L
        private val cacheData2 = CopyOnWriteArrayList<IMConversation>()
        private val cacheData3 = CopyOnWriteArrayList<IMConversation>()
        private val headSystemList = CopyOnWriteArrayList<Any>()

        /**
         * 全部会话的副本，调用方可以随意清空或改动
         */
        fun getCacheData(): MutableList<IMConversation> {
            return ArrayList(cacheData)
        }

        fun getCacheData2(): MutableList<IMConversation> {
            // Unlike getCacheData, this and getCacheData3 return the live shared list, so a
            // caller's changes reach every reader.
            return cacheData2
        }

        fun getCacheData3(): MutableList<IMConversation> {
            return cacheData3
        }

        fun getHeadSystemList(): MutableList<Any> {
            return headSystemList
        }

        /**
         * 第一个真实用户（用户 id 为数字）的会话，没有时返回 null
         */
        fun getFirstUserConversation(): IMConversation? {
            // Walks the list in its current sorted order, so a pinned user comes before the
            // others.
            for (conversation in cacheData) {
                if (AppUtils.toLong(conversation.c2cUserID) != 0L) {
                    return conversation
                }
            }
            return null
        }
    }
}
