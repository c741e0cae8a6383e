package zyxd.fish.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.startliveData
import com.callenia.baselibrary.bean.startliveRqe
import com.callenia.baselibrary.bean.startlivepageData
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.V2TXLivePusherObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MyCountDownTimer
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.WeakHandler

class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    // 主播用户id
    private var otherid: Long = 0
    private var userType: Int = 0
    private var timer1: MyCountDownTimer? = null
    private var callUserId: Long = 0  //呼叫的用户id
    private var isnext: Boolean = false
    private var reshape: Array<String>? = null

    /**
     * Arguments go through a Bundle so userType and userId survive fragment recreation.
     */
    companion object {
        fun getInstance(userType: Int, userId: Long): LiveRoomFragment {
            val fragment = LiveRoomFragment()
            val bundle = Bundle()
            bundle.putInt("userType", userType)
            bundle.putLong("userId", userId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Companion state is process-wide: shared by all instances and kept after this fragment is
         * destroyed.
         */
        private var isShowCallView = false
        fun isShowCallView(): Boolean {
            return isShowCallView
        }

        fun setShowCallView(showCallView: Boolean) {
            isShowCallView = showCallView
        }

        //是浮窗
        private var isSwitchFloat = false
        fun isSwitchFloat(): Boolean {
            return isSwitchFloat
        }

        fun setSwitchFloat(switchFloat: Boolean) {
            isSwitchFloat = switchFloat
        }
    }

    /**
     * 开始直播
     */
    private fun onStartLiveClick() {
        // Does nothing until the live page data has loaded.
        if (liveData3 != null) {
            // The server flag is the inverse of the local one: 0 sends 1, any other value sends 0.
            val locationSwitch = if (Constants.locationSwitch == 0) 1 else 0
            apiService.startLive(
                startliveRqe(
                    CacheData.mUserId,
                    requireView().findViewById<EditText>(R.id.live_edit_roomname).text.toString(),
                    "",
                    locationSwitch
                )
            ).compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
                .subscribe { result ->
                    LogUtil.d(TAG, "startlive_log$result")
                    // Pushing starts only on code 0, using the URL returned in data.a; any other
                    // code shows the server message.
                    if (result.code == 0) {
                        liveData1 = result.data
                        mLivePusher?.startPush(result.data.a)
                        showLiveView()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }
        }
    }

    private fun onFinishClick() {
        finishActivity()
    }

    /**
     * 退出直播间
     */
    private fun onExitLiveClick() {
        hideSoftKeyboard()
        // Only a host with an active live session gets a confirmation dialog; everyone else leaves
        // through the exit request.
        if (userType == 1 && com.callenia.baselibrary.utils.CacheData.isLive == 1) {
            DialogHelper().showCloseDialog(
                requireActivity(),
                "确认结束直播间吗？",
                "狠心结束",
                "再等等"
            ) { finishActivity() }
        } else {
            apiService.exitLiveRoom(UserReq(CacheData.mUserId, otherid))
                .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
                .subscribe { result ->
                    LogUtil.d(TAG, "exitLiveRoom$result")
                    // Finishes only after the exit response arrives, whatever its code.
                    finishActivity()
                }
        }
        // Tracked right away in both branches, even if the host then cancels the dialog.
        AppUtil.trackEvent(KBaseAgent.getContext(), "click_tuichu_Live")
    }

    /**
     * 显示美颜面板
     */
    private fun onBeautyClick() {
        // Opening the beauty panel hides the share, bottom and agreement rows.
        requireView().findViewById<LinearLayout>(R.id.beauty_lin).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin).visibility = View.GONE
    }

    private fun openLiveWebPage() {
        AppUtil.jumpToMyWebPage(activity, liveData3?.b, "", false)
    }

    /**
     * 直播中拒绝来电
     */
    private fun onRejectCallClick() {
        CallAgent.track("正在直播中，拒绝接听", AppUtils.longToStr(callUserId))
        // Type 2 marks this as a rejection made while live.
        apiService.rejectCall(VideoCall(CacheData.mUserId, callUserId, 2, ""))
            .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.d(TAG, "rejectCall$result")
                if (result.code == 0) {
                    // The local call is rejected only after the server accepts; on failure the
                    // call stays open.
                    App.sCall().reject()
                } else {
                    ToastUtil.showToast(result.msg)
                }
            }, { e ->
                ToastUtil.showToast(e.message)
            })
        // The countdown is ended immediately, without waiting for the reject request.
        timer1?.onFinish()
    }

    /**
     * 接听来电
     */
    private fun onAnswerCallClick() {
        // Set before leaving so the move to the answer screen can be told apart from a normal
        // exit.
        isnext = true
        // Pull playback stops before the answer screen opens.
        mLivePlayr?.stopPlay()
        val intent = Intent(activity, AnswerActivity::class.java)
        intent.putExtra("user_id", callUserId.toString())
        intent.putExtra("video_type", 4)
        // Wall-clock milliseconds at the moment of answering.
        intent.putExtra("enter_time", System.currentTimeMillis())
        intent.putExtra("fromEnter", "N")
        startActivity(intent)
        timer1?.onFinish()
    }

    private var liveData1: startliveData? = null  //直播data
    private var liveData3: startlivepageData? = null

    // 拉流
    private var mLivePlayr: V2TXLivePlayerImpl? = null

    // 推流
    private var mLivePusher: V2TXLivePusherImpl? = null
    val TAG: String = javaClass.simpleName

    /**
     * 观众拉流
     */
    fun LookLiveInit() {
        // The shared isLive flag is set to 1 for viewers too; onExitLiveClick still needs userType
        // 1 before asking to confirm.
        com.callenia.baselibrary.utils.CacheData.isLive = 1
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility =
            View.GONE
        mLivePlayr = V2TXLivePlayerImpl(context)
        // The observer only logs connection and errors; nothing retries or closes the room.
        mLivePlayr?.setObserver(object : V2TXLivePlayerObserver() {
            override fun onConnected(player: V2TXLivePlayer?, extraInfo: Bundle?) {
                super.onConnected(player, extraInfo)
                LogUtil.d(this@LiveRoomFragment.TAG, "live_status_log " + "播放成功")
            }

            override fun onError(
                player: V2TXLivePlayer?,
                code: Int,
                msg: String?,
                extraInfo: Bundle?
            ) {
                super.onError(player, code, msg, extraInfo)
                LogUtil.d(this@LiveRoomFragment.TAG, "live_status_log " + "msg $msg code $code")
            }
        })
        // Only the render target is bound here; playback is not started.
        mLivePlayr?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
    }

    fun startLiveInit() {
        startLiveInitHuoShan()
    }

    /**
     * 主播推流
     */
    private fun startLiveInitTencent() {
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility =
            View.VISIBLE
        mLivePusher = V2TXLivePusherImpl(
            context,
            V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC
        )
        mLivePusher?.setVideoQuality(
            V2TXLiveDef.V2TXLiveVideoEncoderParam(
                V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x480
            )
        )
        mLivePusher?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
        // The encoded stream is mirrored, so viewers see the same orientation as the front-camera
        // preview.
        mLivePusher?.setEncoderMirror(true)
        mLivePusher?.startMicrophone()
        // Camera starts after the render view and encoder settings are applied.
        mLivePusher?.startCamera(true) // true:前置； false：后置
    }

    private fun startLiveInitYingKe() {
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility =
            View.VISIBLE
        // Beauty setup runs before the pusher is created.
        initBeautyYingKe()
        mLivePusher = V2TXLivePusherImpl(context, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC)
        mLivePusher?.setVideoQuality(
            V2TXLiveDef.V2TXLiveVideoEncoderParam(
                V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x480
            )
        )
        mLivePusher?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
        mLivePusher?.setEncoderMirror(true)
        mLivePusher?.startMicrophone()
        // Frames arrive as 2D textures through the observer's onProcessVideoFrame, so the observer
        // below must be set before the camera starts.
        mLivePusher?.enableCustomVideoProcess(
            true,
            V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D,
            V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture
        )
        //本地推流预览数据回调
        mLivePusher?.setObserver(object : V2TXLivePusherObserver() {
            override fun onGLContextCreated() {
                super.onGLContextCreated()
            }

            override fun onProcessVideoFrame(
                srcFrame: V2TXLiveDef.V2TXLiveVideoFrame?,
                dstFrame: V2TXLiveDef.V2TXLiveVideoFrame?
            ): Int {
                // Runs once per GL resource lifetime: builds the beauty resources at the incoming
                // frame size, records the height, then applies the saved levels. Each
                // CacheData.beauty3..beauty12 value is scaled by 0.01 onto reshape slots 0..9, so
                // a stored 50 becomes 0.5.
                if (onepd) {
                    textureheight = srcFrame!!.height
                    beautyHelper.yingKeCreateGLResource(
                        requireContext(),
                        srcFrame.width,
                        textureheight
                    )
                    onepd = false
                    beautyWhite(true, 1.0)
                    smooth(true, 1.0)
                    reshape(true, 0, CacheData.beauty3 * 0.01)
                    reshape(true, 1, CacheData.beauty4 * 0.01)
                    reshape(true, 2, CacheData.beauty5 * 0.01)
                    reshape(true, 3, CacheData.beauty6 * 0.01)
                    reshape(true, 4, CacheData.beauty7 * 0.01)
                    reshape(true, 5, CacheData.beauty8 * 0.01)
                    reshape(true, 6, CacheData.beauty9 * 0.01)
                    reshape(true, 7, CacheData.beauty10 * 0.01)
                    reshape(true, 8, CacheData.beauty11 * 0.01)
                    reshape(true, 9, CacheData.beauty12 * 0.01)
                }
                // 画面高度变化时释放资源，下一帧重新创建
                if (textureheight > 0 && srcFrame?.height != textureheight) {
                    beautyHelper.yingKeDestroyGLResource()
                    onepd = true
                    return 0
                }
                val texture = dstFrame?.texture
                if (texture != null) {
                    // Only the texture id of dstFrame is replaced; width and height come from
                    // srcFrame, with a rotation of 90.
                    texture.textureId = beautyHelper.yingkeProcessTexture1(
                        srcFrame!!.width,
                        srcFrame.height, srcFrame.texture.textureId, 90
                    );
                }
                return 0
            }

            override fun onGLContextDestroyed() {
                super.onGLContextDestroyed()
                // Exceptions are swallowed so every release step is attempted and GL teardown is
                // not interrupted.
                try {
                    beautyHelper.yingkeHalt()
                    beautyHelper.yingKeInterrupt()
                    beautyHelper.recycleRes()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPushStatusUpdate(
                status: V2TXLiveDef.V2TXLivePushStatus?,
                msg: String?,
                extraInfo: Bundle?
            ) {
                Log.e("live_status_log", status!!.name)
                super.onPushStatusUpdate(status, msg, extraInfo)
            }

            override fun onError(code: Int, msg: String?, extraInfo: Bundle?) {
                super.onError(code, msg, extraInfo)
                Log.e("live_status_log", "错误code $code")
            }
        })
        // Camera starts last, after the observer is attached, so the first frame already goes
        // through beauty processing.
        mLivePusher?.startCamera(true)
    }

}
