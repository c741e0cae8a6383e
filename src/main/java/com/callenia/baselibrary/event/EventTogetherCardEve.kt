/*
 * Event payload holding a card's tag, type, URL, sender, peer and message identifiers.
 */
package com.callenia.baselibrary.event

data class EventTogetherCardEve(
        val tag: Int,
        val type: Int,
        val url: String,
        val sendId: Long,
        val otherId: Long,
        val msgSeq: String,
        val msgid: String
)
