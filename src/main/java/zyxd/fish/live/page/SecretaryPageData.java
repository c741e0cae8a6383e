/*
 * Holds the secretary messages in one static final list that is filled in place, so the adapter
 * built over it sees each change once it is notified.
 */
package zyxd.fish.live.page;

import com.callenia.baselibrary.bean.SystemSecretaryRes;
import com.tencent.imsdk.conversation.SecretaryDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 小秘书页面的消息列表
 */
public class SecretaryPageData {

    private static final List<SystemSecretaryRes> dataList = new ArrayList<>();

    public static List<SystemSecretaryRes> getDataList() {
        return dataList;
    }

    public static void setAllRead() {
        SecretaryDataHelper.INSTANCE.allRead();
    }

    public static void recycle() {
        dataList.clear();
    }
}
