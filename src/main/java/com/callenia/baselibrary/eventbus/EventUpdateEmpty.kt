package com.callenia.baselibrary.eventbus

import com.callenia.baselibrary.utils.UpdateEmptyPage

/**
 * 通知页面检查数据是否为空
 */
data class EventUpdateEmpty(
    val page: UpdateEmptyPage
)
