package com.callenia.baselibrary.bean

/**
 * 备注名校验请求。No caller builds it or reads a member, so it carries none.
 */
class RemarkNameRes
