/*
 * Names the two source pages: the calling side and the answering side.
 */
package com.callenia.baselibrary.event

/**
 * 神策埋点事件来源页面
 */
enum class ShenCeTrackType {
    CALL_ACTIVITY,
    ANSWER_ACTIVITY
}
