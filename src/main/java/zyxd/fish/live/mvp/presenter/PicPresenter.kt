/*
 * Sends post-publishing and image add or delete requests through PicModel and routes each reply to
 * the PicContract view. Both requests go through RetryWithDelay and are registered with
 * addSubscription. View work runs only while mView is set. A stream error reaches showError with
 * code 0, msgCode 0 and the exception message.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.model.PicModel
import zyxd.fish.live.utils.AppUtil

class PicPresenter : BasePresenter<PicContract.View>() {

    /**
     * Built on the first request and then reused for every later call.
     */
    private val model: PicModel by lazy {
        PicModel()
    }

    /**
     * Shows no loading state, and forwards the reply to publishDynamicSuccess without checking its
     * code.
     */
    fun publishDynamic(request: publishDynamicRequest) {
        LogUtil.logLogic("发布动态getImageList$request")
        addSubscription(model.getpublishDynamic(request)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.run {
                    LogUtil.d("上传动态$it")
                    publishDynamicSuccess(it)
                }
            }, {
                mView?.run {
                    showError(0, 0, "${it.message}")
                }
            })
        )
    }

    /**
     * positon is used only on the delete path.
     */
    fun uploadImage(uploadPersonImage: UploadPersonImage, positon: Int) {
        mView?.showLoading()
        LogUtil.d("上传图片到后台" + uploadPersonImage)
        addSubscription(model.uploadImage(uploadPersonImage)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.run {
                    LogUtil.d("上传图片到后台 成功1" + it)
                    // A nonzero code shows a toast on the current activity and also goes to
                    // showError, so neither success callback runs.
                    if (it.code != 0) {
                        AppUtil.showToast(ZyBaseAgent.getActivity(), it.msg)
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        // Any nonzero b takes the delete path and hands positon back to
                        // deletePicSuccess.
                        if (uploadPersonImage.b == 0) {//添加图片
                            uploadPicSuccess()
                        } else {
                            deletePicSuccess(positon)
                        }
                    }
                    // Closes the loading view after either branch, including the rejected one.
                    hideLoading()
                }
            }, {
                mView?.run {
                    hideLoading()
                    LogUtil.d("上传图片到后台 错误")
                    showError(0, 0, "${it.message}")
                }
            })
        )
    }
}
