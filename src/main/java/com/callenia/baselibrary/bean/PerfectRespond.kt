package com.callenia.baselibrary.bean

/**
 * 上传注册资料的结果。No caller reads a member, so it carries none.
 */
class PerfectRespond
