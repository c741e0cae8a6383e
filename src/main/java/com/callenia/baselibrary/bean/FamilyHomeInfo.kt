package com.callenia.baselibrary.bean

/**
 * 家族页面信息
 */
class FamilyHomeInfo
