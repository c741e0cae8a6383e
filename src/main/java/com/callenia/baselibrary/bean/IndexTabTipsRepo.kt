package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 首页弹窗信息：a 完善资料赚现金，b 一元任务，c 新人引导
 */
data class IndexTabTipsRepo(
    @Json(name = "a") val a: IndexTabCompleteInfoRepo?,
    @Json(name = "b") val b: IndexTabOneYuanRepo?,
    @Json(name = "c") val c: NewPeopleGuide?
) : Serializable {

    /**
     * 新人引导：a 任务列表，b 文字，c 按钮文字，d/e/f 跳转参数
     */
    data class NewPeopleGuide(
        @Json(name = "a") val a: List<NewPeopleTask>?,
        @Json(name = "b") val b: String?,
        @Json(name = "c") val c: String?,
        @Json(name = "d") val d: Int,
        @Json(name = "e") val e: String?,
        @Json(name = "f") val f: String?
    ) : Serializable

    /**
     * 新人任务：a 奖励，b 是否完成，c 任务
     */
    data class NewPeopleTask(
        @Json(name = "a") val a: String?,
        @Json(name = "b") val b: Boolean,
        @Json(name = "c") val c: String?
    ) : Serializable
}
