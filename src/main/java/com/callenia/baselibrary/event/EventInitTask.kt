package com.callenia.baselibrary.event

import com.callenia.baselibrary.em.InitTaskType

/**
 * 初始化任务
 */
data class EventInitTask(
    val type: InitTaskType
)
