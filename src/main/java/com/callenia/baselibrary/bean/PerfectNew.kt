package com.callenia.baselibrary.bean

/**
 * 一步注册资料请求。No caller builds it or reads a member, so it carries none.
 */
class PerfectNew
