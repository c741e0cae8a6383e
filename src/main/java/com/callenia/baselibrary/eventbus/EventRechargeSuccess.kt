package com.callenia.baselibrary.eventbus

/**
 * 首充成功
 */
class EventRechargeSuccess
