package com.callenia.baselibrary.event

/**
 * 家族广场tab点击
 */
data class FamilyPlazaTabClickEvent(
    val clickType: Int
)
