/*
 * Immutable record of a type string, a uid and a nullable SystemCMDUploadClientLogBody.
 */
package zyxd.fish.imnewlib.bean

data class SystemCMDUploadClientLog(
    val type: String,
    val uid: String,
    val body: SystemCMDUploadClientLogBody?
)
