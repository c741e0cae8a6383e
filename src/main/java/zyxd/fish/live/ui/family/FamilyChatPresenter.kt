/*
 * Backs the family chat screen by sending requests through FamilyChatModel and passing results to
 * callbacks, LiveData or the top activity's dialogs and toasts. Gift sending is the stateful part:
 * each successful send updates a combo count, stores the last request, gift and target, and
 * restarts a 60-second countdown whose progress is published as a percentage. When the countdown
 * ends, the combo state is cleared. Selecting a gift, or sending one, refreshes the wish-gift
 * LiveData, either from the network or from a per-gift cache that is emptied whenever a gift list
 * arrives. Member management, following, red packets and game joins are thin wrappers that show
 * success messages and forward codes.
 */
package zyxd.fish.live.ui.family

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AuditJoinFamilyReq
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.FamilyGameJoinReq
import com.callenia.baselibrary.bean.FamilyGiftItem
import com.callenia.baselibrary.bean.FamilyImPageInfoReq
import com.callenia.baselibrary.bean.FamilyUserDataInfoReq
import com.callenia.baselibrary.bean.FamilyWishGiftInfoBean
import com.callenia.baselibrary.bean.FamilyWishGiftInfoReq
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.ForbidFamilyReq
import com.callenia.baselibrary.bean.GiveFamilyGiftReq
import com.callenia.baselibrary.bean.JoinFamilyApplyListReq
import com.callenia.baselibrary.bean.OutFamilyReq
import com.callenia.baselibrary.bean.SetRoleReq
import com.callenia.baselibrary.dialog.CommonGradientTipsDialog
import com.callenia.baselibrary.dialog.CommonGradientTipsDialogConfig
import com.callenia.baselibrary.event.FamilyGiftEvent
import com.callenia.baselibrary.event.FamilyGiftWallSendEvent
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import com.daltavia.frame.utils.ActivityUtils
import com.daltavia.pins_common.base.BaseDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.CallbackIntString
import zyxd.fish.live.callback.CallbackString
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.constant.Constant
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.MessageCommon
import zyxd.fish.live.utils.SettingUtil

/**
 * The view is optional. Without it, getViewScope yields nothing, so no countdown runs and sends
 * never time out on their own.
 */
class FamilyChatPresenter(private var view: FamilyChatView? = null) {
    val tag = "FamilyChatPresenter_"

    /**
     * 家族聊天页，领取红包成功时由它提示
     */
    val mDelegate: FamilyChatView?
        get() = view

    /**
     * Created lazily on first use, so onDestroy also creates a model if none was made before.
     */
    private val model: FamilyChatModel by lazy {
        FamilyChatModel()
    }
    /**
     * Last request that started the current combo. Null means no combo is active, and
     * continueGiveFamilyGift then resets instead of resending.
     */
    open var mTempGiveFamilyGiftReq: GiveFamilyGiftReq? = null
    /**
     * Gift and count of the last combo send. The reset does not clear this, so
     * continueGiveFamilyGift also checks the other two fields.
     */
    open var mSendGiftConfigPair: Pair<FamilyGiftItem, Int>? = null
    /**
     * Event of the last combo send. Its userId decides whether the next send to the same receiver
     * continues the combo.
     */
    open var mTempGiveFamilyGiftInfo: FamilyGiftEvent? = null
    /**
     * One shared animation, reused by every call to playGiftDeliverScaleAnim. The view shrinks
     * from 120% to normal size over 300 ms, pivoting at 0 relative to the parent.
     */
    private val mGiftDeliverScaleAnim: ScaleAnimation by lazy {
        ScaleAnimation(
            1.2f,
            1.0f,
            1.2f,
            1.0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f
        ).apply {
            duration = 300L
        }
    }

    /**
     * Current combo count, where 0 means none. Its value is written into request.h before each
     * send.
     */
    val sendGiftTimes = MutableLiveData<Int>(0)

