/*
 * Immutable record with a single integer day, used as SystemCMDUploadClientLog's body.
 */
package zyxd.fish.imnewlib.bean

data class SystemCMDUploadClientLogBody(
    val day: Int
)
