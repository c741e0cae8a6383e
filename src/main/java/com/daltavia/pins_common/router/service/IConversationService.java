package com.daltavia.pins_common.router.service;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface IConversationService {

    /**
     * Both lookups return nothing directly. Results arrive through function1.
     */
    void getLastImMsg(List list, Function1 function1);

    String getLastMessage(V2TIMConversation conversation);

    void getRemarkName(List list, Function1 function1);
}
