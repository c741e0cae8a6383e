/*
 * Merges conversation lists by c2cUserID. Without an existing list it collapses duplicates in the
 * incoming list; otherwise it appends to the existing list only the incoming conversations whose
 * id is missing and returns just those additions.
 */
package com.tencent.imsdk.conversation

import android.app.Activity
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMConversation
import java.util.ArrayList

object ConversationUpdateHelper {
    @JvmStatic
    fun deWeightData(oldList: ArrayList<IMConversation>?, list: List<IMConversation>): List<IMConversation>{
        try {
            if (oldList.isNullOrEmpty()) {
                val uniqueList= arrayListOf<IMConversation>()
                val map= hashMapOf<String, IMConversation>()
                // Later entries overwrite earlier ones with the same id, and the result follows
                // HashMap order, not input order.
                list.forEach {
                    val userId = it.c2cUserID
                    map[userId] = it
                }
                map.entries.forEach {
                    uniqueList.add(it.value)
                }
                LogUtil.e("deWeightData","map>>>>>>移除"+(list.size-map.size)+"条重复数据")
                return uniqueList
            }else{

                val newList = arrayListOf<IMConversation>()
                newList.addAll(list)

                val removeList = mutableListOf<IMConversation>()

                // For example, old [A] and incoming [A2, B], where A2 shares A's id, give old [A,
                // B] and return [B]; oldList is modified in place.
                oldList!!.forEach{oldConversation ->
                    newList.forEach { conversationitem ->
                        if (oldConversation.c2cUserID == conversationitem.c2cUserID){
                            //移除这个会话
                            removeList.add(conversationitem)
                        }
                    }
                }

                LogUtil.e("deWeightData","list>>>>>>移除"+removeList.size+"条重复数据")

                //去除重复的
                newList.removeAll(removeList.toSet())

                //将新的会话列表添加到老的列表中
                oldList.addAll( newList)

                return newList
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Reached only when an exception is caught, returning the incoming list unchanged.
        return list
    }

    fun update(activity: Activity, newDataList: List<V2TIMConversation>){
    }
}
