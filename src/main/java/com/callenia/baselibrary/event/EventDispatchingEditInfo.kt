package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.PersonaRespond

/**
 * 分发编辑资料信息
 */
data class EventDispatchingEditInfo(
    val editInfo: EditUserDetailInfo,
    val personaInfo: PersonaRespond
)
