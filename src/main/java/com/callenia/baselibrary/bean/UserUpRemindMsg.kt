/*
 * Wraps a required UserUpRemindMsgBody under the JSON key body.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class UserUpRemindMsg(
    @Json(name = "body") val body: UserUpRemindMsgBody
)
