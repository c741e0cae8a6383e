package com.callenia.baselibrary.event

/**
 * 红包提示点击
 */
data class openRedEve3(
    val taguserid: Long,
    val type: Int
)
