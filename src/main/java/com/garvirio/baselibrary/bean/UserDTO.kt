/*
 * Pairs a user id with a head image string; with no @Json, the keys are the property names.
 */
package com.garvirio.baselibrary.bean

data class UserDTO(val userId: Long,
                   val headImg: String)
