/*
 * Constants naming the home pages, seven in the top tab row and four in the bottom row.
 */
package com.callenia.baselibrary.utils;

/**
 * 首页的页面：顶部tab和底部tab
 */
public enum HomePageIndex {
    // 首页顶部
    RECOMMEND,
    NEARBY,
    NEWCOMER_GIRL,
    NEWCOMER_BOY,
    VIDEO,
    HOME_HIGH_BEAUTY,
    ACTIVITY,
    // 底部
    FOUND,
    DYNAMIC,
    CHAT,
    MINE
}
