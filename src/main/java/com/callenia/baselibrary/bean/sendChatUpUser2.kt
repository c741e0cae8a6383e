package com.callenia.baselibrary.bean

/**
 * 男号一键搭讪请求。No caller builds it or reads a member, so it carries none.
 */
class sendChatUpUser2
