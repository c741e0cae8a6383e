/*
 * Supplies conversation lists from the ConversationDataHelper caches. getConversationList returns
 * the first cache as it is, while getConversationList2 and getConversationList3 each combine
 * incoming data with their own cache and sort the combined list.
 */
package com.tencent.imsdk.conversation;

import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的会话列表管理
 */
public class NewConversationTask {
    private static String TAG = "会话列表信息：NewConversationTask2_";

    /*资源回收*/
    public static void recycle() {
        LogUtil.logLogic(TAG + "当前置顶的好友,数目" + "，回收资源");
    }

    /**
     * Logging out does the same as recycle.
     */
    public static void loginOut() {
        recycle();
    }

    public static List<IMConversation> getConversationList() {

        List<IMConversation> data = ConversationDataHelper.Companion.getCacheData();


        return data;
    }


    public static List<IMConversation> getConversationList2(ArrayList<IMConversation> v2Data) {

        List<IMConversation> cacheData2 = ConversationDataHelper.Companion.getCacheData2();

        //  数据更新
        List<IMConversation> data2 = ConversationUpdateHelper.deWeightData(v2Data, cacheData2);


        //  会话列表排序
        ConversationUtil.startSortConversation(data2, 1);

        return data2;
    }

    public static List<IMConversation> getConversationList3(ArrayList<IMConversation> v2Data) {

        List<IMConversation> cacheData3 = ConversationDataHelper.Companion.getCacheData3();

        //  数据更新
        List<IMConversation> data3 = ConversationUpdateHelper.deWeightData(v2Data, cacheData3);


        //  会话列表排序
        ConversationUtil.startSortConversation(data3, 1);

        return data3;
    }

    public static List<IMConversation> getUnReplyConversation() {
        return null;
    }


}
