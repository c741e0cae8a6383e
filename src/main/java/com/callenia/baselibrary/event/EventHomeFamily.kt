package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.FamilyTabInfo

/**
 * 首页家族
 */
data class EventHomeFamily(val info: FamilyTabInfo?)
