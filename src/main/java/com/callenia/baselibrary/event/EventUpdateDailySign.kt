package com.callenia.baselibrary.event

/**
 * 更新签到信息
 */
class EventUpdateDailySign
