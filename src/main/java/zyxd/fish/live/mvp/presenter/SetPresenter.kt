/*
 * Reads the user's settings and updates the greeting switch through SetModel, with the global
 * loader shown on the ZyBaseAgent activity while each request runs. Both requests use
 * RetryWithDelay, register with addSubscription and log with android.util.Log. A reply with code 0
 * reaches the success callback, and any other code goes to showError. A stream error closes the
 * loader and reports code 0 with the exception message.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.model.SetModel

/**
 * 设置相关
 * */
class SetPresenter : BasePresenter<SetContract.View>() {

    private val model: SetModel by lazy {
        SetModel()
    }


    /**
     * The User object is the request body. The reply's data is cast to SettingInfo before it is
     * passed on.
     */
    fun getSettingInfo(user: User) {
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        Log.i("getSettingInfo",user.toString())
        addSubscription(
            model.getSettingInfo(user)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            Log.i("getSettingInfo",it.toString())
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            }else {
                                // The pages read the settings without a null check, so data of
                                // any other type, or none, fails the cast inside the success callback.
                                getSettingInfoSuccess(it.data as SettingInfo)
                            }
                            // Runs after either branch. If the cast above throws, this line is
                            // skipped, so the loader stays open.
                            MyLoadViewManager.close()
                        }
                    },
                    {
                        mView?.run {
                            MyLoadViewManager.close()
                            showError(0, 0, "${it.message}")
                        }
                    })
        )
    }

    //搭讪开关

    fun getupdateSayHello(user: SayHelloInfo) {
        // Unlike getSettingInfo, this hands the whole reply object to getupdateSayHelloSuccess,
        // not just its data.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        Log.i("getupdateSayHello",user.toString())
        addSubscription(
            model.getupdateSayHello(user)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            Log.i("getupdateSayHello",it.toString())
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            }else {
                                getupdateSayHelloSuccess(it)
                            }
                            // Closes the loader only after the success callback has returned.
                            MyLoadViewManager.close()
                        }
                    },
                    {
                        mView?.run {
                            MyLoadViewManager.close()
                            showError(0, 0, "${it.message}")
                        }
                    })
        )
    }



}