    /**
     * Uses postValue, so the new count reaches observers and sendGiftTimes.value asynchronously on
     * the main thread, not at once.
     */
    open fun updateSendGiftTimes(value: Int) {
        sendGiftTimes.postValue(value)
    }

    /**
     * Handle of the running countdown coroutine, so a new send or a reset can cancel it before
     * another one starts.
     */
    private var mJob4GiftDeliverCountdown: Job? = null

    /**
     * 获取家族礼物列表信息
     */
    open fun getFamilyGiftList(
        familyId: String,
        callBackAny: CallBackAny?
    ) {
        // On success with non-null data, the wish-gift cache is emptied before the caller gets the
        // list, so later selections rebuild entries from the fresh items.
        model.getFamilyGiftList(
            familyId,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    msg: String,
                    contentStr: String?,
                    code: Int,
                    requestCode: Int?,
                    tagObject: Any?,
                    timeTemp: Int
                ) {
                    if (null != data) {
                        giftInfoMap.clear()
                        callBackAny?.onBack(code, msg, data)
                    }
                }

                override fun onFail(
                    errorMsg: String?,
                    code: Int,
                    tagObject: Any?,
                    timeTemp: Int
                ) {
                    ToastUtil.showToast(errorMsg ?: "获取礼物列表失败")
                }
            }
        )
    }

    /**
     * 家族送礼
     */
    open fun giveFamilyGift(
        giftEvent: FamilyGiftEvent,
        gift: FamilyGiftItem,
        count: Int,
        request: GiveFamilyGiftReq,
        callBackAny: CallBackAny
    ) {
        // The count read here is the one before this send, and it is sent to the server as h. A
        // missing value counts as 0.
        val times = sendGiftTimes.value ?: 0
        request.h = times
        model.giveFamilyGift(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    msg: String,
                    contentStr: String?,
                    code: Int,
                    requestCode: Int?,
                    tagObject: Any?,
                    timeTemp: Int
                ) {
                    // The caller is notified whenever data is present, whatever the code. The
                    // combo logic below runs only for code 0.
                    if (null != data) {
                        callBackAny.onBack(code, msg, data)
                    }
                    if (null != msg) {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), msg)
                    }
                    // A successful send stops the old countdown before the combo is updated, and a
                    // new full countdown starts afterwards.
                    if (code == 0) {
                        cancelGiftDeliverCountdown()
                        if (null != mTempGiveFamilyGiftReq) {
                            // 判断接收用户及请求参数 e、f 是否与上次相同，相同则连击，不同则重新计数
                            val isSameUser = giftEvent.userId == mTempGiveFamilyGiftInfo?.userId
                            if (isSameUser && request.e == mTempGiveFamilyGiftReq?.e
                                && request.f == mTempGiveFamilyGiftReq?.f
                            ) {
                                updateSendGiftTimes(times + 1)
                            } else {
                                if (isSameUser) {
                                    if (request.e == mTempGiveFamilyGiftReq?.e) {
                                        updateSendGiftTimes(times + 1)
                                    } else {
                                        updateSendGiftTimes(1)
                                    }
                                } else {
                                    updateSendGiftTimes(1)
                                }
                                mTempGiveFamilyGiftReq = request
                                mSendGiftConfigPair = Pair(gift, count)
                                mTempGiveFamilyGiftInfo = giftEvent
                            }
                        } else {
                            mTempGiveFamilyGiftReq = request
                            mSendGiftConfigPair = Pair(gift, count)
                            mTempGiveFamilyGiftInfo = giftEvent
                            updateSendGiftTimes(1)
                        }
                        // For sends whose event source is 1, a FamilyGiftWallSendEvent is posted
                        // on the default EventBus.
                        if (giftEvent.source == 1) {
                            EventBus.getDefault()
                                .post(FamilyGiftWallSendEvent(true))
                        }
                        startGiftDeliverCountdown()

                        // Passes request.a as the family id, so the wish-gift info for the gift
                        // just sent is refreshed.
                        handleGiftInfoOnSendSuccess(request.a, gift)
                    }
                }

                override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                    ToastUtil.showToast(errorMsg ?: "赠送失败")
                }
            }
        )
    }

    /**
     * Countdown progress in percent, starting full at 100.
     */
    open val sendGiftEffectTimeProgress = MutableLiveData(100)
    /**
     * Combo window in milliseconds, counted down in 1000 ms steps.
     */
    private val mTotalTime = 60000
    private var mCurrTime = mTotalTime
    /**
     * Runs only if the view supplies a coroutine scope. The timer and progress are reset first, so
     * a send during a countdown restarts it from 100.
     */
    private fun startGiftDeliverCountdown() {
        view?.getViewScope()?.let { scope ->
            mCurrTime = mTotalTime
            updateEffectiveTime(100)
            mJob4GiftDeliverCountdown = scope.launch {
                // Example: after 15 ticks mCurrTime is 45000, so the progress is 45000*100/60000 =
                // 75. After the 60th tick it reaches 0, and the combo state is reset.
                while (isActive && mCurrTime > 0) {
                    delay(1000)
                    mCurrTime -= 1000
                    updateEffectiveTime((mCurrTime * 100) / mTotalTime)
                    if (mCurrTime == 0) {
                        // The reset cancels this same job, and the loop condition also ends once
                        // mCurrTime is 0.
                        resetGiftDeliverCountdown()
                    }
                }
            }
        }
    }

    /**
     * Clears the combo: cancels the timer, sets the count to 0 and drops the stored request and
     * event. The progress value is left where it was.
     */
    private fun resetGiftDeliverCountdown() {
        cancelGiftDeliverCountdown()
        updateSendGiftTimes(0)
        mTempGiveFamilyGiftReq = null
        mTempGiveFamilyGiftInfo = null
    }

    private fun updateEffectiveTime(progress: Int) {
        // Assigns with setValue rather than postValue, so it must be called from the main thread.
        sendGiftEffectTimeProgress.value = progress
    }

    private fun cancelGiftDeliverCountdown() {
        mJob4GiftDeliverCountdown?.cancel()
    }

    /**
     * 家族签到
     */
    open fun executeFamilySign(
        familyId: String,
        callBackAny: CallBackAny
    ) {
        // The result goes through FamilySignCallback, which wraps the caller's callback.
        model.executeFamilySign(
            familyId,
            FamilySignCallback(callBackAny)
        )
    }

    /**
     * 加入家族申请的操作(审批同意或拒绝)
     */
    open fun auditJoinFamilyApply(
        request: AuditJoinFamilyReq,
        callBack: CallbackIntString?
    ) {
        // On success the caller gets the code for any result. On failure the error is logged and
        // shown as a toast if present, and the caller is not called back.
        model.auditJoinFamilyApply(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int
            ) {
                if (null != msg) {
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), msg)
                }
                callBack?.onCallback(code, msg)
            }

            override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                LogUtil.print(tag + "审批申请加入家族操作失败= " + errorMsg)
                errorMsg?.also { ToastUtil.showToast(it) }
            }
        })
    }

    /**
     * 获取需要申请加入公会的玩家列表
     */
    open fun joinFamilyApplyList(
        request: JoinFamilyApplyListReq,
        callBackAny: CallBackAny?
    ) {
        model.joinFamilyApplyList(
            request,
            object : RequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    msg: String,
                    contentStr: String?,
                    code: Int,
                    requestCode: Int?,
                    tagObject: Any?,
                    timeTemp: Int
                ) {
                    // Forwarded even when data is null. A failure is only logged, and the caller
                    // is not called back.
                    callBackAny?.onBack(code, msg, data)
                }

                override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                    LogUtil.print(tag + "加入家族申请列表失败= " + errorMsg)
                }
            }
        )
    }

    /**
     * 获取家族公会中用户的资料卡
     */
    open fun getFamilyUserDataInfo(
        request: FamilyUserDataInfoReq,
        callBackAny: CallBackAny?
    ) {
        model.getFamilyUserDataInfo(request, object : RequestDataBack {

            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int
            ) {
                // The caller is notified only when data is non-null. A failure is only logged.
                if (null != data) {
                    LogUtil.print(tag + "获取家族用户资料卡成功= " + data)
                    callBackAny?.onBack(code, msg, data)
                }
            }

            override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                LogUtil.print(tag + "获取家族用户资料卡失败= " + errorMsg)
            }
        })
    }

    /**
     * 设置禁言|解除禁言
     */
    open fun forbidSendMsg(request: ForbidFamilyReq, callBack: CallbackIntString?) {
        // Shows the server message and forwards the code, whatever it is. A failure is only
        // logged, with no callback.
        model.forbidSendMsg(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int
            ) {
                if (null != msg) {
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), msg)
                }
                callBack?.onCallback(code, msg)
            }

            override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                LogUtil.print(tag + "设置禁言|解除禁言失败= " + errorMsg)
            }
        })
    }

    /**
     * 家族踢出
     */
    open fun kickOut(request: OutFamilyReq, callBack: CallbackIntString?) {
        // The callback fires only for code 0. pullBlackUser depends on this to close its dialog
        // and report success only when the removal worked.
        model.kickOut(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int
            ) {
                if (null != msg) {
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), msg)
                }
                if (code == 0) {
                    callBack?.onCallback(code, msg)
                }
            }

            override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                LogUtil.print(tag + "踢出家族失败= " + errorMsg)
            }
        })
    }

    /**
     * 授予角色
     */
    open fun setRole(
        request: SetRoleReq,
        callBack: CallbackIntString?
    ) {
        // Shows the server message and forwards the code, whatever it is. A failure is only
        // logged.
        model.setRole(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int
            ) {
                if (null != msg) {
                    SettingUtil.successCode(ActivityUtils.getTopActivity(), msg)
                }
                callBack?.onCallback(code, msg)
            }

            override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
                LogUtil.print(tag + "设置角色失败= $errorMsg")
            }
        })
    }


    /**
     * 继续送礼物
     */
    open fun continueGiveFamilyGift(callBackAny: CallBackAny) {
        // Resends the stored combo gift with the same request. It needs all three stored values.
        // If any is missing, for example after the countdown expired, the combo is reset instead.
        if (null != mTempGiveFamilyGiftReq && null != mTempGiveFamilyGiftInfo && null != mSendGiftConfigPair) {
            giveFamilyGift(
                mTempGiveFamilyGiftInfo!!,
                mSendGiftConfigPair!!.first,
                mSendGiftConfigPair!!.second,
                mTempGiveFamilyGiftReq!!,
                callBackAny
            )
        } else {
            resetGiftDeliverCountdown()
        }
    }


    /**
     * Wish-gift info cached by gift id (gift.a). It is filled in onFamilyGiftSelected and cleared
     * when a gift list loads.
     */
    private val giftInfoMap = ArrayMap<Any, Any>()
    open fun addGiftAnimation(
        giftPlayHelper: GiftPlayHelper,
        context: Context?,
        gift: FamilyGiftItem
    ) {
        if (null == context) {
            LogUtil.print(tag + "礼物数据为空_播放失败_context为空")
            return
        }
        LogUtil.print(tag + "播放当前的礼物动画啊啊啊啊_开始啦")
        // Only k values 2 and 3 queue a playback. The URL is the source domain plus gift.l. The
        // k=2 branch logs it as svga and queues type 13, and the k=3 branch logs it as mp4 and
        // queues type 14. Any other k plays nothing.
        if (gift.k == 2) {
            val mSourceDomain = DataUtil.getSourceDomain(context)
            val giftMagicData = mSourceDomain + gift.l
            if (!android.text.TextUtils.isEmpty(giftMagicData)) {
                LogUtil.print(tag + "svga= $giftMagicData")
                giftPlayHelper.addTask(giftMagicData, 13, "FamilyChatActivity", false)
            }
        } else if (gift.k == 3) {
            val mSourceDomain = DataUtil.getSourceDomain(context)
            val giftMagicData = mSourceDomain + gift.l
            if (!android.text.TextUtils.isEmpty(giftMagicData)) {
                LogUtil.print(tag + "mp4= $giftMagicData")
                giftPlayHelper.addTask(giftMagicData, 14, "FamilyChatActivity", false)
            }
        }
    }

    /**
     * Stops the model and clears the combo state. The view reference is not released here.
     */
    open fun onDestroy() {
        model?.onDestroy()
        resetGiftDeliverCountdown()
    }

    /**
     * 送礼成功后刷新礼物信息
     */
    private fun handleGiftInfoOnSendSuccess(familyId: Long, item: FamilyGiftItem) =
        onFamilyGiftSelected(familyId, item)

    // 记录当前选中的礼物信息
    open fun onFamilyGiftSelected(familyId: Long, gift: FamilyGiftItem) {
        // Gifts with n == 1 always fetch fresh info from the network. All others use the cache,
        // which is built from gift.q only when q is non-empty. Otherwise null is published, which
        // clears the LiveData.
        when (gift.n) {
            1 -> { // 请求礼物信息
                requestWishGiftInfo(FamilyWishGiftInfoReq(familyId, gift.a))
            }

            else -> {
                // 先获取当前礼物的缓存信息
                var mFamilyWishGiftInfoBean: FamilyWishGiftInfoBean? =
                    giftInfoMap[gift.a] as? FamilyWishGiftInfoBean
                // 缓存为空，且 q 不为空
                if (null == mFamilyWishGiftInfoBean && gift.q?.isNotEmpty() == true) {
                    mFamilyWishGiftInfoBean =
                        FamilyWishGiftInfoBean("", "", "", 0, 0, "", gift.q)
                    // 记录到缓存
                    giftInfoMap[gift.a] = mFamilyWishGiftInfoBean
                }
                updateWishGiftInfo(mFamilyWishGiftInfoBean)
            }
        }
    }

    /**
     * Observed by the screen for the selected gift's wish info. Null means there is none to show.
     */
    open val mLiveData4FamilyWishGiftInfo = MutableLiveData<FamilyWishGiftInfoBean?>()

    private fun requestWishGiftInfo(req: FamilyWishGiftInfoReq) {
        model.requestWishGiftInfo(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String,
                contentStr: String?,
                code: Int,
                requestCode: Int?,
                tagObject: Any?,
                timeTemp: Int,
            ) {
                // A null result, or data of another type, publishes null, as a failure does.
                updateWishGiftInfo(data as? FamilyWishGiftInfoBean)
            }

            override fun onFail(
                errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int,
            ) {
                updateWishGiftInfo(null)
            }
        })
    }

    open fun updateWishGiftInfo(bean: FamilyWishGiftInfoBean?) {
        // Uses setValue, so callers must be on the main thread.
        mLiveData4FamilyWishGiftInfo.value = bean
    }

    open fun playGiftDeliverScaleAnim(view: View?) {
        view?.startAnimation(mGiftDeliverScaleAnim)
    }

    /**
     * The check result goes through GiftCheckCallback, which wraps the caller's callback.
     */
    open fun checkSendGiftParams(
        request: GiveFamilyGiftReq,
        callBackAny: CallBackAny
    ) {
        model.requestGiveFamilyGiftCheck(
            request,
            GiftCheckCallback(callBackAny)
        )
    }


    /**
     * 家族拉黑
     */
    open fun pullBlackUser(familyId: String, userId: Long, callback: CallbackString?) {
        // Removal request for just this user, with 1 as the last argument and the current user as
        // the operator. It is sent only when the dialog reports action 1.
        val req = OutFamilyReq(CacheData.mUserId, familyId, mutableListOf(userId), 1)
        // 二次确认弹窗
        val config = CommonGradientTipsDialogConfig(
            content = "拉黑后ta无法加入你的家族，确定要拉黑吗？",
            subContent = "若要解除拉黑，请到家族设置->家族黑名单中移除哦",
            leftBtnText = AppUtils.getString(R.string.sure),
            rightBtnText = AppUtils.getString(R.string.cancel),
            isTwoBtn = true,
        )
        // Nothing is shown if there is no top activity. The activity is cast to FragmentActivity
        // to show the dialog.
        ActivityUtils.getTopActivity()?.let {
            CommonGradientTipsDialog.newInstance(
                config, fragmentTag = ""
            ) { action, dialog: BaseDialogFragment ->
                when (action) {
                    0 -> {
                        dialog.dismiss()
                    }

                    // The dialog stays open if the removal fails, because kickOut calls back only
                    // on code 0.
                    1 -> {
                        kickOut(req) { _, _ ->
                            dialog.dismiss()
                            callback?.onCallback("拉黑成功")
                        }
                    }

                    2 -> {
                        dialog.dismiss()
                    }

                }
            }.show((it as FragmentActivity).supportFragmentManager, "BlackUserDialog")
        }
    }

    /**
     * isFollow is the current state: true sends cancelFollow and false sends follow, both for one
     * user. The user id comes from zyxd.fish.live.data.CacheData, not the imported CacheData.
     */
    open fun requestUpdateFollowStatus(
        context: Activity,
        isFollow: Boolean,
        userId: Long,
        resultCallBack: (Any?) -> Unit
    ) {
        val mCallBack =
            FollowStatusCallback(resultCallBack, isFollow)
        if (isFollow) {
            RequestManager.cancelFollow(
                context,
                CancelFollow(zyxd.fish.live.data.CacheData.mUserId, userId),
                null,
                mCallBack
            )
        } else {
            RequestManager.follow(
                context,
                Follow(zyxd.fish.live.data.CacheData.mUserId, mutableListOf(userId)),
                null,
                mCallBack
            )
        }
    }

    // 抢红包
    open fun grabFamilyRedPackage(
        req: FamilyImPageInfoReq,
        callBackAny: CallBackAny?
    ) {
        // The outcome is handled by GrabRedPackageCallback, which wraps the given callback.
        model.grabFamilyRedPackage(req, GrabRedPackageCallback(callBackAny))
    }

    // 加入家族游戏房
    open fun joinFamilyGame(familyId: Int, gameId: String, roomId: String) {
        val req = FamilyGameJoinReq(CacheData.mUserId, familyId, gameId, roomId)
        // The result is handled by JoinFamilyGameCallback. No caller callback is passed in.
        model.requestJoinFamilyGame(req, JoinFamilyGameCallback())
    }

    // 领取家族红包：成功回调 Constant.TCRedBackCode1，否则回调服务端返回码
    open fun postOpenTencentRedPack(type: Int, groupId: String, msgId: String, redLogId: String, callback: CallbackInt?) {
        // The request uses the current user and redLogId. Any code other than 0 is passed through
        // unchanged.
        grabFamilyRedPackage(FamilyImPageInfoReq(CacheData.mUserId, redLogId), object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                LogUtil.print(tag + "领取红包_" + type + "_" + code + "_" + msg)
                callback?.onCallback(if (code == 0) Constant.TCRedBackCode1 else code)
            }
        })
    }

    // 以自己的身份在家族群里发一条文字消息（如领取红包的提示）
    open fun sendMyMessage(messageCommon: MessageCommon, messageLayout: MessageRecyclerView) {
        // Returns without sending if the message has no content. Sending also does nothing if the
        // layout has no presenter.
        val content = messageCommon.sendContent ?: return
        messageLayout.presenter?.sendTextMessage(content)
    }
}
