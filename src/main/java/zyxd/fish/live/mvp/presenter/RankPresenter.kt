/*
 * Loads four paged lists (visitors, call records, guard list, couple list) through RankModel and
 * hands each list to its own RankContract view callback. Every method follows the same steps: open
 * the global MyLoadViewManager loader on the activity from ZyBaseAgent, log the request, call the
 * model with RetryWithDelay, and register the subscription. A reply with code 0 passes its data to
 * the success callback, and any other code goes to showError with the server's code, msgCode and
 * msg. A stream error closes the loader first and then reports code 0 with the exception message.
 * Closing the loader and every view call happen only while mView is non-null.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.GuardRequest
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.model.RankModel

/**
 * 排行相关
 * */
class RankPresenter : BasePresenter<RankContract.View>() {

    private val model: RankModel by lazy {
        RankModel()
    }


    /**
     * The HomeFollow request object is passed to the model unchanged. Only the reply's data field
     * reaches the view.
     */
    fun getvisiterList(userInfoRequest: HomeFollow) {
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        LogUtil.d("getvisiterList", userInfoRequest.toString())
        addSubscription(
            model.getvisiterList(userInfoRequest)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            LogUtil.d("rankper", it.toString())
                            // A nonzero code skips getvisiterListSuccess, so the view gets no list
                            // for this request.
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            }else {
                                getvisiterListSuccess(it.data)
                            }
                            // On success the loader closes after the view callback. On a stream
                            // error it closes before showError.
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

    /**
     * 通话记录
     * */
    fun getCallRecordList(homeFollow: HomeFollow) {
        // Uses the same HomeFollow request type as the visitor list, but calls getCallRecordList
        // on the model.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        LogUtil.d("通话记录请求参数：", homeFollow.toString())
        addSubscription(
            model.getCallRecordList(homeFollow)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            LogUtil.d("通话记录请求结果：", it.toString())
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                getCallRecordListSuccess(it.data)
                            }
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

    /**
     * 守护列表
     * */
    fun getGuardList(guardRequest: GuardRequest) {
        // Reaches the model through startRequestGuard. The reply's data goes to
        // getGuardListSuccess only when code is 0.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        LogUtil.d("守护列表请求参数：", guardRequest.toString())
        addSubscription(
            model.startRequestGuard(guardRequest)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            LogUtil.d("守护列表请求结果：", it.toString())
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                getGuardListSuccess(it.data)
                            }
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

    /**
     * 我的情侣列表
     * */
    fun myLoveListPage(guardRequest: GuardRequest) {
        // Takes the same GuardRequest type as the guard list, but calls myLoveListPage on the
        // model.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        LogUtil.d("我的情侣列表--请求参数：", guardRequest.toString())
        addSubscription(
            model.myLoveListPage(guardRequest)
                .retryWhen(RetryWithDelay())
                .subscribe(
                    {
                        mView?.run {
                            LogUtil.d("我的情侣列表--请求结果：", it.toString())
                            if (it.code != 0) {
                                showError(it.code, it.msgCode, it.msg)
                            } else {
                                myLoveListPageSuccess(it.data)
                            }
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
