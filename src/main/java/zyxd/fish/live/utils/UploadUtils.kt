/*
 * Uploads local files to an OSS bucket and downloads gift animation files from it, using the OSS
 * Android SDK. Each public entry point first sets timeouts and retries on the shared conf. It then
 * asks RequestOss, inside a GlobalScope coroutine, for an endpoint and builds an OSSClient from
 * that endpoint, the shared credentialProvider and conf. A second RequestOss call supplies the
 * bucket name before any request is sent. Uploads store srcPath under the key destPath + userId +
 * "_" + fileName, and outcomes reach the caller through the UploadListener, with SDK failures
 * passing through reportUploadFailure; the download path reads one gift object fully into memory
 * and writes it under the app's files directory.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.request.RequestOss

object UploadUtils {
    private val TAG = "UploadUtils"

    /**
     * Built once when the object is first used and shared by every OSSClient created here; the SDK
     * provider requests credentials from the configured server address plus the auth path.
     */
    var credentialProvider: OSSCredentialProvider

    /**
     * One configuration instance shared by all calls; each entry point overwrites the same four
     * settings on it before a client is built from it.
     */
    var conf: ClientConfiguration

    init {
        // InitConfig.getServer() is read only once, at object initialisation, so the auth URL
        // stays fixed for the life of the process.
        credentialProvider =
            OSSAuthCredentialsProvider(
                InitConfig.getServer()
                        + "core/getDaltaviaOssAuth"
            )
        // 配置类
        conf = ClientConfiguration()
    }


    /**
     * Fetches gift/<index>.svga; no listener is taken, so the outcome is visible only through logs
     * and the saved file.
     */
    fun download(context: Activity, index: Int) {
        // Timeouts are in milliseconds: 15 * 1000 gives 15 seconds for both connecting and socket
        // reads.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        GlobalScope.launch {
            // User id 0 is passed to the endpoint lookup here and to the bucket lookup in
            // downloadSvgaFile, whereas uploads pass the caller's userId.
            RequestOss.getOssEndPoint(context,0){
                if (!AppUtils.isEmpty(it)) {
                    // A new client is created per call from the endpoint delivered by the
                    // callback; an empty endpoint means nothing is downloaded and nothing is
                    // reported.
                    val oss: OSS = OSSClient(context, it, credentialProvider, conf)
                    downloadSvgaFile(oss, context, index)
                }
            }
        }
    }

    /**
     * 上传文件
     */
    fun upload(
        destPath: String,
        fileName: String,
        srcPath: String,
        fileType: Int,
        listener: UploadListener, context: Activity,userId: Long
    ) {
        // Same settings as download, reapplied on the shared conf before this upload builds its
        // client.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        GlobalScope.launch {
            RequestOss.getOssEndPoint(context,userId){
                LogUtil.logLogic("开始上传 1")
                // An empty endpoint ends the upload here, and the listener receives uploadFail.
                if (!AppUtils.isEmpty(it)) {
                    LogUtil.logLogic("开始上传 2")
                    val oss: OSS = OSSClient(context, it, credentialProvider, conf)
                    LogUtil.logLogic("当前上传的图片的路径 上传成功：$it")
                    // startUpload resolves the bucket and performs the put; the listener is called
                    // from there or from the empty-endpoint branch below.
                    startUpload(context, destPath, fileName, srcPath, oss, fileType, listener,userId)
                } else {
                    listener.uploadFail("上传失败")
                }
            }
        }
    }

    /**
     * Same flow as upload, routed through startUpload2.
     */
    fun upload2(
        destPath: String, fileName: String, srcPath: String, fileType: Int,
        listener: UploadListener, context: Activity,userId: Long
    ) {
        // Same configuration step as upload; only the start method differs.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        GlobalScope.launch {
            RequestOss.getOssEndPoint(context,userId) {
                if (!AppUtils.isEmpty(it)) {
                    val oss: OSS = OSSClient(context, it, credentialProvider, conf)
                    startUpload2(context, destPath, fileName, srcPath, oss, fileType,listener,userId)
                } else {
                    listener.uploadFail("上传失败")
                }
            }
        }
    }

    /**
     * Same flow as upload2, routed through startUpload3, whose behaviour matches startUpload2
     * apart from log text.
     */
    fun upload3(
        destPath: String, fileName: String, srcPath: String, fileType: Int,
        listener: UploadListener, context: Activity,userId: Long
    ) {
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        GlobalScope.launch {
            RequestOss.getOssEndPoint(context,userId) {
                if (!AppUtils.isEmpty(it)) {
                    val oss: OSS = OSSClient(context, it, credentialProvider, conf)
                    startUpload3(context, destPath, fileName, srcPath, oss, fileType,listener,userId)
                } else {
                    listener.uploadFail("上传失败")
                }
            }
        }
    }

    /**
     * Variant that reports progress only for fileType 2 and does not check connectivity before the
     * put.
     */
    private fun startUpload2(
        context: Activity,
        destPath: String,
        fileName: String,
        srcPath: String, oss: OSS, fileType: Int, listener: UploadListener,userId: Long
    ) {
        Log.i(TAG, "startUpload fileType = " + fileType)
        // The object key joins destPath, userId and fileName with no separator added after
        // destPath; for example "avatar/", 42 and "a.jpg" give "avatar/42_a.jpg".
        RequestOss.getBucketName(context, userId) {
            // When the bucket name comes back empty the flow stops here and the listener receives
            // no callback.
            if (!AppUtils.isEmpty(it)) {
                // 构造上传请求
                val put = PutObjectRequest(it, destPath + userId + "_" + fileName, srcPath)
                LogUtil.d("startUpload2 BucketName:$it")

                //设置上传进度的监听
                put.progressCallback =
                    OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        LogUtil.d("currentSize: " + currentSize + " totalSize: " + totalSize)
                        // Only fileType 2 forwards byte counts to uploadProgress; other types get
                        // no progress events.
                        if (fileType == 2) {
                            LogUtil.d("进度条")
                            listener.uploadProgress(currentSize, totalSize)
                        }
                        if (totalSize > 0) {
                            if (currentSize == totalSize) {
                                LogUtil.d("上传成功")
                            }
                        } else {
                            listener.uploadFail("图片上传失败")
                        }
                    }

                LogUtil.d("start task")
                oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult
                    ) {
                        // uploadSuccess receives the bare fileName, not the full object key,
                        // together with the caller's fileType.
                        listener.uploadSuccess(fileName, fileType)
                        LogUtil.d("UploadSuccess fileType = $fileType")
                        LogUtil.d(result.eTag)
                        LogUtil.d(TAG, result.requestId)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        reportUploadFailure(listener, clientExcepion, serviceException)
                    }
                })
            }
        }
    }


    /**
     * Differs from the private variants: it checks connectivity after the bucket lookup and
     * forwards progress for fileType 1 as well as 2.
     */
    internal fun startUpload(
        context: Activity,
        destPath: String,
        fileName: String,
        srcPath: String, oss: OSS, fileType: Int, listener: UploadListener, userId: Long
    ) {
        RequestOss.getBucketName(context, userId) {
            if (!AppUtils.isEmpty(it)) {
                Log.i(TAG, "startUpload fileType = " + fileType)
                // 构造上传请求
                val put = PutObjectRequest(it, destPath + userId + "_" + fileName, srcPath)
                LogUtil.d("startUpload BucketName:$it")
                LogUtil.logLogic("开始上传 3")
                // The check runs only after a non-empty bucket name arrives, so with no network
                // the listener gets "网络异常" rather than the empty-endpoint failure.
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    listener.uploadFail("网络异常")
                    // Leaves only the getBucketName lambda, so no progress callback is set and no
                    // put is started.
                    return@getBucketName
                }
                put.progressCallback =
                    OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        LogUtil.d("currentSize: " + currentSize + " totalSize: " + totalSize)
                        LogUtil.logLogic("开始上传 size:${currentSize}")
                        // The two checks together give progress for fileType 1 and 2; any other
                        // type receives only the final success or failure.
                        if (fileType == 2) {
                            LogUtil.d("进度条")
                            listener.uploadProgress(currentSize,totalSize)
                        }
                        if (fileType == 1) {
                            listener.uploadProgress(currentSize,totalSize)
                        }
                    }
                LogUtil.d("start task")
                oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult
                    ) {
                        // Success is reported before the result's eTag and requestId are logged.
                        listener.uploadSuccess(fileName, fileType)
                        LogUtil.logLogic("开始上传 onSuccess")
                        LogUtil.d("UploadSuccess fileType = $fileType")
                        LogUtil.d(result.eTag)
                        LogUtil.d(TAG, result.requestId)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        LogUtil.logLogic("开始上传 onFailure")
                        // Routes both exception kinds to the shared failure handler, which always
                        // calls uploadFail exactly once.
                        reportUploadFailure(listener, clientExcepion, serviceException)
                    }
                })
            }
        }
    }

    private fun startUpload3(
        context: Activity,
        destPath: String,
        fileName: String,
        srcPath: String, oss: OSS, fileType: Int, listener: UploadListener,
        userId: Long
    ) {
        Log.i(TAG, "startUpload fileType = " + fileType)
        RequestOss.getBucketName(context, userId) {
            // An empty bucket name ends this variant silently, as in startUpload2.
            if (!AppUtils.isEmpty(it)) {
                // 构造上传请求
                val put = PutObjectRequest(it, destPath + userId + "_" + fileName, srcPath)
                LogUtil.d("startUpload3 BucketName:$it")
                // 异步上传时可以设置进度回调
                put.progressCallback =
                    OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        LogUtil.d("currentSize: " + currentSize + " totalSize: " + totalSize)
                        if (fileType == 2) {
                            LogUtil.d("进度条")
                            listener.uploadProgress(currentSize, totalSize)
                        }
                        if (totalSize > 0) {
                            if (currentSize == totalSize) {
                                LogUtil.d("上传成功")
                            }
                        } else {
                            listener.uploadFail("图片上传失败")
                        }
                    }
                LogUtil.d("start task")
                oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult
                    ) {
                        listener.uploadSuccess(fileName, fileType)
                        LogUtil.d("UploadSuccess fileType = $fileType")
                        LogUtil.d(result.eTag)
                        LogUtil.d(TAG, result.requestId)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        reportUploadFailure(listener, clientExcepion, serviceException)
                    }
                })
            }
        }
    }


    /**
     * Ends a failed put. Only the service message reaches the listener; the client exception is
     * just logged. Either exception may be null.
     */
    private fun reportUploadFailure(
        listener: UploadListener,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        LogUtil.d("上传失败----->" + clientException?.message)
        clientException?.printStackTrace()
        // The listener gets the service's raw message when there is one; with no ServiceException,
        // or a null rawMessage, it falls back to the fixed "上传失败" text.
        listener.uploadFail(serviceException?.rawMessage ?: "上传失败")
        // Service details are written to the Android log only after the listener has been told of
        // the failure.
        if (serviceException != null) {
            Log.e(TAG, serviceException.errorCode)
            Log.e(TAG, serviceException.requestId)
            Log.e(TAG, serviceException.hostId)
            Log.e(TAG, serviceException.rawMessage)
        }
    }

    /**
     * Downloads gift/<index>.svga from the resolved bucket and saves it as
     * <filesDir>/gift/<index>.svga.
     */
    private fun downloadSvgaFile(oss: OSS, context: Activity, index: Int) {
        RequestOss.getBucketName(context, 0) {
            if (!AppUtils.isEmpty(it)) {
                LogUtil.d("downloadSvgaFile BucketName:$it")
                // The key follows the same layout as the saved file, e.g. index 7 requests
                // "gift/7.svga".
                val get = GetObjectRequest(it, "gift/$index.svga")
                oss.asyncGetObject(get, object : OSSCompletedCallback<GetObjectRequest?, GetObjectResult?> {
                    override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                        Log.i(
                            "downloadSvgaFile",
                            "onSuccess=" + context.filesDir.absolutePath
                        )
                        // 请求成功
                        //文件总长度
                        val totalLength = result!!.contentLength
                        // The whole object is held in one array sized by the reported content
                        // length, so the buffer and the loop bound both come from contentLength.
                        val length = totalLength.toInt()
                        val temp = ByteArray(length)
                        //idx为针对当前temp的游标
                        var idx = 0
                        try {
                            // Each read fills the array from idx onward, asking only for the bytes
                            // still missing; e.g. a 3000-byte object read as 1024, 1024 and 952
                            // bytes ends with idx 3000 and the loop exits.
                            while (idx < totalLength) {
                                try {
                                    val len = result.objectContent.read(temp, idx, length - idx)
                                    // 数据提前结束时不再继续读取
                                    if (len == -1) {
                                        // A stream that ends before contentLength bytes arrive
                                        // returns from onSuccess, so no file is written.
                                        return
                                    }
                                    idx += len
                                } catch (e: Exception) {
                                    OSSLog.logInfo(e.toString())
                                    // A read error is logged through OSSLog and likewise leaves
                                    // without writing anything.
                                    return
                                }
                            }
                        } finally {
                            // Runs on every exit from the read loop, including the early returns,
                            // so the object stream is closed before the method returns or moves on
                            // to writing.
                            result.objectContent?.close()
                        }
                        val fileDir = File.separator
                        // File.separator keeps the path platform-neutral; with index 7 the target
                        // becomes <filesDir>/gift/7.svga.
                        val fileSave = context.filesDir.absolutePath + fileDir + "gift"
                        val file = File(fileSave)
                        // mkdir creates only the last directory, which is enough because filesDir
                        // is the parent.
                        if (!file.exists()) {
                            file.mkdir()
                            Log.i("downloadSvgaFile", "创建文件夹" + file.absolutePath)
                        }
                        try {
                            // An existing file of the same name is overwritten with the full
                            // buffer.
                            val outStream = FileOutputStream(file.absolutePath + fileDir + index + ".svga")
                            outStream.write(temp)
                            outStream.close()
                        } catch (e: Exception) {
                            // Write errors are logged only, so the caller cannot tell a failed
                            // save from a successful one.
                            OSSLog.logInfo(e.toString())
                        }
                    }

                    override fun onFailure(
                        request: GetObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // Failure is only logged, using the service message; a client-side
                        // exception is not reported here.
                        Log.i(
                            "downloadSvgaFile",
                            "onFailure=" + serviceException?.message
                        )
                    }
                })
            }
        }
    }
}
