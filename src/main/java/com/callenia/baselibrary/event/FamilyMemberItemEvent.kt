package com.callenia.baselibrary.event

import com.callenia.baselibrary.bean.FamilyMemberItem

/**
 * 选中的家族成员
 */
data class FamilyMemberItemEvent(
    val memberInfo: FamilyMemberItem
)
