package com.callenia.baselibrary.eventbus

import com.callenia.baselibrary.bean.FloatScreenInfo

/**
 * 飘屏
 */
data class EventFloatScreen(
    val floatInfo: FloatScreenInfo
)
