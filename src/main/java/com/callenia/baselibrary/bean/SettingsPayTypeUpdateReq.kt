package com.callenia.baselibrary.bean

/**
 * 付费类型设置请求。Built by the pay-type adapter, which no file holds; no caller reads a member, so it carries none.
 */
class SettingsPayTypeUpdateReq
