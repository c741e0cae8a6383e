/*
 * Request body for one page of a tab's online users, built by FateUserListViewModel; Gson writes
 * the fields under the one-letter keys from SerializedName, and Parcelize makes it a Parcelable.
 */
package com.daltavia.module_fate.repository.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FateOnlineUserReq(
    /**
     * 用户ID
     */
    @field:SerializedName("a")
    private val userId: Long,

    /**
     * tabId
     */
    @field:SerializedName("b")
    private val tableId: Int,

    /**
     * 当前请求的页码
     */
    @field:SerializedName("c")
    private val page: Int,

    /**
     * 过滤标签列表
     */
    @field:SerializedName("d")
    private var filterList: List<Int>?,

    /**
     * 是否为刷新动作
     */
    @field:SerializedName("e")
    private val isRefresh: Boolean,
): Parcelable
