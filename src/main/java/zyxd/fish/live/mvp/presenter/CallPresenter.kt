/*
 * Runs the call screen's server requests: getting room settings for an outgoing call, loading the
 * gift list, sending a gift and following a user. Each method wraps a CallModel observable with
 * RetryWithDelay, registers it through addSubscription, and acts in either callback only while
 * mView is non-null. A nonzero result code goes to the view's error methods. Code 0 goes to the
 * matching success callback, and a non-empty string in the returned data is passed to
 * VipCenterManager().showCancelHideDialog on the current activity. getRoomId also resets and then
 * fills the shared Constants.roomId and Constants.incomeUserId and drives a loading overlay.
 */
package zyxd.fish.live.mvp.presenter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.FollowResult
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RoomConfig
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.VideoInfoRequest
import com.callenia.baselibrary.bean.giftlistReq
import com.callenia.baselibrary.event.ShenCeTrackEvent
import com.callenia.baselibrary.event.ShenCeTrackType
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.trakerpoint.SensorsDataUtil
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.manager.VipCenterManager
import zyxd.fish.live.mvp.contract.CallContract
import zyxd.fish.live.mvp.model.CallModel

class CallPresenter() : BasePresenter2<CallContract.View>(), Parcelable {
    /**
     * One CallModel per presenter, built on the first request and reused by every method below.
     */
    private val model: CallModel by lazy { CallModel() }
    fun getRoomId(videoCall: VideoInfoRequest) {
        // The overlay opened here is closed inside the callbacks, on the success path and on the
        // error path.
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        // Clears the shared ids so a failed or still-pending request never leaves values from an
        // earlier call. They are set again only after a code 0 response.
        Constants.roomId = 0L
        Constants.incomeUserId = 0L
        LogUtil.logLogic("CallActivity_拨打进房参数：" + videoCall.toString())
        // A stream error passes through RetryWithDelay before it can reach the error callback
        // below.
        addSubscription(model.getRoomId(videoCall)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<RoomConfig> ->
                    mView?.let {
                        LogUtil.logLogic("CallActivity_拨打进房结果" + t.toString())
                        Log.e("yuebuzu",t.toString())
                        // A nonzero code posts a ShenCeTrackEvent whose reason includes the server
                        // msg, with connect set to false and type CALL_ACTIVITY. The view then
                        // gets showError2 with the raw code.
                        if (t.code != 0) {
                            val event = ShenCeTrackEvent()
                            event.setReason("拨打进房失败：${t.msg}")
                            event.setConnect(false)
                            event.setType(ShenCeTrackType.CALL_ACTIVITY)
                            EventBus.getDefault().post(event)
                            mView!!.showError2(t.code, t.msg)
                        } else {
                            // The view is told first and the Constants are filled afterwards. Code
                            // in getRoomIdSuccess that reads Constants.roomId synchronously still
                            // sees the 0 set above.
                            mView!!.getRoomIdSuccess(t.data, t.msgCode)
                            t.data?.apply {
                                Constants.incomeUserId = this.l
                                Constants.roomId = this.n
                                // A null or empty o skips the dialog. Any other value is shown as
                                // it stands.
                                if (!TextUtils.isEmpty(this.o)) {
                                    VipCenterManager().showCancelHideDialog(ZyBaseAgent.getActivity(), this.o!!)
                                }
                            }
                        }
                        // Runs after both branches, so the overlay closes for success and
                        // server-error responses alike.
                        MyLoadViewManager.close()
                    }
                }, { t: Throwable ->
                    mView?.let {
                        MyLoadViewManager.close()
                        it.showError(0, 0, t.message.toString())
                        val event = ShenCeTrackEvent()
                        event.setReason("拨打进房失败 数据解析异常")
                        event.setConnect(false)
                        event.setType(ShenCeTrackType.CALL_ACTIVITY)
                        EventBus.getDefault().post(event)
                        SensorsDataUtil.setCustomExceptionNoResult(ZyBaseAgent.getApplication(),
                                "core/callToUser", "请求视频通话配置信息失败",
                                t.message.toString(), 0)
                    }
                }))
    }

    /**
     * Uses no overlay. Server errors reach showError together with msgCode, unlike getRoomId's
     * showError2.
     */
    fun getGiftList(user:giftlistReq) {
        addSubscription(model.getGiftList(user)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<GiftList> ->
                    mView?.let {
                        Log.i("获取礼物接口", t.toString())
                        if (t.code != 0) {
                            it.showError(t.code, t.msgCode, t.msg)
                        } else {
                            it.getGiftListSuccess(t.data)
                        }
                    }
                }, { t: Throwable ->
                    mView?.let {
                        it.showError(0, 0, t.message.toString())
                    }
                }))
    }

    /**
     * Same flow as getGiftList, except that success also checks data.k for the dialog.
     */
    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        addSubscription(model.sendGift(sendGift)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<Gold> ->
                    mView?.let {
                        if (t.code != 0) {
                            it.showError(t.code, t.msgCode, t.msg)
                        } else {
                            it.sendGiftSuccess(t.data)
                            // The dialog opens only when k is non-empty. A null data object or
                            // null k skips it.
                            if (!TextUtils.isEmpty(t.data?.k)) {
                                VipCenterManager().showCancelHideDialog(ZyBaseAgent.getActivity(), t.data?.k!!)
                            }
                        }
                    }
                }, { t: Throwable ->
                    mView?.let {
                        it.showError(0, 0, t.message.toString())
                    }
                }))
    }

    /**
     * followSuccess takes no arguments. The returned data is read only for c, which opens the
     * dialog when non-empty.
     */
    fun followUser(follow: Follow) {
        addSubscription(model.follow(follow)
                .retryWhen(RetryWithDelay())
                .subscribe({ t: HttpResult<FollowResult> ->
                    mView?.let {
                        if (t.code != 0) {
                            it.showError(t.code, t.msgCode, t.msg)
                        } else {
                            it.followSuccess()
                            if (!TextUtils.isEmpty(t.data?.c)) {
                                VipCenterManager().showCancelHideDialog(ZyBaseAgent.getActivity(), t.data?.c!!)
                            }
                        }
                    }
                }, { t: Throwable ->
                    mView?.let {
                        it.showError(0, 0, t.message.toString())
                    }
                }))
    }

    /**
     * Reads nothing from the parcel, so an unparcelled presenter is a fresh instance with its own
     * lazily built model.
     */
    constructor(parcel: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, which matches the constructor above that reads nothing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Android looks up a Parcelable's creator through the static field named CREATOR. Naming the
     * companion CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<CallPresenter> {
        override fun createFromParcel(parcel: Parcel): CallPresenter {
            return CallPresenter(parcel)
        }

        override fun newArray(size: Int): Array<CallPresenter?> {
            return arrayOfNulls(size)
        }
    }

}
