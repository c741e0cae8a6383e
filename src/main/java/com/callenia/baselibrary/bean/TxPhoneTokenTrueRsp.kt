/*
 * Moshi model holding a single optional String under the JSON key token.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TxPhoneTokenTrueRsp(
    @Json(name = "token") val token: String?
)
