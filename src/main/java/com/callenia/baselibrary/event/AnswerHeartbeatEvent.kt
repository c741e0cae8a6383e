package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.AnswerHeartRsp

/**
 * 接听方心跳数据
 */
data class AnswerHeartbeatEvent(
    var data: AnswerHeartRsp?
)
