/*
 * Named banner and entrance positions. The constants carry no values of their own, only their
 * ordinals.
 */
package com.callenia.baselibrary.utils;

/**
 * 入口/banner所在的位置
 */
public enum BannerLocation {
    INIT,
    HOME_TOP,
    GIFT_BAG_ENTRANCE_HOME,
    DYNAMIC,
    ENERGY,
    CONVERSATION_TOP,
    CONVERSATION_BOTTOM_RIGHT,
    MINE,
    CHAT_PAGE_LEFT_BOTTOM_1,
    CHAT_PAGE_LEFT_BOTTOM_2,
    CHAT_PAGE_AD,
    DAILY_REWARDS_TASK,
    RECHARGE_PAGE
}
