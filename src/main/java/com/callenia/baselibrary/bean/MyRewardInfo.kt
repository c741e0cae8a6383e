package com.callenia.baselibrary.bean

/**
 * 我的页面轮播任务。Only the banner adapter, which no file holds, reads it, so it carries no member.
 */
class MyRewardInfo
