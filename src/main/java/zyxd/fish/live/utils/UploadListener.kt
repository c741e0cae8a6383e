package zyxd.fish.live.utils

/**
 * Progress and result of one file upload to Oss.
 */
interface UploadListener {
    fun uploadSuccess(fileName: String, fileType: Int)
    fun uploadFail(errMsg: String)
    fun uploadProgress(uploadSize: Long, totalSize: Long)
}
