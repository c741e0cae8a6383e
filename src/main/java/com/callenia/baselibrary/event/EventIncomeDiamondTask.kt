package com.callenia.baselibrary.event

/**
 * 饭卡领取返回
 */
data class EventIncomeDiamondTask(val data: String?)
