/*
 * Request body serialized with Moshi; the @Json names fix the wire keys as userId, liveId and aid.
 */
package zyxd.fish.live.ui.activity

import com.squareup.moshi.Json

/**
 * 分享直播间给好友的请求：用户 ID、直播间 ID、好友 ID（aid）
 */
class UpdateLinkReq {
    @Json(name = "userId")
    var userId: Long = 0

    @Json(name = "liveId")
    var liveId: Int = 0

    @Json(name = "aid")
    var aid: String = ""
}
