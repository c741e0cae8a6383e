/*
 * Four constants that name pages whose data gets an emptiness check.
 */
package com.callenia.baselibrary.utils;

/**
 * 需要检查数据是否为空的页面
 */
public enum UpdateEmptyPage {
    DYNAMIC_LIKE,
    DYNAMIC_LIKE_UPDATE,
    DYNAMIC_SQUARE,
    CHAT_CONVERSATION
}
