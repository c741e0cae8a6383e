package com.callenia.baselibrary.event

import com.callenia.baselibrary.em.FragTag

/**
 * 切换页面，按 tag 顺序逐级打开
 */
data class EventFraChange(
    val fraTagList: MutableList<FragTag>
)
