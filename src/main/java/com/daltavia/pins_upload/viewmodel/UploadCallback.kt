package com.daltavia.pins_upload.viewmodel

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.daltavia.pins_upload.callback.UploadListener

/**
 * Hands the end of one Oss upload to its listener, on the main thread.
 */
internal class UploadCallback(
    private val listener: UploadListener?,
    private val fileName: String,
    private val uploadType: Int
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        mainHandler.post { listener?.uploadSuccess(fileName, uploadType) }
    }

    /**
     * A service error reports the server's error code; a client error (network, local file)
     * reports -1.
     */
    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        val errorCode = serviceException?.errorCode ?: "-1"
        val errorMsg = serviceException?.rawMessage ?: clientException?.message ?: ""
        mainHandler.post { listener?.uploadFail(errorCode, errorMsg) }
    }
}
