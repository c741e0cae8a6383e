package com.daltavia.pins_upload.callback

/**
 * Result of one file upload to Oss.
 */
interface UploadListener {

    fun uploadSuccess(fileName: String, type: Int)

    fun uploadFail(errorCode: String, errorMsg: String)

    fun uploadProgress(progress: Long, max: Long)
}
