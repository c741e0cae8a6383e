package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 任务初始化数据：b 签到信息，c 每日任务，d 新手礼包，e 新手任务，j 是否有回归礼包，k、l 回归礼包信息
 */
data class TaskResponds(
    @Json(name = "b") val b: SignInfo?,
    @Json(name = "c") val c: TaskGroup?,
    @Json(name = "d") val d: VideoGiftPackInfo?,
    @Json(name = "e") val e: TaskGroup?,
    @Json(name = "j") val j: Boolean,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?
) {
    /**
     * 任务列表：b 任务
     */
    data class TaskGroup(
        @Json(name = "b") val b: MutableList<TaskInfo>
    )
}
