/*
 * Shows the family or banner entry as a MultiItemEntity for a multi-type list.
 */
package com.callenia.baselibrary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.squareup.moshi.Json

/**
 * 家族广场列表项，type 0 家族 1 banner
 */
data class FamilyPlazaInfo(
    @Json(name = "a") val a: FamilyTabInfo?,
    @Json(name = "b") val b: List<banner>?,
    @Json(name = "type") val type: Int
) : MultiItemEntity {
    /**
     * Returns the server-sent type unchanged, so the adapter chooses the layout straight from the
     * JSON.
     */
    override val itemType: Int get() = type
}
