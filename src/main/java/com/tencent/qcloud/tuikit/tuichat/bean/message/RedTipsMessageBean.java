/*
 * Parses a red packet tip message's UTF-8 JSON custom data with Gson into a
 * CommonNewCustomImMsgBean holding RedTipsInfoDataV3. data is assigned only when parsing succeeds
 * and the body is not null, so a null from getData means there is nothing to show.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean;
import com.callenia.baselibrary.bean.RedTipsInfoDataV3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

/**
 * 家族红包提示消息
 */
public class RedTipsMessageBean extends TUIMessageBean {
    private CommonNewCustomImMsgBean<RedTipsInfoDataV3> data;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Returns early, leaving data unchanged, when there is no custom element or no data.
        if (v2TIMMessage.getCustomElem() == null || v2TIMMessage.getCustomElem().getData() == null) return;
        String customData = new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            // The TypeToken keeps the type argument, which a plain class literal would lose to
            // erasure, so the body is built as RedTipsInfoDataV3.
            CommonNewCustomImMsgBean<RedTipsInfoDataV3> bean = new Gson().fromJson(customData, new TypeToken<CommonNewCustomImMsgBean<RedTipsInfoDataV3>>() {}.getType());
            // 没有消息内容的不展示
            if (bean != null && bean.getBody() != null) data = bean;
        } catch (Exception e) {
            // A parse failure is printed and swallowed, so data keeps its earlier value.
            e.printStackTrace();
        }
    }

    public CommonNewCustomImMsgBean<RedTipsInfoDataV3> getData() {
        return data;
    }
}
