package com.callenia.baselibrary.bean

/**
 * 上传认证资料返回。No caller reads a member, so it carries none.
 */
class refreshHello2
