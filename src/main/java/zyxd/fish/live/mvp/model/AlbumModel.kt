/*
 * Runs four album API calls that all follow the same steps: get a method name, return early if the
 * base class reports a request under that name is already running, reject a request whose field a
 * is zero or negative, then subscribe to the ApiService call and register the subscription under
 * that name. Both the result and the error go to the inherited parseCallback with the same name,
 * so one key links the running check, the subscription and the callback.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.bean.DelMyPhotoAlbumReq
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.http.RequestBase
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

class AlbumModel : RequestBase() {

    /**
     * Prefix for every log line; each method adds its own name and an underscore, giving lines
     * such as AlbumModel_getImageList_start.
     */
    private val tag = "AlbumModel_"

    /**
     * RetrofitHelper builds the service on first use, and all four methods then share it.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun getMyPhotoAlbumList(request: UserId, resultBack: RequestDataBack) {
        val tagStr = "${tag}getMyPhotoAlbumList_"
        // Computed once and reused for the guard, the subscription and both callbacks, so all of
        // them use the same key.
        val methName = getMethName()
        // resultBack reaches the base class only through this check; later results are routed by
        // methName.
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tagStr}requesting")
            return
        }
        // A value of 0 or below stops here before any network call, and no callback is made, so
        // the caller hears nothing back.
        if (request.a <= 0) {
            LogUtil.print("${tagStr}id null")
            return
        }

        LogUtil.print("${tagStr}start")
        // retryWhen comes after compose, so each retry resubscribes the whole upstream and sends
        // the HTTP request again; the error lambda runs once RetryWithDelay passes the error on.
        addDisposable(
            apiService.getMyPhotoAlbumList(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tagStr}success")
                    // On success the response goes in with a null error; on failure, below, a null
                    // response goes in with the throwable; the other arguments are the same in
                    // both.
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print("${tagStr}fail:${e.message}")
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }

    fun delMyPhotoAlbum(request: DelMyPhotoAlbumReq, resultBack: RequestDataBack) {
        val tagStr = "${tag}delMyPhotoAlbum_"
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tagStr}requesting")
            return
        }
        // Same guard as in getMyPhotoAlbumList: a zero or negative a returns without a callback.
        if (request.a <= 0) {
            LogUtil.print("${tagStr}id null")
            return
        }

        LogUtil.print("${tagStr}start")
        addDisposable(
            apiService.delMyPhotoAlbum(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tagStr}success")
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print("${tagStr}fail:${e.message}")
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }

    fun getImageList(request: FindPicOrVideo, resultBack: RequestDataBack) {
        val tagStr = "${tag}getImageList_"
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tagStr}requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print("${tagStr}id null")
            return
        }

        LogUtil.print("${tagStr}start")
        addDisposable(
            apiService.getImageList(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tagStr}success")
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print("${tagStr}fail:${e.message}")
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }

    fun uploadImg(request: UploadPersonImage, resultBack: RequestDataBack) {
        val tagStr = "${tag}uploadImg_"
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            LogUtil.print("${tagStr}requesting")
            return
        }
        if (request.a <= 0) {
            LogUtil.print("${tagStr}id null")
            return
        }

        LogUtil.print("${tagStr}start")
        // The upload uses the same retry path, so a failed upload can be sent again before the
        // failure callback runs.
        addDisposable(
            apiService.uploadImg(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    LogUtil.print("${tagStr}success")
                    parseCallback(result, methName, null, 0, true, null)
                }) { e ->
                    LogUtil.print("${tagStr}fail:${e.message}")
                    parseCallback(null, methName, null, 0, true, e)
                },
            methName
        )
    }
}
