package com.callenia.baselibrary.event

/**
 * 互动回礼
 */
class EventReciprocal
