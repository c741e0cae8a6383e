/*
 * Uploads a local file to Oss for a given user. uploadFile first looks for a cached OssConfigBean
 * keyed by user id. On a miss, getOssConfig requests the config inside launchOnHttp, caches a
 * non-null result and then continues into startUploadFile. startUploadFile builds an OSSClient
 * from the config's endpoint, the shared credential provider and the client configuration set up
 * in init, then starts an asynchronous put. Any failure before the put reaches the listener as
 * uploadFail with a code and a message.
 */
package com.daltavia.pins_upload.viewmodel

import android.util.ArrayMap
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.daltavia.frame.utils.ArmsUtils
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_common.base.BaseViewModel
import com.daltavia.pins_common.manager.GlobalAppConfigManager
import com.daltavia.pins_upload.bean.OssConfigBean
import com.daltavia.pins_upload.callback.UploadListener
import com.daltavia.pins_upload.repository.UploadRepository
import com.daltavia.pins_upload.repository.request.OssConfigReq

class GlobalFileUploadViewModel : BaseViewModel() {

    private val mRepository by lazy { UploadRepository() }
    private var ossClientConfig: ClientConfiguration
    /**
     * Filled only by successful config requests and never cleared here, so a user's first upload
     * costs one extra request and later uploads reuse the cached entry.
     */
    private val mUserOssConfigMap = ArrayMap<Long, OssConfigBean>()
    /**
     * Lazy, so the auth URL is built on first use from the Retrofit base URL at that moment; this
     * one provider is shared by every OSSClient the view model creates.
     */
    private val credentialProvider: OSSAuthCredentialsProvider by lazy { createCredentialProvider() }

    /**
     * Oss tokens come from the app server's auth address.
     */
    private fun createCredentialProvider() =
        OSSAuthCredentialsProvider(GlobalAppConfigManager.getRetrofit().baseUrl().toString() + "core/getDaltaviaOssAuth")

    /**
     * Set up once here and passed unchanged to each OSSClient built in startUploadFile.
     */
    init {
        ossClientConfig = ClientConfiguration()
        ossClientConfig.connectionTimeout = 15 * 1000 // 连接超时，15秒
        ossClientConfig.socketTimeout = 15 * 1000 // socket超时，15秒
        ossClientConfig.maxConcurrentRequest = 5 // 最大并发请求数，5个
        ossClientConfig.maxErrorRetry = 2 // 失败后最大重试次数，2次
    }

    /**
     * 将源文件上传到Oss server
     *
     * @param uploadType    上传类型
     * @param userId        用户id
     * @param destPath      oss远端目标路径
     * @param fileName      文件名
     * @param srcPath       源文件的绝对路径, eg. /mnt/sdcard/file01.jpg
     * @param listener      上传结果回调
     */
    fun uploadFile(
        uploadType: Int,
        userId: Long,
        destPath: String,
        fileName: String,
        srcPath: String,
        listener: UploadListener?
    ) {
        // A cache hit uploads at once; a miss defers the upload until the config request returns.
        val ossConfig = mUserOssConfigMap[userId]
        if (ossConfig != null) {
            startUploadFile(ossConfig, uploadType, userId, destPath, fileName, srcPath, listener)
        } else {
            getOssConfig(uploadType, userId, destPath, fileName, srcPath, listener)
        }
    }

    /**
     * 获取 Oss 配置
     */
    private fun getOssConfig(
        uploadType: Int,
        userId: Long,
        destPath: String,
        fileName: String,
        srcPath: String,
        listener: UploadListener?
    ) {
        launchOnHttp {
            val result = mRepository.requestOssConfig(OssConfigReq(userId))
            // A Success with null data and a Failure both end in uploadFail and leave the cache
            // untouched, so the next uploadFile for this user requests the config again.
            when (result) {
                is HttpResult.Success -> {
                    val data = result.data
                    if (data != null) {
                        // Cached before uploading, so later calls for this user skip the request
                        // even if this upload fails.
                        mUserOssConfigMap[userId] = data
                        startUploadFile(
                            data,
                            uploadType,
                            userId,
                            destPath,
                            fileName,
                            srcPath,
                            listener
                        )
                    } else {
                        listener?.uploadFail("-996", "获取getOssConfig为空")
                    }
                }
                is HttpResult.Failure -> {
                    listener?.uploadFail(result.errorCode.toString(), result.errorMsg)
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private fun startUploadFile(
        ossConfig: OssConfigBean,
        uploadType: Int,
        userId: Long,
        destPath: String,
        fileName: String,
        srcPath: String,
        listener: UploadListener?
    ) {
        val bucketName = ossConfig.bucketName
        // An empty bucket name ends the call with uploadFail before any client is built.
        if (bucketName.isNotEmpty()) {
            val oss = OSSClient(
                ArmsUtils.getContext(),
                ossConfig.ossEndPoint,
                credentialProvider,
                ossClientConfig
            )

            // The object key is destPath, then userId, an underscore and fileName: destPath
            // "img/", userId 42 and fileName "a.jpg" give "img/42_a.jpg". destPath is used as
            // given, so any separator must already be in it.
            val putObjectRequest = PutObjectRequest(
                bucketName,
                "$destPath${userId}_$fileName",
                srcPath
            )

            // Progress is only wired when a listener exists, and reports with totalSize 0 are
            // dropped, so uploadProgress always gets a positive total.
            listener?.let {
                putObjectRequest.progressCallback =
                    OSSProgressCallback { _, currentSize, totalSize ->
                        if (totalSize > 0) {
                            it.uploadProgress(currentSize, totalSize)
                        }
                    }
            }

            // Returns at once; the outcome goes to UploadCallback together with the listener, the
            // file name and the upload type.
            oss.asyncPutObject(
                putObjectRequest, UploadCallback(listener, fileName, uploadType)
            )
        } else {
            listener?.uploadFail("-996", "bucketName为空")
        }
    }

}
