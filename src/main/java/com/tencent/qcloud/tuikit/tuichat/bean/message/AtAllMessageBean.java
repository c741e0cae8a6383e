/*
 * Parses an @all message's custom data, decoded as UTF-8 JSON, into FamilyAtAllMsgData with Gson.
 * data is set only when parsing succeeds and the body is not null, so null from getData means the
 * message has nothing to show.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.callenia.baselibrary.bean.FamilyAtAllMsgData;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

/**
 * 家族艾特全体消息
 */
public class AtAllMessageBean extends TUIMessageBean {
    private FamilyAtAllMsgData data;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // With no custom element or data, data is left unchanged.
        if (v2TIMMessage.getCustomElem() == null || v2TIMMessage.getCustomElem().getData() == null) return;
        String customData = new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            FamilyAtAllMsgData bean = new Gson().fromJson(customData, FamilyAtAllMsgData.class);
            // 没有消息内容的不展示
            if (bean != null && bean.getBody() != null) data = bean;
        } catch (Exception e) {
            // Bad JSON is printed and swallowed, so data keeps its earlier value.
            e.printStackTrace();
        }
    }

    public FamilyAtAllMsgData getData() {
        return data;
    }
}
