package com.callenia.baselibrary.event

/**
 * 没有订单
 */
class NoOrderEve
