/*
 * Parses a family tip message's UTF-8 JSON custom data into TipsInfoV3 with Gson. data is set only
 * when parsing succeeds and the body is not null, so null from getData means there is nothing to
 * show.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.callenia.baselibrary.bean.TipsInfoV3;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

/**
 * 家族提示消息
 */
public class TipMessageBean extends TUIMessageBean {
    private TipsInfoV3 data;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // No custom element or no data returns at once with data unchanged.
        if (v2TIMMessage.getCustomElem() == null || v2TIMMessage.getCustomElem().getData() == null) return;
        String customData = new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            TipsInfoV3 bean = new Gson().fromJson(customData, TipsInfoV3.class);
            // 没有消息内容的不展示
            if (bean != null && bean.getBody() != null) data = bean;
        } catch (Exception e) {
            // Bad JSON is printed and swallowed, so data keeps its earlier value.
            e.printStackTrace();
        }
    }

    public TipsInfoV3 getData() {
        return data;
    }
}
