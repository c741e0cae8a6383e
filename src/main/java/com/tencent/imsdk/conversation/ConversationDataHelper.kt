package com.tencent.imsdk.conversation

import com.callenia.baselibrary.bean.switchImTabData
import com.callenia.baselibrary.utils.AppUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 会话列表数据：全部会话、两个分组会话（页面类型 "2"、"3"）和列表头部的系统会话
 */
class ConversationDataHelper {
    companion object {
        //家族入口数据
        var familydata: switchImTabData.FamilyEntry? = null

        private val cacheData = CopyOnWriteArrayList<IMConversation>()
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
            for (conversation in cacheData) {
                if (AppUtils.toLong(conversation.c2cUserID) != 0L) {
                    return conversation
                }
            }
            return null
        }
    }
}
