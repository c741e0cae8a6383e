package zyxd.fish.live.ui.activity

import android.animation.AnimatorSet
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.LiveRoomMsg
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.bean.refreshLiveRoomBean
import com.callenia.baselibrary.bean.uploadLiveRoomCoverReq
import com.callenia.baselibrary.event.LiveItemStart
import com.callenia.baselibrary.manager.MyCallManager
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.luck.picture.lib.PictureSelector
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.impl.V2TXLivePusherImpl
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.LiveCallEve
import zyxd.fish.live.event.UsercardEve
import zyxd.fish.live.manager.ForbidDialogManager
import zyxd.fish.live.utils.GiftAnimListener
import zyxd.fish.live.utils.GiftAnimView
import zyxd.fish.live.utils.MyCountDownTimer
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.WeakHandler

/**
 * 直播间共用fragment
 *
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    val TAG = this.javaClass.simpleName
    private val REFRESH_LIVEDATA = 101//刷新直播间
    private val mHandler = WeakHandler(this)
    var isJoinRoom = false//进入房间前是否加入过房间
    private var callUserId: Long = 0
    private var messageData: MutableList<LiveRoomMsg> = ArrayList()
    private var guestData: MutableList<refreshLiveRoomBean> = ArrayList()
    var isnext = false//手动滑动完成之后为true
    private var timer1: MyCountDownTimer? = null
    /**
     * Holds the last result.data.a, the value also used as the heartbeat delay in seconds.
     */
    private var heart_time = 0//刷新直播间时间间隔
    private var mLivePlayr: V2TXLivePlayerImpl? = null
    private var mLivePusher: V2TXLivePusherImpl? = null
    private var otherid: Long = 0
    private var groupListener: V2TIMGroupListener? = null
    private var simpleMsgListener: V2TIMSimpleMsgListener? = null
    var isplay = false//是否有礼物动画在播放
    var list: MutableList<String>? = null//动画礼物urls
    private var userType: Int = 0
    var animator: AnimatorSet? = null
        private set

    override fun handleMsg(msg: Message?) {
        // Only the refresh message triggers a heartbeat; other messages are ignored.
        if (msg != null && msg.what == REFRESH_LIVEDATA) {
            LogUtil.d(TAG, "handleMsg")
            LiveHeart()
        }
    }

    /**
     * EventBus is unregistered here only for userType 2, and the pending heartbeat message is
     * removed last. The IM listeners are removed only if they were created.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy" + otherid)
        // callUserId 0 means no call is pending, the same value LiveCallEve sets when a call ends.
        callUserId = 0
        com.callenia.baselibrary.utils.CacheData.live = 0
        CacheData.anchorId = 0
        if (userType == 2) {
            EventBus.getDefault().unregister(this)
        }
        mLivePlayr?.stopPlay()
        // The virtual camera and push are stopped before the camera itself. The same order is used
        // in finishActivity.
        if (mLivePusher != null) {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        messageData.clear()
        animator?.removeAllListeners()
        mTimerTask?.cancel()
        mTimer?.cancel()
        if (groupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(groupListener)
        }
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
        }

        mHandler.removeMessages(REFRESH_LIVEDATA)
    }

    fun LiveHeart() {

        getApiService().refreshLiveRoomData(
            UserReq(
                CacheData.mUserId, otherid
            )
        )
            .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d(TAG, "refreshLiveRoomData" + result)
                if (result.code == 0) {

                    heart_time = result.data.a
                    requireView().findViewById<TextView>(R.id.live_user_num).text = result.data.b
                    // A level of 0 or less hides the level block, but the text and icon are still
                    // set.
                    if (result.data.c > 0) {
                        requireView().findViewById<RelativeLayout>(R.id.live_anchor_lin).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.live_anchor_level).text =
                            "" + result.data.c
                        GlideUtilNew.load(
                            requireView().findViewById(R.id.live_anchor_level_icon),
                            result.data.f
                        )
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.live_anchor_lin).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.live_anchor_level).text =
                            "" + result.data.c
                        GlideUtilNew.load(
                            requireView().findViewById(R.id.live_anchor_level_icon),
                            result.data.f
                        )
                    }

                    requireView().findViewById<TextView>(R.id.live_starlight_text).text =
                        result.data.d

                    // Values 1 and 2 of g both show the manage button; anything else hides it.
                    if (result.data.g == 1 || result.data.g == 2) {//是否为管理员
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility =
                            View.GONE
                    }

                    // The guest list is replaced wholesale on every heartbeat, not merged.
                    guestData.clear()
                    guestData.addAll(result.data.e!!)
                    guestAdapter.notifyDataSetChanged()

                    if (userType == 2) {

                        // Only userType 2 keeps the heartbeat going: each successful refresh
                        // schedules the next one after result.data.a seconds, so a = 5 gives a
                        // 5000 ms delay. onDestroy, onPause-driven room switches and
                        // LiveItemStartEve remove this message to stop the loop.
                        mHandler.sendEmptyMessageDelayed(REFRESH_LIVEDATA, result.data.a * 1000L)
                    }

                    // The IM group join runs only while isJoinRoom is false. The room's group ID
                    // is the anchor id (otherid) as a string, compared ignoring case.
                    if (!isJoinRoom) {
                        V2TIMManager.getGroupManager()
                            .getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                                override fun onSuccess(groupList: List<V2TIMGroupInfo>) {
                                    // An empty joined-group list does nothing here, so neither
                                    // createRoom nor joinzhibo runs in that case.
                                    if (groupList != null && groupList.size > 0) {
                                        var isInGroup = false
                                        for (item in groupList) {
                                            if (item.groupID.equals(
                                                    otherid.toString(), ignoreCase = true
                                                )
                                            ) {
                                                isInGroup = true
                                                break
                                            }
                                        }
                                        // If already in the group, only an audience member joins
                                        // again. An anchor creates the room only when the group is
                                        // not yet joined.
                                        if (isInGroup) {
                                            when (userType) {
                                                Constants.user_type_audience -> {
                                                    joinzhibo()
                                                }
                                            }
                                        } else {
                                            when (userType) {
                                                Constants.user_type_anchor -> {
                                                    createRoom()
                                                }
                                                Constants.user_type_audience -> {
                                                    joinzhibo()
                                                }
                                            }
                                        }
                                    }
                                }

                                // If the group list cannot be read, fall back to the same
                                // create-or-join choice as when the group is not joined.
                                override fun onError(
                                    errorCode: Int,
                                    errorMessage: String?
                                ) {
                                    when (userType) {
                                        Constants.user_type_anchor -> {
                                            createRoom()
                                        }
                                        Constants.user_type_audience -> {
                                            joinzhibo()
                                        }
                                    }
                                }
                            })
                    }
                } else {

                    // A result with this exact message gets no toast, dialog or finish here.
                    if (result.msg != "您已被踢出直播间") {
                        // Codes 2 and 7 keep the page open and show the forbid dialog. For
                        // userType 1 the push is stopped first. Any other failure code shows a
                        // toast and closes the room.
                        if (result.code == 2 || result.code == 7) {
                            if (userType == 1) {
                                mLivePusher?.stopPush()
                            }
                            ForbidDialogManager.show(result.msg, result.code)
                        } else {
                            ToastUtil.showToast(result.msg)
                            finishActivity()
                        }
                    }
                }
            }, {
                LogUtil.d(TAG, "" + it.message)
            })
    }

    /**
     * 滚动到最底部
     */
    var mRunnable: Runnable = Runnable {
        // Skipped when there are no messages, because size - 1 would be -1.
        if (messageData.size > 0) {
            view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message)?.scrollToPosition(
                messageData.size - 1
            )
        }
    }

    /**
     * 播放大动画
     */
    private fun loadAnimation(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (activity == null) {
            return
        }

        // Set before loading, so callers can tell an animation is running and queue further urls
        // instead of starting another.
        isplay = true
        GiftAnimView(requireView().findViewById(R.id.animationView1), activity).loadAnimation(
            url,
            false,
            object :
                GiftAnimListener.PlayFinishListener {
                override fun step() {
                    isplay = true
                }

                override fun finished() {
                    isplay = false

                    // list is a queue whose head is the animation that just finished. It is
                    // dropped, and the next head is played. When the queue is empty or null, the
                    // SVGA view is stopped and cleared.
                    list?.apply {
                        if (this.size > 0) {
                            this.removeAt(0)
                            if (this.size > 0) {
                                loadAnimation(this[0])
                            } else {
                                view?.findViewById<SVGAImageView>(R.id.animationView1)
                                    ?.stopAnimation(true)
                            }
                        } else {
                            view?.findViewById<SVGAImageView>(R.id.animationView1)
                                ?.stopAnimation(true)
                        }
                    } ?: view?.findViewById<SVGAImageView>(R.id.animationView1)
                        ?.stopAnimation(true)

                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            try {
                // Only the first selected picture is used. Paths are tried in order: compressed,
                // original, Android Q copy, real path. The first one that is not null is uploaded.
                if (selectList.size > 0) {
                    if (selectList[0].compressPath != null) {
                        uploadImg(selectList[0].compressPath)
                    } else if (selectList[0].path != null) {
                        uploadImg(selectList[0].path)
                    } else if (selectList[0].androidQToPath != null) {
                        uploadImg(selectList[0].androidQToPath)
                    } else if (selectList[0].realPath != null) {
                        uploadImg(selectList[0].realPath)
                    } else {
                        ToastUtil.showToast("图片压缩失败")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    //获取其他房间开始的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveItemStartEve(event: LiveItemStart) {

        if (userType == 2) {
            mLivePlayr?.stopPlay()
            mHandler.removeMessages(REFRESH_LIVEDATA)
        }
        // On the first join the listeners and EventBus registration are kept. On a later room
        // switch they are all removed, so this fragment stops receiving IM and bus events.
        if (!event.firstjoin) {
            if (groupListener != null) {
                V2TIMManager.getInstance().removeGroupListener(groupListener)
            }
            if (simpleMsgListener != null) {
                V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
            }
            EventBus.getDefault().unregister(this)
        }
        event.postion

        if (event.userid == otherid) {
            LogUtil.d(TAG, "LiveItemStar--旧的" + event.firstjoin)
        } else {
            LogUtil.d(TAG, "LiveItemStar--新的" + event.firstjoin)
        }
        // Marks that a manual swipe to another room has completed.
        isnext = true
        animator!!.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveCallEve(event: LiveCallEve) {
        MyCallManager.stopRing()
        // Call prompts are handled only when the current user is not the anchor of this room.
        if (CacheData.mUserId != CacheData.anchorId) {
            // A time of 0 ends the call. callUserId is cleared, and a running countdown is
            // finished early through onFinish.
            if (event.time == 0L) {
                callUserId = 0
                if (timer1 != null) {
                    timer1?.onFinish()
                    return
                }
            } else {
                getApiService().getLiveRoomUserInfo(
                    getLiveRoomUserInfoReq(
                        CacheData.mUserId,
                        otherid,
                        event.userid.toLong()
                    )
                ).compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay()).subscribe({
                        LogUtil.d(TAG, it.toString())
                        if (it.code == 0) {
                            requireView().findViewById<TextView>(R.id.live_call_name).text =
                                it.data.b
                            GlideUtilNew.loadRound(
                                requireView().findViewById<ImageView>(
                                    R.id.live_call_img
                                ), it.data.c, GlideEnum.ALL, 8
                            )
                            // callUserId is set only after the caller's info loads successfully.
                            // Until then it keeps its previous value.
                            callUserId = event.userid.toLong()
                            requireView().findViewById<RelativeLayout>(
                                R.id.live_call_re
                            ).visibility = View.VISIBLE
                            // The call panel stays up for 8 seconds: 8 * 1000 = 8000 ms.
                            timer1 = CallCountdownTimer(8, this).start((8 * 1000).toLong())
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it.message)
                    })
            }
        }
    }

    //隐藏软键盘
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun UsercardEve(event: UsercardEve) {
        hideSoftKeyboard()
    }

    /**
     * Constants.isOnLiveRoom is cleared on every pause. For userType 2 the IM listeners are also
     * removed and playback stops, which is the same teardown as a room switch.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause ")
        Constants.isOnLiveRoom = false
        if (userType == 2) {
            V2TIMManager.getInstance().removeGroupListener(groupListener)
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
            mLivePlayr?.stopPlay()
        }
    }

    fun finishActivity() {
        hideSoftKeyboard()
        com.callenia.baselibrary.utils.CacheData.live = 0

        // 关闭摄像头
        if (mLivePusher != null) {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        // finishAndRemoveTask also removes the activity's task from recents, not just this
        // activity.
        activity?.finishAndRemoveTask()
    }

    /**
     * 上传图片接口
     */
    fun uploadImg(img: String) {
        // The local name comes from the current time in milliseconds. The stored cover path uses
        // the fileName reported back by the upload, prefixed with the user id.
        val picName = "${System.currentTimeMillis()}.png"
        UploadUtils.upload2(
            "client/liveCover/",
            picName,
            img,
            1,
            object : UploadListener {
                override fun uploadSuccess(fileName: String, fileType: Int) {
                    // repImage is the full URL shown locally, while the server receives only the
                    // relative path. For user 42 and fileName "123.png", the server gets
                    // "client/liveCover/42_123.png" and the image is loaded from mOssPath plus
                    // that path.
                    val repImage = CacheData.mOssPath + "client/liveCover/" + CacheData.mUserId + "_" + fileName

                    LogUtil.d(TAG, "uploadLiveRoomCover$repImage")
                    getApiService().uploadLiveRoomCover(
                        uploadLiveRoomCoverReq(
                            CacheData.mUserId,
                            "client/liveCover/" + CacheData.mUserId + "_" + fileName
                        )
                    ).compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay()).subscribe({
                            LogUtil.d(TAG, "uploadLiveRoomCover$it")
                            if (it.code == 0) {
                                com.callenia.baselibrary.utils.GlideUtilNew.load(requireView().findViewById(R.id.live_cover_img), repImage)
                                ToastUtil.showToast(it.msg)
                            } else {
                                ToastUtil.showToast(it.msg)
                            }
                        }, {
                            LogUtil.d(TAG, "uploadLiveRoomCover 失败" + it.message)
                        })

                }

                override fun uploadFail(errMsg: String) {
                    ToastUtil.showToast(errMsg)
                }

                override fun uploadProgress(sentNum: Long, total: Long) {

                }
            },
            requireActivity(),
            CacheData.mUserId
        )
    }
}
