package com.callenia.baselibrary.bean

/**
 * 价格设置上报。Built by the price picker, which no file holds; no caller reads a member, so it carries none.
 */
class PriceSettingResult
