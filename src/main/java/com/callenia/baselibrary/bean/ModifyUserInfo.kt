package com.callenia.baselibrary.bean

/**
 * 编辑用户信息请求。No caller builds it or reads a member, so it carries none.
 */
class ModifyUserInfo
