/*
 * Drives quick matching and video-cover management for a view through matchModel, with one request
 * per public method. Each method logs its request, subscribes to the model call with
 * RetryWithDelay as the retry policy, and registers the disposable through addSubscription.
 * Start-match and cover-list responses are checked for code 0 and cast to a typed payload, or else
 * sent to showError. Upload, delete, use and cancel hand the whole response to their success
 * callback without checking it. Stream errors always reach showError with code and msgCode 0.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.RequestUserInfo
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.startmatchRequest
import com.callenia.baselibrary.bean.uploadVideoCoverRequest
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.model.matchModel

class matchPresenter : BasePresenter2<matchContract.View>(){

    /**
     * Created lazily on the first request, and every method below shares this one instance.
     */
    private val model by lazy {
        matchModel()
    }


    /**
     * 开始匹配
     */
    fun getstartQuickMatch(videoCall : startmatchRequest) {
        Log.i("getstartQuickMatch", videoCall.toString())
        val disposable = model.startQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    // If mView is null when the response arrives, the result is dropped without a
                    // callback.
                    mView?.apply {
                        Log.i("getstartQuickMatch", it.toString())
                        // Only code 0 counts as success, and data must then be a startmatch.
                        if (it.code == 0) {
                            getstartQuickMatchSuccess(it.data as startmatch)
                        } else {
                            showError(it.code, it.msgCode, it.msg)
                        }
                    }
                },
                {
                    mView?.apply {
                        // Stream errors carry no server code, so both code and msgCode are sent as
                        // 0.
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }

    /**
     * 上传视频封面
     */
    fun getuploadVideoCover(videoCall : uploadVideoCoverRequest) {
        Log.i("matchpre", videoCall.toString())
        val disposable = model.getuploadVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        Log.i("matchpre", it.toString())
                        // The raw response goes to the view without a code check, so the view must
                        // interpret failures itself.
                        getuploadVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.apply {
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }


    /**
     * 获取video cover列表
     */
    fun getmyVideoCoverList(videoCall : Test) {
        Log.i("matchpre", videoCall.toString())
        val disposable = model.getmyVideoCoverList(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        Log.i("matchpre", it.toString())
                        // Same code-0 check as quick match, with data cast to myVideoCoverList.
                        if (it.code == 0) {
                            getmyVideoCoverListSuccess(it.data as myVideoCoverList)
                        } else {
                            showError(it.code, it.msgCode, it.msg)
                        }
                    }
                },
                {
                    mView?.apply {
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }

    /**
     * 删除视频封面
     */
    fun getdelVideoCover(videoCall : RequestUserInfo) {
        Log.i("matchpre", videoCall.toString())
        val disposable = model.getdelVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        Log.i("matchpre", it.toString())
                        // Like upload, the full response is passed on unchecked.
                        getdelVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.apply {
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }

    /**
     * 使用视频封面
     */
    fun getuseVideoCover(videoCall : RequestUserInfo) {
        Log.i("matchpre", videoCall.toString())
        val disposable = model.getuseVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        Log.i("matchpre", it.toString())
                        getuseVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.apply {
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }

    /**
     * 取消速配
     */
    fun getcancelQuickMatch(videoCall : Test) {
        // Logged through LogUtil, while the other requests here use android.util.Log directly.
        LogUtil.d("matchpre--取消速配--请求参数= ", videoCall.toString())
        val disposable = model.getcancelQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        LogUtil.d("matchpre--取消速配--结果=", it.toString())
                        // The response is passed on whole, and a non-zero code is left for the
                        // view to handle.
                        getcancelQuickMatchSuccess(it)
                    }
                },
                {
                    mView?.apply {
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }






}
