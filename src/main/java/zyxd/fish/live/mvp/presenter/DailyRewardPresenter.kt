/*
 * Sends three network requests for the daily-reward screen: face-verification photo upload,
 * task-reward claim and contact-detail change. Each method logs the request and shows a loading
 * overlay on ZyBaseAgent.getActivity(). It then subscribes to a FindModel Observable wrapped in
 * retryWhen(RetryWithDelay()) and registers the subscription through addSubscription. A response
 * with code 0 goes to the matching success callback on mView, and any other code or a stream error
 * goes to showError.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.model.FindModel

class DailyRewardPresenter : BasePresenter<DailyRewardContract.View>() {
    /**
     * All three requests share this one lazily created model.
     */
    private val model: FindModel by lazy { FindModel() }

    /**
     * The context parameter is not read.
     */
    fun uploadUserAuthData(context: Activity, uploadUserAuthData: UploadUserAuthData, clickView: View?, iconPath: String) {
        LogUtil.print("真人认证-提交人脸比对照片请求：$uploadUserAuthData")
        // The overlay is opened on the agent's current activity, not on the passed context.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        addSubscription(
            model.uploadUserAuthData(uploadUserAuthData)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        LogUtil.print("真人认证-提交人脸比对照片请求结果:${it.code} msg:${it.msg}\n数据：${it.data}")
                        // In this method the overlay is closed inside the mView block, so the
                        // close only runs while a view is attached.
                        mView?.apply {
                            MyLoadViewManager.close()
                            // 设置头像
                            if (it.code == 0 && !TextUtils.isEmpty(iconPath)) {
                                // The review avatar path is cached only when the server accepts
                                // the upload.
                                CacheData.mAvatarReview = iconPath
                                LogUtil.print("头像--认证头像= $iconPath" + "赋值= ${CacheData.mAvatarReview}")
                            }
                            // clickView is made clickable again only on failure, so the user can
                            // resubmit. On success it stays as the caller left it.
                            if (it.code != 0) {
                                clickView?.isClickable = true
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                uploadUserAuthDataSuccess(it.code, it.msg, it.data)
                            }
                        }
                    },
                    {
                        // Stream errors that get past the retry stage are reported with code 0 and
                        // msgCode 0, and the exception message is the text.
                        mView?.apply {
                            MyLoadViewManager.close()
                            clickView?.isClickable = true
                            showError(0, 0, "${it.message}")
                        }
                    })
        )
    }

    /**
     * Claims a task reward. On code 0 the response data is handed to sendTaskRewardSuccess.
     */
    fun sendTaskReward(request: TaskInfoRequest) {
        LogUtil.d("开始领取任务结果：$request")
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        addSubscription(
            model.sendTaskResult(request)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        LogUtil.d("领取任务结果:${it.code}")
                        // Unlike the other two methods, the overlay is closed before the view
                        // check, so it closes even when no view is attached.
                        MyLoadViewManager.close()
                        mView?.apply {
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                sendTaskRewardSuccess(it.data)
                            }
                        }
                    },
                    {
                        MyLoadViewManager.close()
                        mView?.apply {
                            showError(0, 0, "${it.message}")
                        }
                    })
        )
    }

    /***
     * 设置联系方式
     */
    fun setContactDetails(context: Activity, changeContactData: ChangeContactData) {
        // Saves the user's contact details. On code 0 only the code and message reach
        // setContactDetailsSuccess, not the response data.
        LogUtil.d("设置联系方式-请求：$changeContactData")
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        addSubscription(
            model.setContactDetails(changeContactData)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        LogUtil.d("设置联系方式-请求结果:${it.code} msg:${it.msg}\n数据：${it.data}")
                        mView?.apply {
                            MyLoadViewManager.close()
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                setContactDetailsSuccess(it.code, it.msg)
                            }
                        }
                    },
                    {
                        // Same error mapping as the other requests: code 0, msgCode 0, and the
                        // exception message.
                        mView?.apply {
                            MyLoadViewManager.close()
                            showError(0, 0, "${it.message}")
                        }
                    })
        )
    }
}
