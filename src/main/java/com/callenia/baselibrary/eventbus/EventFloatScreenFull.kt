package com.callenia.baselibrary.eventbus

/**
 * 飘屏已满
 */
class EventFloatScreenFull
