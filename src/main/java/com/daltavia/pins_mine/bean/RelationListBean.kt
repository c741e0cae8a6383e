/*
 * One follow-list page as Gson decodes it: users plus paging numbers, with an empty list and zeros
 * for absent keys.
 */
package com.daltavia.pins_mine.bean

import com.google.gson.annotations.SerializedName

data class RelationListBean(
    @SerializedName("a")
    val data: List<RelationBean> = listOf(),
    @SerializedName("b")
    val pageSize: Int = 0,
    @SerializedName("c")
    val currPage: Int = 0,
    @SerializedName("d")
    val totalPage: Int = 0
)
