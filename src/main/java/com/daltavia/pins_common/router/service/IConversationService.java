/*
 * Declares conversation lookups for other modules. Two batch queries take user ids and answer
 * asynchronously with a map from each id to BasicsImUserInfo. A synchronous call returns a
 * conversation's last message as a string.
 */
package com.daltavia.pins_common.router.service;

import com.daltavia.pins_common.bean.BasicsImUserInfo;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IConversationService {

    /**
     * Both lookups return nothing directly. Results arrive through callBack.
     */
    void getLastImMsg(List<String> userIds, Function1<? super Map<String, BasicsImUserInfo>, Unit> callBack);

    String getLastMessage(V2TIMConversation conversation);

    void getRemarkName(List<String> userIds, Function1<? super Map<String, BasicsImUserInfo>, Unit> callBack);
}
