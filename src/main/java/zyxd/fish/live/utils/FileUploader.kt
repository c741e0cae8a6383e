package zyxd.fish.live.utils

import android.app.Activity

/**
 * Uploads one file of the album and web pages to the file store, as UploadUtils does: the object
 * is named destPath + userId + "_" + fileName.
 */
object FileUploader {
    @JvmStatic
    fun upload(
        destPath: String, fileName: String, srcPath: String, fileType: Int,
        callback: UploadCallback, context: Activity, userId: Long
    ) {
        UploadUtils.upload(destPath, fileName, srcPath, fileType, callback, context, userId)
    }
}
