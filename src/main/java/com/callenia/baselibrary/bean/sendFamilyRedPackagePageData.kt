package com.callenia.baselibrary.bean

/**
 * 家族发红包页面数据。Only the red-packet dialog, which no file holds, reads it, so it carries no member.
 */
class sendFamilyRedPackagePageData
