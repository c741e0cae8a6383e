/*
 * Fetches a user's video configuration through VisualModel while a loading overlay covers the
 * current activity. Code 0 delivers the config to the attached view, while other codes and stream
 * errors go to showError. The overlay is closed inside those view callbacks.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.VideoConfigInfo
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.VisualContract
import zyxd.fish.live.mvp.model.VisualModel

class VisualPresenter : BasePresenter<VisualContract.View>() {

    /**
     * Built on the first request, so a presenter that never fetches never creates the model.
     */
    private val model by lazy {
        VisualModel()
    }

    /**
     * 获取视频系列配置
     */
    fun getVisualConfigInfo(user: User) {
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        LogUtil.d("getVisualConfigInfo",user.toString())
        val disposable = model.getVisualConfigInfo(user)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                        LogUtil.d("getVisualConfigInfo",it.toString())
                        // Code 0 is taken to mean data holds a VideoConfigInfo.
                        if (it.code == 0) {
                            getVisualConfigSuccess(it.data as VideoConfigInfo)
                        } else {
                            showError(it.code, it.msgCode, it.msg)
                        }
                        MyLoadViewManager.close()
                    }
                },
                {
                    mView?.apply {
                        MyLoadViewManager.close()
                        // Prefixing an empty string yields a non-null String, so a throwable
                        // without a message shows as "null".
                        showError(0, 0, "" + it.message)
                    }

                })
        addSubscription(disposable)

    }


}
