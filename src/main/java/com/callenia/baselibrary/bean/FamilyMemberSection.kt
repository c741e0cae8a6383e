/*
 * Puts a header title or a single FamilyMemberItem into one SectionEntity type, so a sectioned
 * adapter can list both together.
 */
package com.callenia.baselibrary.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 家族成员列表的分组项：标题头或一个成员
 */
data class FamilyMemberSection(
    override val isHeader: Boolean,
    val header: String,
    val member: FamilyMemberItem?
) : SectionEntity {
    constructor(header: String) : this(true, header, null)
    /**
     * Member rows set an empty header string.
     */
    constructor(member: FamilyMemberItem) : this(false, "", member)
}
