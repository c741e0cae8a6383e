/*
 * Carries one page of tab users, with its page size, current page and total pages, mapped from
 * keys a to d.
 */
package com.daltavia.module_fate.bean

import com.google.gson.annotations.SerializedName

data class FateUserListBean(
    /**
     * 在线用户列表
     */
    @SerializedName("a")
    var data: List<FateUserBean>,

    /**
     * 每一页最大数量
     */
    @SerializedName("b")
    var pageSize: Int,

    /**
     * 目前页数
     */
    @SerializedName("c")
    var currPage: Int,

    /**
     * 总共页数
     */
    @SerializedName("d")
    var totalPage: Int
)
