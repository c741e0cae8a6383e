package com.callenia.baselibrary.eventbus

/**
 * 页面消息类型
 */
enum class EventBusName {
    // 亲密度未读消息数
    UPDATE_HONEY_UN_READ
}
