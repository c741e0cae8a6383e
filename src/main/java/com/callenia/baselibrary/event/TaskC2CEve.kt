package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.c2cmsgData2

/**
 * 私聊任务
 */
data class TaskC2CEve(
    val data: c2cmsgData2?
)
