/*
 * Presenter that sends discount video pool requests through DatingVideoModel and hands the results
 * to a nullable DatingVideoView. Each public method makes one model call with a RequestDataBack. A
 * code of 0 casts the payload to the bean the view expects and passes it on; other codes go to
 * SettingUtil.errorCode, or to view.onFail for the list request. getVideoPoolList also queues the
 * items' videos on one of three lazily created VideoDownloadHelper instances, picked by pool type.
 * onDestroy only forwards to the model.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.bean.VideoPoolList
import com.callenia.baselibrary.bean.VideoPoolReq
import com.callenia.baselibrary.helper.VideoDownloadHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.mvp.contract.DatingVideoView
import zyxd.fish.live.mvp.model.DatingVideoModel
import zyxd.fish.live.utils.SettingUtil

/**
 * 相亲视频购买
 */
class DatingVideoPre  (var view: DatingVideoView?){


    /**
     * Created on the first request, so a presenter that never makes a call builds no model.
     */
    private val model by lazy {
        DatingVideoModel()
    }
    /**
     * Each of the three helpers has its own name string, so every pool type gets a separate
     * download queue, and each helper is built only when a list of its type first arrives.
     */
    private val highBeautyDownLoader by lazy {
        VideoDownloadHelper("highBeautyVideo")
    }
    private val specialOfferDownLoader by lazy {
        VideoDownloadHelper("specialOfferVideo")
    }
    private val activeDownLoader by lazy {
        VideoDownloadHelper("activeVideo")
    }

    /**
     * isSync is passed to the model unchanged. On code 0 the view learns which pool type changed,
     * and a non-empty server message is shown as a toast; any other code goes to
     * SettingUtil.errorCode with an activity that may be null.
     */
    fun updateDiscountsVideoPool(activity: Activity?, videoPoolType: Int, isSync: Int = 0) {
        model.updateDiscountsVideoPool(videoPoolType, isSync, object : RequestDataBack {
            override fun onSuccess(t: Any?, msg: String?, s: String?, code: Int, count: Int?, t1: Any?, t2: Int) {
                if (code == 0) {
                    this.let {
                        view?.updateDiscountsVideoPool(videoPoolType)
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                } else {
                    SettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }
        })
    }

    fun checkDiscountsVideoPoolResult(activity: Activity?) {
        model.checkDiscountsVideoPoolResult(object : RequestDataBack {
            override fun onSuccess(t: Any?, msg: String?, s: String?, code: Int, count: Int?, t1: Any?, t2: Int) {
                if (code == 0) {
                    // A code-0 response with a null payload makes no view call.
                    t?.let {
                        LogUtil.print("checkDiscountsVideoPoolResult success_${it}")
                        view?.getVideoPoolPrice(it as CheckDiscountsVideoPoolRes)
                    }
                } else {
                    SettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }
        })

    }

    /**
     * This is the only request whose failures reach the view: both the failure callback and a
     * non-zero code call view.onFail with the code and message.
     */
    fun getVideoPoolList(videoPoolReq: VideoPoolReq, tag: String) {
        LogUtil.print("${tag}getVideoPoolList_$videoPoolReq")
        model.getVideoPoolList(videoPoolReq, object : RequestDataBack {
            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {
                view?.onFail(code, msg)
            }

            override fun onSuccess(t: Any?, msg: String?, s: String?, code: Int, count: Int?, t1: Any?, t2: Int) {
                if (code == 0) {
                    t?.let {
                        LogUtil.print("getVideoPoolList success_${it}")
                        view?.onSuccess(it as VideoPoolList)
                        // The view gets the list first, then downloads are queued, using the
                        // request's b value as the type that picks the downloader.
                        downloadVideo(it as VideoPoolList, videoPoolReq.b)
                    }
                } else {
                    view?.onFail(code, msg)
                }
            }

        })
    }

    /**
     * Type 1 goes to specialOfferDownLoader, 2 to highBeautyDownLoader and 3 to activeDownLoader.
     * A null or empty list, or any other type value such as 0 or 4, queues nothing.
     */
    private fun downloadVideo(videoPoolList: VideoPoolList, videoPoolType: Int) {
        videoPoolList?.a?.let { videoPool ->
            if (videoPool.isNotEmpty()) {
                LogUtil.print("当前的特惠封面视频链接,flag:$videoPoolType")
                when (videoPoolType) {
                    1 -> {
                        startDownloadVideo(specialOfferDownLoader, videoPool)
                    }
                    2 -> {
                        startDownloadVideo(highBeautyDownLoader, videoPool)
                    }
                    3 -> {
                        startDownloadVideo(activeDownLoader, videoPool)
                    }
                }
            }

        }

    }

    private fun startDownloadVideo(
        downLoader: VideoDownloadHelper,
        videoPoolList: List<VideoPoolItem>
    ) {
        // Items are queued in list order. Items whose i is empty are skipped; the rest are
        // expanded by AppUtils.getCompletePath before addTask.
        videoPoolList.forEach {
            if (!TextUtils.isEmpty(it.i)) {
                LogUtil.print("当前的特惠封面视频链接：${it.i}")
                downLoader.addTask(AppUtils.getCompletePath(it.i))
            }
        }
    }

    fun getDiscountsVideoPoolStatus(activity: Activity?) {
        model.getDiscountsVideoPoolStatus(object : RequestDataBack {
            override fun onSuccess(
                t: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t1: Any?,
                t2: Int
            ) {
                if (code == 0) {
                    t?.let {
                        LogUtil.print("getDiscountsVideoPoolStatus success_${it}")
                        view?.getDiscountsVideoPoolStatus(it as GetDiscountsVideoPoolStatusRes)
                    }
                } else {
                    SettingUtil.errorCode(code, activity, msg)
                }
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }
        })
    }

    /**
     * Only the model is released here; the view reference stays set.
     */
    fun onDestroy() {
        model?.onDestroy()
    }
}
