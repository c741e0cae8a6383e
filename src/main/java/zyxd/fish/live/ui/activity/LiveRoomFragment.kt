/*
 * Runs one live-room screen for both roles. An anchor (userType 1) gets a camera pusher whose
 * frames pass through a beauty engine, loads the pre-live page, and goes live on request; a viewer
 * (userType 2) gets a player whose stream starts in onResume once the room info is fetched. After
 * entering, showLiveView builds the guest and message lists, LiveHeart refreshes room data and
 * joins the IM group (repeating for viewers through mHandler), and LiveRoomListener turns group
 * messages into list rows, entry banners or an end-of-live command. State shared across methods
 * lives in CacheData, Constants and the baselibrary isLive flag (0 idle, 2 start page ready, 1
 * live), which the touch and keyboard handlers read. onPause, onDestroy and finishActivity stop
 * the player or pusher and remove the IM listeners.
 */
package zyxd.fish.live.ui.activity

import kotlin.jvm.internal.Ref
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R.mipmap
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveRoomCMDMsg
import com.callenia.baselibrary.bean.LiveRoomMsg
import com.callenia.baselibrary.bean.LiveRoomTextMsg
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.getLiveRoomInfoData
import com.callenia.baselibrary.bean.getLiveRoomInfoRqe
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.bean.giftlistReq
import com.callenia.baselibrary.bean.refreshLiveRoomBean
import com.callenia.baselibrary.bean.sendLiveRoomMessageReq
import com.callenia.baselibrary.bean.startliveData
import com.callenia.baselibrary.bean.startliveRqe
import com.callenia.baselibrary.bean.startlivepageData
import com.callenia.baselibrary.bean.uploadLiveRoomCoverReq
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.event.LiveItemStart
import com.callenia.baselibrary.event.LiveTouch
import com.callenia.baselibrary.event.NetworkChangeEvent
import com.callenia.baselibrary.manager.MyCallManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HttpDownloader
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.view.ProgressBar
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.beauty.helper.BeautyHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tbruyelle.rxpermissions2.RxPermissions
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture
import com.tencent.live2.V2TXLiveDef.V2TXLiveMode
import com.tencent.live2.V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D
import com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x480
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.V2TXLivePusherObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_live_fragment_huoshan.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.json.JSONException
import org.json.JSONObject
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.LiveGuestAdapter
import zyxd.fish.live.adapter.LiveManageAdapter
import zyxd.fish.live.adapter.LiveMsgAdapter
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.LiveCallEve
import zyxd.fish.live.event.UsercardEve
import zyxd.fish.live.imlib.call.CallAgent
import zyxd.fish.live.manager.ForbidDialogManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftAnimListener
import zyxd.fish.live.utils.GiftAnimView
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.KeyboardUtil
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.MyCountDownTimer
import zyxd.fish.live.utils.ShareUtils
import zyxd.fish.live.utils.SoftKeyBoardListener
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.WeakHandler

/**
 * Implements WeakHandler.IHandler so that mHandler, a WeakHandler built around this fragment,
 * delivers REFRESH_LIVEDATA messages to handleMsg; that message is how a viewer's heartbeat
 * repeats. The userType read in initView decides the flow throughout: 1 takes the anchor branches
 * (pusher, start page, startLive), 2 takes the viewer branches (EventBus registration, room info
 * in onResume, pause and destroy cleanup), and any other value reaches the else branches of
 * when(userType) but none of the userType == 2 checks.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    /**
     * Besides the shared flags, it holds getInstance and the four click handlers for beauty
     * presets 9 to 12. These handlers take the fragment as a parameter because a companion
     * function has no fragment instance of its own, and they write fragment.type, which is per
     * instance, so two fragments never share a preset selection.
     */
    companion object {
        /**
         * Companion vars are process-wide. They are shared by every instance, kept across fragment
         * recreation, and back to false after the process restarts.
         */
        @JvmStatic
        var isShowCallView = false // 通话邀请弹窗是否显示

        //是浮窗
        @JvmStatic
        var isSwitchFloat = false

        /**
         * Only userId is read back from these arguments: initView takes otherid from the "userId"
         * entry but reads userType from the host activity's intent extra, not from the "userType"
         * entry stored here, so the caller must put the same role in both places. If the key is
         * missing, getLong gives 0.
         */
        @JvmStatic
        fun getInstance(userType: Int, userId: Long): LiveRoomFragment {
            val fragment = LiveRoomFragment()
            val args = Bundle()
            args.putInt("userType", userType)
            args.putLong("userId", userId)
            fragment.arguments = args
            return fragment
        }


    // Beauty-preset click handlers that update the seek bar, the preset icons
    // and the label colours.
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda101(fragment: LiveRoomFragment, v: View) {
            // Preset 9 is stored in fragment.type before the seek bar moves, so anything the seek
            // bar listener does with the new position is applied to type 9 and not to the preset
            // selected before. The slider then shows the saved level CacheData.beauty9.
            fragment.type = 9
            (fragment.requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty9)

            (fragment.requireView().findViewById<View>(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.requireView().findViewById<View>(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.requireView().findViewById<View>(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.requireView().findViewById<View>(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.requireView().findViewById<View>(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.requireView().findViewById<View>(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.requireView().findViewById<View>(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.requireView().findViewById<View>(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.requireView().findViewById<View>(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx2)
            (fragment.requireView().findViewById<View>(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.requireView().findViewById<View>(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.requireView().findViewById<View>(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            // Runs after every view is updated: icon slot 9 has switched to its variant with the 2
            // suffix and label 9 to #5B1EFF, while the other eleven slots get their plain icons
            // and white labels. The click is then reported to the Sensors analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Same pattern as preset 9, for preset 10: slot 10 shows beauty_ic_xb2 and label 10 is
         * highlighted, and the slider shows CacheData.beauty10.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda102(fragment: LiveRoomFragment, v: View) {
            // Writes the type field of the fragment passed in, so the handler acts on whichever
            // fragment wired it in initBeautyYingKe.
            fragment.type = 10
            (fragment.requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty10)

            (fragment.requireView().findViewById<View>(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.requireView().findViewById<View>(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.requireView().findViewById<View>(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.requireView().findViewById<View>(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.requireView().findViewById<View>(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.requireView().findViewById<View>(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.requireView().findViewById<View>(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.requireView().findViewById<View>(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.requireView().findViewById<View>(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.requireView().findViewById<View>(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb2)
            (fragment.requireView().findViewById<View>(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.requireView().findViewById<View>(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Preset 11 handler: slot 11 shows beauty_ic_seg2, label 11 turns #5B1EFF and every other
         * slot and label is reset.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda103(fragment: LiveRoomFragment, v: View) {
            // The slider shows CacheData.beauty11, which beauty_cz_YiingKe resets to 0.
            fragment.type = 11
            (fragment.requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty11)

            (fragment.requireView().findViewById<View>(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.requireView().findViewById<View>(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.requireView().findViewById<View>(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.requireView().findViewById<View>(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.requireView().findViewById<View>(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.requireView().findViewById<View>(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.requireView().findViewById<View>(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.requireView().findViewById<View>(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.requireView().findViewById<View>(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.requireView().findViewById<View>(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.requireView().findViewById<View>(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg2)
            (fragment.requireView().findViewById<View>(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Preset 12 handler, the last of the twelve: slot 12 shows beauty_ic_sxeg2 and label 12 is
         * highlighted.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda104(fragment: LiveRoomFragment, v: View) {
            // CacheData.beauty12 is also reset to 0 by beauty_cz_YiingKe, so after a reset this
            // preset shows an empty slider.
            fragment.type = 12
            (fragment.requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty12)

            (fragment.requireView().findViewById<View>(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.requireView().findViewById<View>(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.requireView().findViewById<View>(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.requireView().findViewById<View>(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.requireView().findViewById<View>(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.requireView().findViewById<View>(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.requireView().findViewById<View>(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.requireView().findViewById<View>(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.requireView().findViewById<View>(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.requireView().findViewById<View>(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.requireView().findViewById<View>(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.requireView().findViewById<View>(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg2)

            (fragment.requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }


    /**
     * Built in LiveRoomListener and kept as a field so that onPause, onDestroy and
     * LiveItemStartEve can remove the very instance that was added and onResume can add it again.
     * It is null until showLiveView has run once.
     */
    var groupListener: V2TIMGroupListener? = null
    var iswechat = false
    var iswechatfriend = false
    /**
     * Filled from the startLive response. showLiveView reads the anchor name, avatar and first
     * message from it, and LiveRoomListener and createRoom take the IM group id from its b field.
     * It stays null for viewers, which is why those readers switch to liveData2 when userType is
     * not 1.
     */
    var liveData1: startliveData? = null
    /**
     * Filled by getLiveRoomInfo in onResume for viewers. showLiveView dereferences it with !! in
     * the viewer branch, so that branch may only run after the room info call has succeeded;
     * onNetworkChangeevent restarts playback from it.
     */
    var liveData2: getLiveRoomInfoData? = null
    /**
     * Set from startLivePage once the anchor's permissions are granted. onStartLiveClick does
     * nothing while it is null, the share buttons dereference four of its fields with !!, and the
     * share-to-friend callback reads its liveId with !!.
     */
    var liveData3: startlivepageData? = null
    /**
     * Created only in LookLiveInit on the viewer path; every call on it uses ?. or a null check,
     * so anchor code paths skip them.
     */
    var mLivePlayr: V2TXLivePlayerImpl? = null
    /**
     * Created by the startLiveInit variants on the anchor path; onStartLiveClick starts the push
     * on it, and finishActivity and onDestroy stop its virtual camera, push and camera.
     */
    var mLivePusher: V2TXLivePusherImpl? = null
    /**
     * Receives the previous otherid at the top of initView before otherid is replaced, so on a
     * fresh instance it is 0. Only logging reads it; the old id sent to getLiveRoomInfo is
     * LiveActivity's own old_userid.
     */
    var old_userid = 0L
    /**
     * Id of the room owner this fragment shows, from the userId argument. It is the anchor id in
     * every room request, is copied into CacheData.anchorId, and is compared as text with IM group
     * ids in LiveHeart.
     */
    var otherid = 0L

    // 美颜首帧：为 true 时在下一帧建立美颜资源
    var onepd = true
    // 为 true 时收起键盘不恢复底部栏（一次）
    var ismore = false
    /**
     * Same lifecycle as groupListener: created in LiveRoomListener, added again in onResume when
     * isnext is false, removed in onPause for viewers, in LiveItemStartEve and in onDestroy.
     */
    var simpleMsgListener: V2TIMSimpleMsgListener? = null
    /**
     * Countdown for the incoming-call banner, created in LiveCallEve with an IntRef holding 8.
     * onRejectCallClick, onAnswerCallClick and a call event with time 0 end it early through
     * onFinish.
     */
    var timer1: MyCountDownTimer? = null
    /**
     * 1 is the anchor and 2 the viewer in the checks below; LiveHeart instead compares it with
     * Constants.user_type_anchor and Constants.user_type_audience. Read once in initView and never
     * changed afterwards.
     */
    var userType = 0

    @JvmField
    val TAG: String = "LiveRoomFragment"

    /**
     * Supplies videoFilepath to the live_play_video button, which hands that path to the AnimView
     * player.
     */
    private val httpDownloader: HttpDownloader = HttpDownloader()

    /**
     * Currently selected beauty or filter item. In the HuoShan panel 1 to 17 are beauty sliders,
     * 20 to 30 and 32 are filters, and 31 and 33 are style makeup; the YingKe presets use 1 to 12
     * and its item rows 10 to 21. The slider listeners read it to decide what a change adjusts,
     * and both reset methods read it to refresh the slider. It starts at 0, which matches no case.
     */
    var type = 0
    /**
     * Height of the frame that the YingKe GL resources were created for; 0 means none yet.
     * onProcessVideoFrame compares each frame's height with it to detect a size change.
     */
    var textureheight = 0

    /**
     * Lazy, so it is built on first use in initView's listener setup or showLiveView, by which
     * time guestData (declared further down) already holds its list. LiveHeart clears and refills
     * that same list and then notifies this adapter.
     */
    private val guestAdapter: LiveGuestAdapter by lazy { LiveGuestAdapter(guestData) }
    private val manageAdapter1: LiveManageAdapter by lazy { LiveManageAdapter(ArrayList()) }
    private val manageAdapter2: LiveManageAdapter by lazy { LiveManageAdapter(ArrayList()) }
    /**
     * showLiveView points it at the live_gift_content RewardLayout through initGiftListener.
     */
    internal val mGiftUtils: GiftUtils by lazy { GiftUtils() }
    /**
     * Scheduled with mTimerTask in the anchor branch of showLiveView and cancelled in onDestroy. A
     * TimerTask can be scheduled only once, so that branch may run only once per fragment
     * instance.
     */
    private val mTimer: Timer by lazy { Timer() }
    /**
     * One Retrofit service for every request here. Each call is composed with
     * SchedulerUtils.ioToMain and RetryWithDelay before subscribing, and the subscribe blocks
     * update views directly.
     */
    internal val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    /**
     * Holds both beauty engines. The YingKe calls are queued through yingKeRunOnRenderThread, and
     * the HuoShan calls are made from the pusher's frame callbacks and from beautyHuoShan.
     */
    private val beautyHelper: BeautyHelper by lazy { BeautyHelper() }
    /**
     * Built with this fragment; the gift dialog's selection callback passes gift id, name and
     * price to its getGiftViewData.
     */
    private val liveViewModel: LiveViewModel by lazy { LiveViewModel(this) }
    /**
     * Sends the UpdateLinkReq built by the anchor's share-to-friend action in the iv_share
     * handler.
     */
    private val sendShareViewModel: SendShareViewModel by lazy { SendShareViewModel() }

    /**
     * Last refresh value from refreshLiveRoomData. The same value, multiplied by 1000, is the
     * delay in milliseconds before a viewer's next REFRESH_LIVEDATA message.
     */
    var heart_time = 0

    /**
     * Scheduled every 1000 ms by showLiveView for the anchor and cancelled in onDestroy just
     * before mTimer.
     */
    private val mTimerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {
            }
        }
    }

    /**
     * Runs once the view exists; every requireView() below depends on that. It resets the live
     * flag, records which room this is, requests permissions (whose result starts the pusher or
     * the player) and wires the listeners. A view keeps only its last click listener, so the empty
     * handlers set first on live_send, live_follow, live_location_switch, live_edit_roomname and
     * live_guest_bg are replaced by the ones further down.
     */
    override fun initView() {
        // The baselibrary isLive flag is 0 before streaming, becomes 2 once the anchor's start
        // page has loaded and 1 while live or watching; the preview touch handler and the
        // keyboard-hide listener choose their layout from it.
        com.callenia.baselibrary.utils.CacheData.isLive = 0
        // Set again in onResume and cleared in onPause.
        Constants.isOnLiveRoom = true
        // Captures the previous room id before the new one is read; a new fragment instance always
        // records 0 here.
        old_userid = otherid
        // The role comes from the host activity's intent and defaults to 0, which matches neither
        // the anchor nor the viewer checks. With no activity, the !! throws.
        userType = activity?.intent!!.getIntExtra("userType", 0)
        // A null arguments bundle throws at the !!; a bundle without the key gives 0.
        otherid = arguments?.getLong("userId")!!
        // Published for the follow and admin-list requests and the call check in LiveCallEve,
        // which read CacheData.anchorId; onDestroy resets it to 0 and onResume sets it again.
        CacheData.anchorId = otherid
        LogUtil.d(TAG, "initView$otherid  $old_userid")

        if (userType == 2) {
            evepd = false
        }

        //权限申请
        permissionInit()

        // Tapping the pencil icon makes the room name editable at once: cursor shown, focus taken
        // and the keyboard opened for that field.
        requireView().findViewById<ImageView>(R.id.live_edit_icon).setOnClickListener {
            requireView().findViewById<EditText>(R.id.live_edit_roomname).setCursorVisible(true)
            requireView().findViewById<EditText>(R.id.live_edit_roomname).requestFocus()
            KeyboardUtil.openKeybord(
                requireView().findViewById(R.id.live_edit_roomname),
                activity
            )
        }
        // Shows the cursor on touch-down and returns false, so the EditText still receives the
        // touch and handles focus and caret placement itself.
        requireView().findViewById<EditText>(R.id.live_edit_roomname).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    requireView().findViewById<EditText>(R.id.live_edit_roomname).setCursorVisible(true)
                }
                return false
            }

        })
        // Guest item clicks. For positions 0 to 2 it shows a position-specific image on
        // live_guest_bg when that entry's a is 0 and hides it otherwise; the size checks keep
        // get() in range for those three positions. Other positions skip this when but still reach
        // the card lookup below.
        guestAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    // An empty or short list hides the background instead of indexing past its
                    // end, e.g. with one guest a click on position 1 hides it.
                    if ((guestData?.size ?: 0) > 0) {
                        if (guestData?.get(0)?.a == 0L) {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setImageResource(com.bbk.garvirio.R.mipmap.live_guest_bg1)
                        } else {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.live_guest_bg)
                            .setVisibility(View.GONE)
                    }
                }

                1 -> {
                    if ((guestData?.size ?: 0) > 1) {
                        if (guestData?.get(1)?.a == 0L) {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setImageResource(com.bbk.garvirio.R.mipmap.live_guest_bg2)
                        } else {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.live_guest_bg)
                            .setVisibility(View.GONE)
                    }
                }

                2 -> {
                    if ((guestData?.size ?: 0) > 2) {
                        if (guestData?.get(2)?.a == 0L) {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setImageResource(com.bbk.garvirio.R.mipmap.live_guest_bg3)

                        } else {
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.live_guest_bg)
                            .setVisibility(View.GONE)
                    }
                }
            }
            // Only entries whose a is not 0 open a user card: the keyboard is closed and
            // getLiveRoomUserInfo is called with the current user, this room and that entry's a.
            guestData?.let {
                if (it.size > 0) {
                    it.get(position).a
                    if(it.get(position).a!=0L) {
                        hideSoftKeyboard()
                        apiService
                            .getLiveRoomUserInfo(
                                getLiveRoomUserInfoReq(
                                    CacheData.mUserId,
                                    otherid,
                                    it.get(position).a
                                )
                            )
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe({
                                LogUtil.d(TAG, it.toString())
                                // Code 0 means success for these API responses; any other code
                                // shows the server message and the error callback shows the
                                // throwable's message.
                                if (it.code == 0) {
                                    // The card's callback is LiveRoomFragmentInitView3Callback,
                                    // whose onUpdate is empty, so nothing follows from a guest
                                    // card's update.
                                    DialogHelper2().showLiveUserCard(
                                        (it.data as getLiveRoomUserInfoData).a,
                                        otherid,
                                        it.data as getLiveRoomUserInfoData,
                                        requireContext(),
                                        LiveRoomFragmentInitView3Callback(this@LiveRoomFragment)
                                    )
                                } else {
                                    ToastUtil.showToast(it.msg)
                                }
                            }, {
                                ToastUtil.showToast(it.message)
                            })
                    }
                }
            }
        }
        // Plays the file that httpDownloader reports through the AnimView video-animation view.
        requireView().findViewById<Button>(R.id.live_play_video).setOnClickListener {
            //animview-vap播放
            requireView().findViewById<AnimView>(R.id.live_animview)
                .startPlay(httpDownloader.videoFilepath)
        }
        // An empty click listener still makes the view clickable, so taps on these views are
        // consumed and do not reach the views underneath.
        requireView().findViewById<RelativeLayout>(R.id.live_starlight_re)
            .setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_guest_bg).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_friend_share).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_wechat_share).setOnClickListener {}
        requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).setOnClickListener {}
        requireView().findViewById<RelativeLayout>(R.id.live_anchor_info_lin)
            .setOnClickListener {

            }
        // The send button's tag records whether the input has text: 0 empty, 1 non-empty. The real
        // send handler further down sends only when the tag is 1.
        requireView().findViewById<TextView>(R.id.live_send).tag = 0
        requireView().findViewById<TextView>(R.id.live_send).setOnClickListener {}

        requireView().findViewById<EditText>(R.id.live_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Keeps tag and background in step with the input length, e.g. typing one character
            // sets tag 1 and the highlighted background, deleting back to empty restores tag 0 and
            // the plain background.
            override fun afterTextChanged(p0: Editable?) {
                if (p0?.length!! > 0) {
                    requireView().findViewById<TextView>(R.id.live_send).tag = 1
                    requireView().findViewById<TextView>(R.id.live_send)
                        .setBackgroundResource(com.bbk.garvirio.R.drawable.ui1_radius40_ff005a_bg)
                } else {
                    requireView().findViewById<TextView>(R.id.live_send).tag = 0
                    requireView().findViewById<TextView>(R.id.live_send)
                        .setBackgroundResource(com.bbk.garvirio.R.drawable.rank_bg_live_send)
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.live_edit_lin).setOnClickListener {}
        requireView().findViewById<TextView>(R.id.live_edit_view).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_manage).setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_share).setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_gift).setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_cover_img).setOnClickListener {}

        requireView().findViewById<TextView>(R.id.live_follow).setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_location_switch).setOnClickListener {}
        // A stored 0 shows the open icon. onStartLiveClick inverts the value for the request, so
        // the stored and sent values are opposite.
        if (Constants.locationSwitch == 0) {
            requireView().findViewById<ImageView>(R.id.live_location_switch)
                .setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        } else {
            requireView().findViewById<ImageView>(R.id.live_location_switch)
                .setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        }
        requireView().findViewById<EditText>(R.id.live_edit_roomname)
            .setOnClickListener {

            }

        // start_live is the only way to reach onStartLiveClick; start_live_close leaves without
        // any server call, while live_close goes through onExitLiveClick.
        requireView().findViewById<TextView>(R.id.start_live).setOnClickListener { onStartLiveClick() }
        requireView().findViewById<ImageView>(R.id.start_live_close).setOnClickListener { onFinishClick() }
        requireView().findViewById<ImageView>(R.id.live_close)
            .setOnClickListener {
                onExitLiveClick()
            }
        requireView().findViewById<ImageView>(R.id.live_set_beauty).setOnClickListener {}
        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin)
            .setOnClickListener {

            }
        // Touching the preview resets the overlay and closes the keyboard. The touch is not
        // consumed, so the video view still sees it.
        requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                    if (p1?.action == MotionEvent.ACTION_DOWN) {
                        // A viewer in a known room is forced to isLive 1 here, even before
                        // showLiveView has run, so the branch below always takes the live layout
                        // for viewers.
                        if (otherid != 0L && userType == 2) {
                            com.callenia.baselibrary.utils.CacheData.isLive = 1
                        }
                        // While live: show the bottom bar, hide the start-page and edit rows and
                        // the guest background, and set ismore so that the keyboard-hide callback
                        // caused by hideSoftKeyboard below skips its own layout change once.
                        if (com.callenia.baselibrary.utils.CacheData.isLive == 1) {
                            ismore = true
                            requireView().findViewById<LinearLayout>(R.id.live_bottom_lin)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<LinearLayout>(R.id.live_edit_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        } else {
                            // Before going live (isLive 0 or 2): bring back the agreement,
                            // start-page bottom and share rows, hide the beauty panel and hide the
                            // room-name cursor.
                            requireView().findViewById<LinearLayout>(R.id.live_agreement_lin)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<LinearLayout>(R.id.beauty_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<EditText>(R.id.live_edit_roomname)
                                .setCursorVisible(false)
                            requireView().findViewById<LinearLayout>(R.id.live_share_lin)
                                .setVisibility(View.VISIBLE)
                        }
                        // Runs in both branches; it also posts LiveTouch(true) on the EventBus.
                        hideSoftKeyboard()
                    }
                    return false
                }
            })

        requireView().findViewById<ImageView>(R.id.live_call_refuse).setOnClickListener {
        }
        requireView().findViewById<ImageView>(R.id.live_call_answer).setOnClickListener {
        }

        // isnext is set to false before the rank screen opens, so when this fragment resumes,
        // onResume re-adds the IM listeners and restarts the same stream instead of fetching the
        // room again.
        requireView().findViewById<ImageView>(LiveR.id.live_guest_star)
            .setOnClickListener {
                isnext = false
                startActivity(Intent(activity, LiveRankActivity::class.java))
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_xingguangzhi_Live")
            }
        requireView().findViewById<ImageView>(LiveR.id.live_guest_bg)
            .setOnClickListener {
                requireView().findViewById<ImageView>(LiveR.id.live_guest_bg).visibility = View.GONE
            }

        // Calls ShareUtils.shareToWxUrl2 with first argument 1; btn_wxshare below passes 0. Both
        // need liveData3 and its fields d, e, f and g to be non-null, which holds only after
        // startLivePage has succeeded.
        requireView().findViewById<LinearLayout>(LiveR.id.guest_linear)
            .setOnClickListener {
                val shareUtils = ShareUtils()
                shareUtils.shareToWxUrl2(
                    1,
                    requireActivity(),
                    liveData3!!.d!!,
                    liveData3!!.e!!,
                    liveData3!!.f!!,
                    liveData3!!.g!!
                )
            }
        // Same share call with first argument 0 and the same four liveData3 fields.
        requireView().findViewById<LinearLayout>(LiveR.id.btn_wxshare)
            .setOnClickListener {
                val shareUtils = ShareUtils()
                shareUtils.shareToWxUrl2(
                    0,
                    requireActivity(),
                    liveData3!!.d!!,
                    liveData3!!.e!!,
                    liveData3!!.f!!,
                    liveData3!!.g!!
                )
            }

        // Gated by AppUtils.updateViewTime(1000), like the send and gift buttons. viplist[0]
        // exists only after the viewer branch of showLiveView has added the current user's entry,
        // so this handler depends on that having run.
        requireView().findViewById<TextView>(LiveR.id.live_report).setOnClickListener {
            if (AppUtils.updateViewTime(1000)) {
                hideSoftKeyboard()
                apiService.getLiveRoomUserInfo(
                    getLiveRoomUserInfoReq(
                        CacheData.mUserId,
                        otherid,
                        viplist[0].userId
                    )
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, it.toString())
                        if (it.code == 0) DialogHelper2().showLiveUserCard(
                            it.data.a,
                            otherid,
                            it.data,
                            this.requireContext(),
                            object : MsgCallback {
                                override fun onUpdate(number: Int) {
                                }
                            }
                        )
                        else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
            }
        }
        // Opens the room owner's card (otherid as both room and target). The card's onUpdate opens
        // that user's main page with pageFrom from FollowConstant.pageLiveRoom(), the userId and
        // isMsgPg 0, then records an analytics event.
        requireView().findViewById<ImageView>(LiveR.id.live_myphoto)
            .setOnClickListener {
                hideSoftKeyboard()
                apiService.getLiveRoomUserInfo(
                    getLiveRoomUserInfoReq(
                        CacheData.mUserId,
                        otherid,
                        otherid
                    )
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, it.toString())
                        if (it.code == 0) DialogHelper2().showLiveUserCard(
                            it.data.a,
                            otherid,
                            it.data,
                            this.requireContext(),
                            object : MsgCallback {
                                override fun onUpdate(number: Int) {
                                    val bundle = Bundle()
                                    bundle.putInt("pageFrom", FollowConstant.pageLiveRoom())
                                    bundle.putLong("userId", otherid)
                                    bundle.putInt("isMsgPg", 0)
                                    JumpPageUtils.goUserMain(requireContext(), bundle = bundle)
                                    AppUtil.trackEvent(
                                        KBaseAgent.getContext(),
                                        "click_touxiang_Live"
                                    )
                                }
                            }
                        )
                        else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
            }
        // Sends only when the tag is 1 and the throttle allows. The request carries type 1 and the
        // input text, and the text is not added to messageData here.
        requireView().findViewById<TextView>(LiveR.id.live_send)
            .setOnClickListener {
                if (it.tag == 1 && AppUtils.updateViewTime(1000)) {
                    apiService.sendLiveRoomMessage(
                        sendLiveRoomMessageReq(
                            CacheData.mUserId,
                            otherid, 1,
                            requireView().findViewById<EditText>(LiveR.id.live_edit).text.toString()
                        )
                    )
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            LogUtil.d(
                                TAG, "sendLiveRoomMessage$it"
                            )
                            // The input is cleared whether the server accepts the message or not;
                            // a refusal additionally shows the server message.
                            if (it.code == 0) {
                                requireView().findViewById<EditText>(LiveR.id.live_edit).setText(
                                    ""
                                )
                            } else {
                                requireView().findViewById<EditText>(LiveR.id.live_edit).setText(
                                    ""
                                )
                                ToastUtil.showToast(it.msg)
                            }
                        }, {
                            LogUtil.d(
                                TAG, "sendLiveRoomMessage${it.message}"
                            )
                        })
                }
            }
        requireView().findViewById<LinearLayout>(LiveR.id.live_edit_lin).setOnClickListener {

        }
        // Swaps the bottom bar for the edit row before opening the keyboard; keyBoardHide swaps
        // them back while isLive is 1.
        requireView().findViewById<LinearLayout>(LiveR.id.live_chat_lin).setOnClickListener {
            AppUtil.trackEvent(KBaseAgent.getContext(), "click_liaotian_Live")
            requireView().findViewById<LinearLayout>(LiveR.id.live_bottom_lin).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(LiveR.id.live_edit_lin).visibility =
                View.VISIBLE
            showSoftKeyboard(requireActivity())
        }
        // Loads the admin list of CacheData.anchorId, which initView set to this room, and shows
        // it in a dialog given the whole data and its e field.
        requireView().findViewById<LinearLayout>(LiveR.id.live_manage_lin)
            .setOnClickListener {
                //直播间管理员列表
                val userReq = UserReq(CacheData.mUserId, CacheData.anchorId)
                apiService.getLiveRoomAdminList(
                    userReq
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, "getLiveRoomAdminList$it")
                        if (it.code == 0) DialogHelper().showLiveManageDialog(
                            requireActivity(),
                            it.data,
                            it.data.e,
                            object : MsgCallback {
                                override fun onUpdate(number: Int) {
                                }
                            }
                        ) else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        LogUtil.d(TAG, "getGiftList${it.message}")
                    })
            }
        // Anchors get the share dialog variant with true, whose friend action sends an
        // UpdateLinkReq with the current user, the room's liveId and aid "0"; everyone else gets
        // the false variant with an empty action. liveId goes through toInt(), which throws for
        // text that is not a number within Int range.
        requireView().findViewById<ImageView>(LiveR.id.iv_share)
            .setOnClickListener {

                if (userType == 1) {
                    DialogHelper().showLiveShareDialog(
                        requireActivity(), true
                    ) {// 分享给好友
                        val data = UpdateLinkReq()
                        data.userId = CacheData.mUserId
                        data.liveId = liveData3?.liveId!!.toInt()
                        data.aid = "0"
                        //分享此直播间给的好友id
                        sendShareViewModel.sendShare(data)
                    }
                } else {
                    DialogHelper().showLiveShareDialog(requireActivity(), false) {
                    }
                }
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_share_Live")
            }
        // Loads the gift list with giftlistReq(userId, 2) on every opening of the panel, within
        // the one-second throttle.
        requireView().findViewById<RelativeLayout>(LiveR.id.gift_linear)
            .setOnClickListener {
                if (AppUtils.updateViewTime(1000)) {
                    apiService.getGiftList(giftlistReq(CacheData.mUserId, 2))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            LogUtil.d(TAG, "getGiftList$it")
                            if (it.code == 0) {
                                // On a gift pick: clear roomLuckGift, pass id, name and price to
                                // liveViewModel, set both first-gift flags on ToastUtil and call
                                // MsgSend.sendThanks. BaseAppInfo.liveId is a Long turned into an
                                // Int through its text, which throws above Int.MAX_VALUE.
                                DialogHelper2().showGiftDialog(
                                    requireActivity(),
                                    it.data, { gid, gName, gPrice ->
                                        BaseAppInfo.roomLuckGift = false    // 幸运礼物弹窗
                                        liveViewModel.getGiftViewData(
                                            gid,
                                            gName,
                                            gPrice
                                        )

                                        ToastUtil.isFirstGift = true
                                        ToastUtil.isFirstLucGift = true
                                        MsgSend.sendThanks(BaseAppInfo.liveId.toString().toInt(),0)

                                    },
                                    CacheData.mSex, "直播：礼物面板"
                                )
                                AppUtil.trackEvent(KBaseAgent.getContext(), "click_gift_Live")
                            } else {
                                ToastUtil.showToast(it.msg)
                            }
                        }, {
                            LogUtil.d(TAG, "getGiftList${it.message}")
                        })
                }
            }
        // After camera and storage permissions pass, opens the gallery for a single compressed,
        // uncropped image; the result returns to onActivityResult under request code 188.
        requireView().findViewById<TextView>(LiveR.id.live_edit_album)
            .setOnClickListener {
                PermissionXUtil.check(activity, {
                    PictureSelector
                        .create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .maxSelectNum(1)
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine())
                        .forResult(188)
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        // Follows CacheData.anchorId. On success the follow button is hidden so it cannot be
        // tapped again; the analytics event is sent on every tap, before the response arrives.
        requireView().findViewById<TextView>(LiveR.id.live_follow)
            .setOnClickListener { _ ->
                val follow = Follow(CacheData.mUserId, mutableListOf(CacheData.anchorId))
                apiService.follow(follow)
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, "follow$it")

                        if (it.code == 0) {
                            ShenCeTrackHelper.follow("直播间")
                            ToastUtil.showToast("已成功关注TA")
                            requireView().findViewById<TextView>(LiveR.id.live_follow).visibility =
                                View.GONE
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_guanzhu_Live")
            }
        // Toggles between 0 (open icon) and 1 (close icon). The value is a process-wide Constants
        // field, so it carries over to the next room opened in the same process.
        requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
            .setOnClickListener {
                if (Constants.locationSwitch == 1) {//开启
                    requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
                        .setImageResource(R.mipmap.setting_open)
                    Constants.locationSwitch = 0
                } else {
                    requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
                        .setImageResource(R.mipmap.setting_close)
                    Constants.locationSwitch = 1
                }
            }
        // Replaces the empty listener set on the room-name field earlier.
        requireView().findViewById<EditText>(LiveR.id.live_edit_roomname)
            .setOnClickListener {
                requireView().findViewById<EditText>(LiveR.id.live_edit_roomname).isCursorVisible =
                    true
            }
    }

    /**
     * Keeps a reference to the fragment for as long as a guest card holds it, but uses nothing
     * from it; onUpdate is empty.
     */
    class LiveRoomFragmentInitView3Callback(private val fragment: LiveRoomFragment) : MsgCallback {
        override fun onUpdate(number: Int) {
        }

    }
    /**
     * Id of the caller whose banner is showing; 0 means none. Set in LiveCallEve once the caller's
     * info has loaded, read by the reject and answer actions, and cleared by a call event with
     * time 0 and in onDestroy.
     */
    var callUserId: Long = 0  //呼叫的用户id

    /**
     * 开始直播
     */
    private fun onStartLiveClick() {
        // Needs the pre-live page data: until startLivePage succeeds, a tap does nothing. The
        // request sends the typed room name, an empty second text and the inverted location
        // switch. This subscribe has no error callback, so a request that still fails after
        // RetryWithDelay goes to RxJava's global error handler.
        if (liveData3 != null) {
            // e.g. a stored 0 (open icon) is sent as 1, and a stored 1 as 0.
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
                    if (result.code == 0) {
                        // liveData1 must be set before showLiveView, whose anchor branch reads its
                        // fields and dereferences its c with !!.
                        liveData1 = result.data
                        // The push starts before the layout switch, so the stream is already
                        // starting when the live layout appears.
                        mLivePusher?.startPush(result.data.a)
                        showLiveView()
                        // As for a viewer, the first heartbeat joins the room's IM group and shows its count.
                        LiveHeart()
                    } else {
                        ToastUtil.showToast(result.msg)
                    }
                }
        }
    }

    /**
     * Leaves without any server call; finishActivity stops the pusher if one exists.
     */
    private fun onFinishClick() {
        finishActivity()
    }

    /**
     * 退出直播间
     */
    private fun onExitLiveClick() {
        hideSoftKeyboard()
        // Only an anchor who is live (isLive 1) gets the confirmation dialog. An anchor still on
        // the start page (isLive 2) and every viewer take the else branch and leave through
        // exitLiveRoom.
        if (userType == 1 && com.callenia.baselibrary.utils.CacheData.isLive == 1) {
            DialogHelper().showCloseDialog(
                requireActivity(),
                "确认结束直播间吗？",
                "狠心结束",
                "再等等",
                object : LiveRoomListener {
                    // The left button (狠心结束) ends the live; the right one (再等等) only closes.
                    override fun exitLiveRoom() {
                    }

                    // openLiveRed is the callback that ends the stream: CmdMsg with an empty
                    // command calls endLive for the anchor and, on success, opens EndLiveActivity
                    // with null title and content.
                    override fun openLiveRed() {
                        CmdMsg(LiveRoomCMDMsg(null, null))
                    }
                })
        } else {
            // finishActivity runs only in the success callback and there is no error callback, so
            // if exitLiveRoom keeps failing after retries the screen stays open.
            apiService.exitLiveRoom(UserReq(CacheData.mUserId, otherid))
                .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
                .subscribe { result ->
                    LogUtil.d(TAG, "exitLiveRoom$result")
                    finishActivity()
                }
        }
        // Tracked on every tap, whichever branch runs.
        AppUtil.trackEvent(KBaseAgent.getContext(), "click_tuichu_Live")
    }

    /**
     * 显示美颜面板
     */
    private fun onBeautyClick() {
        // Shows the beauty panel in place of the share, start and agreement rows; a preview touch
        // before going live reverses this.
        requireView().findViewById<LinearLayout>(R.id.beauty_lin).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin).visibility = View.GONE
    }

    private fun openLiveWebPage() {
        // Passes liveData3?.b, which is null while the start page has not loaded.
        AppUtil.jumpToMyWebPage(activity, liveData3?.b, "", false)
    }

    /**
     * 直播中拒绝来电
     */
    private fun onRejectCallClick() {
        // Logs the refusal through CallAgent and tells the server with VideoCall(current user,
        // caller, 2, ""); on success App.sCall().reject() runs.
        CallAgent.track("正在直播中，拒绝接听", AppUtils.longToStr(callUserId))
        apiService.rejectCall(VideoCall(CacheData.mUserId, callUserId, 2, ""))
            .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.d(TAG, "rejectCall$result")
                if (result.code == 0) {
                    App.sCall().reject()
                } else {
                    ToastUtil.showToast(result.msg)
                }
            }, { e ->
                ToastUtil.showToast(e.message)
            })
        // The banner countdown is finished immediately, without waiting for the server's answer.
        timer1?.onFinish()
    }

    /**
     * 接听来电
     */
    private fun onAnswerCallClick() {
        // isnext = true makes onResume fetch the room again and rebuild the view when the user
        // returns from the call.
        isnext = true
        // Playback stops before AnswerActivity opens; the intent carries the caller id as text,
        // video_type 4, the entry time in milliseconds and fromEnter "N".
        mLivePlayr?.stopPlay()
        val intent = Intent(activity, AnswerActivity::class.java)
        intent.putExtra("user_id", callUserId.toString())
        intent.putExtra("video_type", 4)
        intent.putExtra("enter_time", System.currentTimeMillis())
        intent.putExtra("fromEnter", "N")
        startActivity(intent)
        timer1?.onFinish()
    }

    /**
     * 观众拉流
     */
    fun LookLiveInit() {
        // Viewer setup: marks isLive 1 and hides the start layout, then creates the player and
        // binds it to the preview. Playback itself starts in onResume or onNetworkChangeevent,
        // once a stream address from liveData2 is known.
        com.callenia.baselibrary.utils.CacheData.isLive = 1
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility =
            View.GONE
        mLivePlayr = V2TXLivePlayerImpl(context)
        // The observer only logs connection and errors; it neither retries nor changes the UI.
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
        // The player draws into the same preview view that the anchor's pusher uses.
        mLivePlayr?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
    }

    fun startLiveInit() {
        // Anchor setup goes to the HuoShan variant; permissionInit calls this once all permissions
        // are granted.
        startLiveInitHuoShan()
    }

    /**
     * 主播推流
     */
    private fun startLiveInitTencent() {
        // Pusher with no custom frame processing: RTC mode, 640x480, mirrored encoding,
        // microphone, then front camera.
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
        mLivePusher?.setEncoderMirror(true)
        mLivePusher?.startMicrophone()
        mLivePusher?.startCamera(true) // true:前置； false：后置
    }

    /**
     * YingKe variant: the beauty UI and engine start first, then the pusher with custom texture
     * processing, so every camera frame passes through onProcessVideoFrame below before encoding.
     */
    private fun startLiveInitYingKe() {
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility =
            View.VISIBLE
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
        // Frames arrive as 2D textures in texture buffers, which is why the callback below works
        // only with textureId.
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
                // First frame after creation or after a size change: create the YingKe GL
                // resources for this frame's size and apply the stored levels. Levels are stored 0
                // to 100 and scaled by 0.01, e.g. beauty3 = 45 gives 0.45 for reshape index 0;
                // whitening and smoothing are applied at 1.0 here, not from beauty1 and beauty2.
                if (onepd) {
                    textureheight = srcFrame!!.height
                    beautyHelper.yingKeCreateGLResource(
                        requireContext(),
                        srcFrame.width,
                        textureheight
                    )
                    // Cleared before the level calls so that only one frame creates resources,
                    // even though the level calls are applied later on the render thread.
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
                    // e.g. resources built at height 480 and a frame arriving at 640: the
                    // resources are released here, onepd is set, and the next frame rebuilds them
                    // at 640 and re-applies every level.
                    beautyHelper.yingKeDestroyGLResource()
                    onepd = true
                    return 0
                }
                val texture = dstFrame?.texture
                if (texture != null) {
                    // dstFrame's texture id is replaced by the engine's output for the source
                    // texture, passed with its width, height and rotation 90.
                    texture.textureId = beautyHelper.yingkeProcessTexture1(
                        srcFrame!!.width,
                        srcFrame.height, srcFrame.texture.textureId, 90
                    );
                }
                return 0
            }

            // Runs when the GL context goes away: stops and interrupts the YingKe engine and frees
            // its resources, catching any exception so the teardown callback itself completes.
            override fun onGLContextDestroyed() {
                super.onGLContextDestroyed()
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
        // The camera starts last, after the observer is set, so the first frames already reach
        // onProcessVideoFrame.
        mLivePusher?.startCamera(true)
    }
    private var messageAdapter: LiveMsgAdapter? = null
    private var messageData: MutableList<LiveRoomMsg> = ArrayList()
    private var viplist: MutableList<LiveRoomTextMsg> = ArrayList()
    /**
     * HuoShan variant: creates and permission-checks the helper and wires its panel, then sets up
     * the pusher (640x480, render view, mirrored encoding, microphone, custom texture processing),
     * sets the observer and finally opens the front camera.
     */
    private fun startLiveInitHuoShan() {
        beautyHelper.createHuoShan(context, activity)
        beautyHelper.checkPermissionHuoShan()
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.VISIBLE
        initBeautyHUoShan()
        mLivePusher = V2TXLivePusherImpl(context, V2TXLiveMode.TXLiveMode_RTC).apply {
            val encoderParam =
                V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution640x480)
            //编码设置
            setVideoQuality(encoderParam)

        }
        //开启自定义渲染前设置一次预处理视图
        mLivePusher?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
        mLivePusher?.setEncoderMirror(true);

        //开启麦克风
        mLivePusher?.startMicrophone()

        //开启自定义渲染
        mLivePusher?.enableCustomVideoProcess(
            true,
            V2TXLivePixelFormatTexture2D,
            V2TXLiveBufferTypeTexture
        )
        // onGLContextCreated initialises and starts the engine and sets onepd, so the first ready
        // frame applies every stored level.
        mLivePusher?.setObserver(object : V2TXLivePusherObserver() {
            //开启自定义渲染生命周期回调
            override fun onGLContextCreated() {
                super.onGLContextCreated()
                beautyHelper.initHuoShan()
                beautyHelper.startHuoShan(getContext())
                // Set here because the engine was just started again, so all levels have to be
                // sent once more.
                onepd = true
                Log.e("videocaiji2", "初始化")
            }

            // 开启自定义渲染后, 在这里进行自定义渲染
            override fun onProcessVideoFrame(
                srcFrame: V2TXLiveVideoFrame,
                dstFrame: V2TXLiveVideoFrame
            ): Int {
                // Frames are processed only while the pusher and its device manager exist; the ?:
                // return 0 also leaves the frame alone when the camera facing is unknown.
                if (mLivePusher != null && mLivePusher?.getDeviceManager() != null) {
                    val isFront: Boolean = mLivePusher?.getDeviceManager()?.isFrontCamera()
                        ?: return 0 // 前置摄像头
                    // position is the front-camera flag passed to the helper; isFront above serves
                    // only as the null check.
                    val position: Boolean =
                        mLivePusher?.getDeviceManager()!!.isFrontCamera() // 前置摄像头

                    // Until the engine reports its resources ready, frames go through
                    // setBackCameraHuoShan; once ready, initHuoShan is called on every frame
                    // before processing.
                    if (beautyHelper.isResourceReadyHuoShan()) {

                        beautyHelper.initHuoShan()


                        //判断是否第一次打开，第一次打开，初始化美颜数据
                        if (onepd) {
                            // First ready frame only: register the compose nodes, then replay
                            // beauty levels 1 to 17, the chosen filter and the chosen style from
                            // CacheData. beauty() writes each value back into CacheData, so the
                            // replay leaves the stored values unchanged.
                            beautyHelper.setComposeNodesHuoShan()
                            //初始化美颜
                            beauty(
                                1,
                                CacheData.beauty1
                            )
                            beauty(
                                2,
                                CacheData.beauty2
                            )
                            beauty(
                                3,
                                CacheData.beauty3
                            )
                            beauty(
                                4,
                                CacheData.beauty4
                            )

                            beauty(
                                5,
                                CacheData.beauty5
                            )
                            beauty(
                                6,
                                CacheData.beauty6
                            )
                            beauty(
                                7,
                                CacheData.beauty7
                            )
                            beauty(
                                8,
                                CacheData.beauty8
                            )
                            beauty(
                                9,
                                CacheData.beauty9
                            )

                            beauty(
                                10,
                                CacheData.beauty10
                            )
                            beauty(
                                11,
                                CacheData.beauty11
                            )
                            beauty(
                                12,
                                CacheData.beauty12
                            )
                            beauty(
                                13,
                                CacheData.beauty13
                            )
                            beauty(
                                14,
                                CacheData.beauty14
                            )

                            beauty(
                                15,
                                CacheData.beauty15
                            )
                            beauty(
                                16,
                                CacheData.beauty16
                            )

                            beauty(
                                17,
                                CacheData.beauty17
                            )

                            // 调用滤镜
                            when (CacheData.filter_select) {
                                // Filter replay: 20 is the no-filter choice and sends 0, 21 to 30
                                // use filter_1 to filter_10, and 32 uses filter_11. Any other
                                // value, including the style numbers 31 and 33, sends nothing.
                                20 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        0
                                    )
                                }
                                21 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_1
                                    )
                                }
                                22 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_2
                                    )
                                }
                                23 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_3
                                    )
                                }
                                24 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_4
                                    )
                                }
                                25 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_5
                                    )
                                }
                                26 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_6
                                    )
                                }
                                27 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_7
                                    )
                                }
                                28 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_8
                                    )
                                }
                                29 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_9
                                    )
                                }
                                30 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_10
                                    )
                                }
                                32 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_11
                                    )
                                }
                            }
                            // Style replay from filter_select2: 31 turns the style off with 0, 33
                            // applies filter_12, and any other value leaves the style untouched.
                            if (CacheData.filter_select2 == 31) {
                                beauty(
                                    CacheData.filter_select2,
                                    0
                                )
                            } else if (CacheData.filter_select2 == 33) {
                                beauty(
                                    CacheData.filter_select2,
                                    CacheData.filter_12
                                )
                            }
                            // Cleared inside the ready branch, so while the resources are not
                            // ready the replay waits and runs on the first ready frame.
                            onepd = false
                        }
                        // Each ready frame applies pending effect updates and then renders the
                        // source into the destination with the camera-facing flag.
                        beautyHelper.processEffectUpdateEventHuoShan()
                        beautyHelper.setFrontCameraHuoShan(srcFrame, dstFrame, position)
                    } else {

                        // Frames before the resources are ready go through the helper's
                        // back-camera path with the same facing flag.
                        beautyHelper.setBackCameraHuoShan(srcFrame, dstFrame, position)
                    }
                }
                // Returns 0 for every frame, processed or not.
                return 0
            }

            //这里是销毁渲染回调
            override fun onGLContextDestroyed() {
                super.onGLContextDestroyed()
                // Releases the HuoShan engine; onGLContextCreated starts it again and onepd makes
                // the first ready frame re-apply the levels.
                beautyHelper.onDestroyHuoShan()
            }

            override fun onPushStatusUpdate(
                status: V2TXLivePushStatus?,
                msg: String?,
                extraInfo: Bundle?
            ) {
                LogUtil.d(TAG, "onPushStatusUpdate ${status?.name}")
                super.onPushStatusUpdate(status, msg, extraInfo)
            }

            //错误回调
            override fun onError(code: Int, msg: String?, extraInfo: Bundle?) {
                super.onError(code, msg, extraInfo)
                LogUtil.d(TAG, "onPushStatusUpdate 错误code ${code}")
            }
        })

        //开启本地摄像头预览，是否默认打开前置摄像头，false为后置
        mLivePusher?.startCamera(true)
    }

    //根据当前身份显示当前信息流数据流还有视图框
    fun showLiveView() {
        // Switches from the start layout to the live layout for either role: guest list and gift
        // view first, then the role's header and message list, then the IM listeners. It runs
        // after startLive succeeds for the anchor and after getLiveRoomInfo succeeds for the
        // viewer, so liveData1 or liveData2 must be set before the call.
        requireView().findViewById<RecyclerView>(R.id.live_guest_list).also {
            it.adapter = guestAdapter
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

        // The pre-live close button is swapped for the in-room one.
        requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.live_close).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.GONE
        mGiftUtils.initGiftListener(
            requireView().findViewById<RewardLayout>(R.id.live_gift_content),
            requireContext()
        )
        // 1 is the anchor; every other value, including 0, takes the viewer branch and therefore
        // needs liveData2.
        when (userType) {
            1 -> {//主播进入直播
                // Runs mTimerTask at once and then every second until onDestroy cancels it.
                mTimer.schedule(
                    mTimerTask,
                    0L,
                    1000L//每一秒执行一次
                )
                // From here, isLive 1 makes the preview touch handler and the keyboard-hide
                // listener use the live layout.
                com.callenia.baselibrary.utils.CacheData.isLive = 1

                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.live_wifi_icon).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.live_re).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.live_time).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.live_anchor_name).text =
                    liveData1?.d
                GlideUtilNew.loadCircle(
                    requireView().findViewById<ImageView>(R.id.live_anchor_img),
                    liveData1?.e
                )
                //添加一条主播信息提示文本消息
                messageData.add(
                    LiveRoomMsg(
                        liveData1?.c!!,
                        "Live:PositiveEnergy"
                    )
                )

                // The anchor's list is not cleared first, unlike the viewer's, and it starts with
                // the PositiveEnergy entry built from liveData1.c above.
                messageAdapter = LiveMsgAdapter(messageData) //创建LiveMsgAdapter
                requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).also {
                    it.layoutManager = LinearLayoutManager(
                        it.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    it.adapter = messageAdapter//设置适配器
                    // setHasFixedSize tells RecyclerView that content changes do not change the
                    // list's own size.
                    it.setHasFixedSize(true)
                }
            }

            else -> {//观众进入直播
                // Cleared because a viewer comes through here again when onResume reloads the room
                // after isnext; the list is rebuilt from the notice and the viewer's own join
                // line.
                messageData.clear()
                messageData.add(
                    LiveRoomMsg(
                        liveData2?.f!!,
                        "Live:PositiveEnergy"
                    )
                )
                messageAdapter = LiveMsgAdapter(messageData) //创建LiveMsgAdapter
                requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).also {
                    it.layoutManager = LinearLayoutManager(
                        it.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    it.adapter = messageAdapter//设置适配器
                    it.setHasFixedSize(true)
                }
                requireView().findViewById<RelativeLayout>(R.id.live_re).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.live_time).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.live_wifi_icon).visibility = View.GONE
                if (liveData2!!.e) { //是否关注
                    requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.live_follow).visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.live_anchor_name).text =
                    liveData2?.c
                GlideUtilNew.loadCircle(
                    requireView().findViewById<ImageView>(R.id.live_anchor_img),
                    liveData2?.d
                )
                // The join line is built locally from the cached profile: type 2, the current
                // user's id and sex, liveData2.k as level, nickname, the fixed text "加入了直播间", and
                // avatar. It is only added to this device's list, not sent anywhere.
                val userId = CacheData.mUserId//用户id
                val sex = CacheData.mSex
                val head = liveData2!!.k
                val mNick = CacheData.mNick
                val mAvatar = CacheData.mAvatar
                val liveRoomMsg = LiveRoomMsg(
                    LiveRoomTextMsg(
                        2L,
                        userId,
                        sex,
                        0,
                        head.toLong(),//用户等级
                        mNick,
                        "加入了直播间",
                        mAvatar,
                        false,
                        false,
                        0,
                        "",
                        ""
                    ),
                    "Live:Text"
                )
                // After adding, the list is notified and scrolled to the last index, e.g. with the
                // notice and the join line the size is 2 and it scrolls to index 1.
                messageData.add(liveRoomMsg)
                messageAdapter?.notifyDataSetChanged()
                LogUtil.d(TAG,"messageData size"+messageData.size)
                //滚动到最底部
                if(requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null){
                    requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).scrollToPosition(messageData.size-1)
                }
                //vip进场
                viplist.add(
                    LiveRoomTextMsg(
                        2L,
                        CacheData.mUserId,
                        CacheData.mSex,
                        0,
                        liveData2!!.k.toLong(),
                        CacheData.mNick,
                        "",
                        CacheData.mAvatar,
                        false,
                        false,
                        liveData2!!.l,//level值
                        liveData2!!.m,//动效类型Type值
                        liveData2!!.n,//背景图
                    )
                )

                //进场开关
                if (CacheData.isVip){
                    // viplist has just gained the viewer's own entry, which the report button
                    // reads as viplist[0]. The VIP badge follows CacheData.isVip.
                    requireView().findViewById<ImageView>(R.id.live_join_vip).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<ImageView>(R.id.live_join_vip).visibility = View.GONE
                }

                //背景图片
                GlideUtilNew.load(
                    requireView().findViewById<ImageView>(R.id.live_join_anim_bg),
                    liveData2?.n
                )
                GlideUtilNew.loadCircle(
                    requireView().findViewById<ImageView>(R.id.live_join_img),
                    CacheData.mAvatar
                )
                requireView().findViewById<TextView>(R.id.live_join_content).text =
                    liveData2?.o
                requireView().findViewById<TextView>(R.id.live_join_name).text = CacheData.mNick
                requireView().findViewById<TextView>(R.id.live_join_level).text =
                    "" + liveData2?.k
                requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).visibility = View.VISIBLE
                // The banner fades in over 6000 ms. The four keyframes 0, 1, 1, 1 are spread
                // evenly, about 2000 ms per segment, so it goes from transparent to opaque in the
                // first 2000 ms and then stays opaque; nothing hides it at the end.
                val objectAnimator = ObjectAnimator.ofFloat(//根据时间逐渐显示
                    requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin),
                    "alpha", 0f, 1f, 1f, 1f
                ).apply {
                    duration = 6000L
                }
                // animator is the shared AnimatorSet also used by playVipAnim; LiveItemStartEve
                // cancels it and onDestroy removes its listeners.
                animator.play(objectAnimator)
                animator.start()//执行进入动画
                //动效类型
                if (liveData2?.m != null && liveData2?.m != "") {
                    //播放svga
                    requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.VISIBLE
                    // A non-empty liveData2.m plays once in the SVGA view (loop flag false), and
                    // the view hides itself when done. finished re-checks view because the
                    // fragment may have lost its view by then.
                    val giftAnim = GiftAnimView(
                        requireView().findViewById(R.id.live_join_svga),
                        activity
                    )
                    giftAnim.loadAnimation(liveData2!!.m,
                        false,
                        object : GiftAnimListener.PlayFinishListener {
                            override fun step() {

                            }

                            override fun finished() {
                                if (view?.findViewById<SVGAImageView>(R.id.live_join_svga) != null) {
                                    view?.findViewById<SVGAImageView>(R.id.live_join_svga)?.visibility = View.GONE
                                }
                            }
                        })
                } else {
                    // An empty or null m hides the SVGA view.
                    requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
                }

            }
        }

        // Registered last, after the message list exists. It reads liveData1.b or liveData2.b as
        // the group id, so the role's data must be set before this runs.
        LiveRoomListener()//直播间监听
    }

    //显示弹出键盘
    fun showSoftKeyboard(activity: Activity) {
        // Posts LiveTouch(false) before opening the keyboard; hideSoftKeyboard posts
        // LiveTouch(true), so subscribers see the two in that order. The activity parameter is
        // used only to open the keyboard.
        EventBus.getDefault().post(LiveTouch(false))
        activity.let {
            requireView().findViewById<EditText>(R.id.live_edit)
                .also { it1 -> it1.requestFocus() }
            KeyboardUtil.openKeybord(
                requireView().findViewById<EditText>(R.id.live_edit),
                activity
            )
        }
    }

    /**
     * Runs on every return to the fragment: marks the room as current, keeps the screen on,
     * restores the anchor id and keyboard listener, and, for viewers only, registers for EventBus
     * and then either reloads the room (isnext true) or re-attaches the IM listeners and restarts
     * playback (isnext false).
     */
    override fun onResume() {
        super.onResume()
        Constants.isOnLiveRoom = true
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is showing; the flag is
        // added on each resume.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Set again on each resume; onDestroy resets it to 0.
        CacheData.anchorId = otherid
        SoftKeyBoardListener.setListener(
            requireActivity(),
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // Restores the live layout after the keyboard closes while isLive is 1, unless
                // ismore was set by a preview touch. ismore is reset in either case, so the skip
                // covers a single hide. The view check guards callbacks arriving after the view is
                // gone.
                override fun keyBoardHide(height: Int) {
                    LogUtil.d(TAG, "keyBoardHide" + ismore)
                    if (com.callenia.baselibrary.utils.CacheData.isLive == 1 && !ismore) {
                        if (view?.findViewById<LinearLayout?>(R.id.live_bottom_lin) != null) {
                            requireView().findViewById<LinearLayout?>(R.id.live_bottom_lin)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<LinearLayout?>(R.id.live_startlive_bottom_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<LinearLayout?>(R.id.live_edit_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        }
                    }
                    ismore = false
                }

                override fun keyBoardShow(height: Int) {
                }
            })
        LogUtil.d(TAG, "onResume $otherid$isnext")

        // Only viewers register here. The isRegistered check matters because EventBus throws if
        // the same subscriber registers twice, and onResume runs on every return.
        if (userType == 2) {
            if (!EventBus.getDefault().isRegistered(this)) {
                LogUtil.d(TAG, "onResume eventbus注册")
                EventBus.getDefault().register(this)
            } else {
                LogUtil.d(TAG, "onResume eventbus已经注册过了")
            }

            // isnext true (set by LiveItemStartEve or by answering a call) means the room must be
            // loaded afresh: getLiveRoomInfo with the user, this room and LiveActivity's
            // old_userid. The cast to LiveActivity throws if another activity hosts the fragment.
            if (isnext) {
                LogUtil.d(
                    TAG,
                    "getLiveRoomInfo 传参$otherid  " + (activity as LiveActivity).old_userid
                )
                apiService.getLiveRoomInfo(
                    getLiveRoomInfoRqe(
                        CacheData.mUserId,
                        otherid,
                        (activity as LiveActivity).old_userid
                    )
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe { result ->
                        LogUtil.d(TAG, "getLiveRoomInfo $result")
                        // On success the join flag is reset so that LiveHeart joins the new room's
                        // group, the player (if created) starts on the stream from data.a, and the
                        // layout and heartbeat follow.
                        if (result.code == 0) {
                            isJoinRoom = false
                            liveData2 = result.data as getLiveRoomInfoData
                            if (mLivePlayr != null) {
                                mLivePlayr!!.startLivePlay((result.data as getLiveRoomInfoData).a)
                            }
                            showLiveView()
                            LiveHeart()
                        } else {
                            // On failure the home list is marked for refresh, the server message
                            // is shown and the activity closes.
                            CacheData.ishomeLiveRefresh = true
                            ToastUtil.showToast(result.msg)
                            finishActivity()
                        }
                    }
                // Cleared at once, before the response arrives, so a quick second resume takes the
                // other branch instead of loading the room twice.
                isnext = false
            } else {
                // Returning without a room change: the listeners removed in onPause are added back
                // and playback restarts on the known stream, if liveData2 has one.
                if (groupListener != null) {
                    V2TIMManager.getInstance().addGroupListener(groupListener)
                }
                if (simpleMsgListener != null) {
                    V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener)
                }
                if (liveData2 != null && liveData2!!.a != null) {
                    if (mLivePlayr != null) {
                        mLivePlayr!!.startLivePlay(liveData2?.a)
                    }
                }
            }
        }
    }

    /**
     * Parameter keys for the YingKe reshape(index) call, indexed 0 to 11. Indexes 6 and 8 hold the
     * same key, so both write the same parameter. The callers here use indexes 0 to 9.
     */
    private var reshape: Array<String> = arrayOf<String>(
        "reshape.eye_enlarging",
        "reshape.cheek_thining",
        "reshape.cheek_v",
        "reshape.intensity_nose",
        "reshape.intensity_forehead",
        "reshape.intensity_mouth",
        "reshape.intensity_chin",
        "reshape.intensity_cheekbones",
        "reshape.intensity_chin",
        "reshape.intensity_ear",
        "reshape.intensity_canthus", "reshape.intensity_eye_space"
    )

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboard() {
        // Clears focus and closes the keyboard for both inputs, so it works whichever field had
        // focus, then posts LiveTouch(true).
        requireView().findViewById<EditText>(R.id.live_edit_roomname).clearFocus()
        KeyboardUtil.closeKeybord(
            requireView().findViewById<EditText>(R.id.live_edit_roomname),
            getContext()
        )
        requireView().findViewById<EditText>(R.id.live_edit).clearFocus()
        KeyboardUtil.closeKeybord(requireView().findViewById<EditText>(R.id.live_edit), getContext())
        EventBus.getDefault().post(LiveTouch(true))
    }

    /**
     * 面部模块效果，当前支持数字如下
     * "reshape.eye_enlarging",大眼
     * "reshape.cheek_thining",瘦脸
     * "reshape.cheek_v",V脸
     * "reshape.intensity_nose",小鼻
     * "reshape.intensity_forehead",额头调整
     * "reshape.intensity_mouth",嘴型
     * "reshape.intensity_chin",下巴调整
     * "reshape.intensity_cheekbones",颧骨调整
     * "reshape.intensity_chin",下巴调整
     * "reshape.intensity_ear",耳朵调整
     * "reshape.intensity_canthus",开眼角
     * "reshape.intensity_eye_space",亮眼
     */
    fun reshape(enable: Boolean, index: Int, num: Double) {
        // Builds a JSON object whose resource_path and temp_path are the app's external files
        // directory plus "handdetect", and one reshape key set to num, or 0 when disabled. e.g.
        // reshape(true, 0, 0.45) sets "reshape.eye_enlarging" to 0.45.
        val resPath = StringBuilder()
        resPath.append(context?.getExternalFilesDir(null)?.absolutePath)
            .append(File.separator)
            .append("handdetect")

        val map = JSONObject()
        try {
            map.put("resource_path", resPath.toString())
            map.put("temp_path", resPath.toString())
            // Only JSONException is caught, so an index outside 0 to 11 throws
            // ArrayIndexOutOfBoundsException out of this method.
            map.put(reshape[index], if (enable) num else 0)

            val json = map.toString()
            // The JSON string is built now but applied later, when the render thread runs the
            // queued call with code 4003.
            runOnRenderThread { beautyHelper.yingkeApplyParams(4003, true, json) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 美白
     */
    fun beautyWhite(enable: Boolean, num: Double) {
        // Same JSON shape as reshape, with the beauty_white key; e.g. beauty1 = 60 sends 0.6.
        val resPath = StringBuilder()
        resPath.append(context?.getExternalFilesDir(null)?.absolutePath)
            .append(File.separator)
            .append("handdetect")

        val map = JSONObject()
        try {
            map.put("resource_path", resPath.toString())
            map.put("temp_path", resPath.toString())
            map.put("beauty_white", if (enable) num else 0)

            val json = map.toString()
            runOnRenderThread { beautyHelper.yingkeApplyParams(4003, true, json) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 磨皮
     */
    fun smooth(enable: Boolean, num: Double) {
        // Same as beautyWhite with the beauty_smooth key; e.g. beauty2 = 80 sends 0.8.
        val resPath = StringBuilder()
        resPath.append(context?.getExternalFilesDir(null)?.absolutePath)
            .append(File.separator)
            .append("handdetect")

        val map = JSONObject()
        try {
            map.put("resource_path", resPath.toString())
            map.put("temp_path", resPath.toString())
            map.put("beauty_smooth", if (enable) num else 0)

            val json = map.toString()
            runOnRenderThread { beautyHelper.yingkeApplyParams(4003, true, json) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Reset event, delivered on the main thread because the reset updates the slider view. It
     * always resets the HuoShan values, whichever panel is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        Beauty_cz_HuoShan()
    }

    /**
     * 重置
     */
    fun beauty_cz_YiingKe() {
        // Restores the YingKe defaults, applies all twelve levels to the engine and, when a preset
        // is selected, moves the YingKe slider to that preset's new value.
        val cacheData = CacheData

        //beauty
        cacheData.beauty1 = 60
        cacheData.beauty2 = 80
        cacheData.beauty3 = 45
        cacheData.beauty4 = 40
        cacheData.beauty5 = 34
        cacheData.beauty6 = 12
        cacheData.beauty7 = 60
        cacheData.beauty8 = 30
        cacheData.beauty9 = 60
        cacheData.beauty10 = 60
        cacheData.beauty11 = 0
        cacheData.beauty12 = 0

        // Whitening and smoothing take the reset values here, e.g. 60 becomes 0.6, whereas the
        // first-frame setup applies 1.0.
        beautyWhite(true, cacheData.beauty1 * 0.01)
        smooth(true, cacheData.beauty2 * 0.01)
        reshape(true, 0, cacheData.beauty3 * 0.01)
        reshape(true, 1, cacheData.beauty4 * 0.01)
        reshape(true, 2, cacheData.beauty5 * 0.01)
        reshape(true, 3, cacheData.beauty6 * 0.01)
        reshape(true, 4, cacheData.beauty7 * 0.01)
        reshape(true, 5, cacheData.beauty8 * 0.01)
        reshape(true, 6, cacheData.beauty9 * 0.01)
        reshape(true, 7, cacheData.beauty10 * 0.01)
        reshape(true, 8, cacheData.beauty11 * 0.01)
        reshape(true, 9, cacheData.beauty12 * 0.01)

        // type 0 or any value outside 1 to 12 leaves the slider where it is.
        when (type) {
            1 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty1)

            2 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty2)

            3 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty3)

            4 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty4)

            5 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty5)

            6 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty6)

            7 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty7)

            8 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty8)

            9 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty9)

            10 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty10)

            11 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty11)

            12 -> requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke)
                .setProgress(cacheData.beauty12)

            else -> {}
        }
    }


    /**
     * 重置火山美颜
     */
    fun Beauty_cz_HuoShan() {
        // Restores the HuoShan defaults for the seventeen beauty levels and the twelve filter
        // strengths, updates the slider for the selected type, then re-applies the levels and the
        // style strength. The filter choice is not reset and no filter is re-applied.
        val cacheData = CacheData

        cacheData.beauty1 = 50 //美白
        cacheData.beauty2 = 50 //磨皮
        cacheData.beauty3 = 65 //大眼
        cacheData.beauty4 = 10 //瘦脸
        cacheData.beauty5 = 60 //小脸
        cacheData.beauty6 = 64 //下巴
        cacheData.beauty7 = 55 //白牙
        cacheData.beauty8 = 60 //亮眼
        cacheData.beauty9 = 69 //祛眼袋
        cacheData.beauty10 = 50 //祛皱纹
        cacheData.beauty11 = 50 //祛法令纹
        cacheData.beauty12 = 50 //发际线
        cacheData.beauty13 = 57 //眼距
        cacheData.beauty14 = 50 //眼角
        cacheData.beauty15 = 50 //嘴型
        cacheData.beauty16 = 0 //鼻翼
        cacheData.beauty17 = 0 //鼻子位置
        cacheData.filter_1 = 50 //初夏
        cacheData.filter_2 = 50 //白茶
        cacheData.filter_3 = 50 //云裳
        cacheData.filter_4 = 50 //美味
        cacheData.filter_5 = 50 //素描
        cacheData.filter_6 = 50 //白皙
        cacheData.filter_7 = 50 //粉桃
        cacheData.filter_8 = 50 //蜜桃
        cacheData.filter_9 = 50 //红润

        cacheData.filter_10 = 50 //鲜亮
        cacheData.filter_11 = 50 //元气
        cacheData.filter_12 = 50 //哇噻


        // The slider takes value times 0.01, e.g. beauty3 = 65 puts it at 0.65. Types 20 and 31
        // have no strength and fall to else.
        when (type) {
            1 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty1 * 0.01).toFloat())

            2 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty2 * 0.01).toFloat())

            3 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty3 * 0.01).toFloat())

            4 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty4 * 0.01).toFloat())

            5 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty5 * 0.01).toFloat())

            6 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty6 * 0.01).toFloat())

            7 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty7 * 0.01).toFloat())

            8 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty8 * 0.01).toFloat())

            9 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty9 * 0.01).toFloat())

            10 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty10 * 0.01).toFloat())

            11 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty11 * 0.01).toFloat())

            12 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty12 * 0.01).toFloat())

            13 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty13 * 0.01).toFloat())

            14 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty14 * 0.01).toFloat())

            15 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty15 * 0.01).toFloat())

            16 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty16 * 0.01).toFloat())

            17 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.beauty17 * 0.01).toFloat())

            21 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_1 * 0.01).toFloat())

            22 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_2 * 0.01).toFloat())

            23 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_3 * 0.01).toFloat())

            24 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_4 * 0.01).toFloat())

            25 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_5 * 0.01).toFloat())

            26 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_6 * 0.01).toFloat())

            27 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_7 * 0.01).toFloat())

            28 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_8 * 0.01).toFloat())

            29 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_9 * 0.01).toFloat())

            30 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_10 * 0.01).toFloat())


            32 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_11 * 0.01).toFloat())

            33 -> requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)
                .setProgress((cacheData.filter_12 * 0.01).toFloat())

            else -> {}
        }

        // Each call stores the value in CacheData again and updates the engine node for it.
        beauty(1, cacheData.beauty1)
        beauty(2, cacheData.beauty2)
        beauty(3, cacheData.beauty3)
        beauty(4, cacheData.beauty4)
        beauty(5, cacheData.beauty5)
        beauty(6, cacheData.beauty6)
        beauty(7, cacheData.beauty7)
        beauty(8, cacheData.beauty8)
        beauty(9, cacheData.beauty9)
        beauty(10, cacheData.beauty10)
        beauty(11, cacheData.beauty11)
        beauty(12, cacheData.beauty12)
        beauty(13, cacheData.beauty13)
        beauty(14, cacheData.beauty14)
        beauty(15, cacheData.beauty15)
        beauty(16, cacheData.beauty16)
        beauty(17, cacheData.beauty17)
        // Applies style strength 50 and, through beauty(), also sets filter_select2 to 33, so a
        // reset always leaves style 33 selected.
        beauty(33, cacheData.filter_12)
    }


    /**
     * 火山美颜设置
     */
    fun beauty(type: Int, process: Int) {
        // Single entry point for every slider, both resets and the frame replay; it goes to the
        // HuoShan engine, so the YingKe seek bar's 0 to 100 values are applied there as well.
        beautyHuoShan(type, process)
    }

    private fun beautyHuoShan(type: Int, process: Int) {
        // Stores the level in CacheData and updates an engine node. Types 1, 2, 16 and 17 use
        // beauty_Android_standard, 3 to 13 reshape_standard, 14 and 15 beauty_4Items; the key is
        // beautyHelper.reshape[type - 1] and the intensity process * 0.01, e.g. type 3 with 65
        // sends key index 2 at 0.65. Unlisted types do nothing.
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            2 -> {
                CacheData.beauty2 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            3 -> {
                CacheData.beauty3 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            4 -> {
                CacheData.beauty4 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            5 -> {
                CacheData.beauty5 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            6 -> {
                CacheData.beauty6 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            7 -> {
                CacheData.beauty7 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            8 -> {
                CacheData.beauty8 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            9 -> {
                CacheData.beauty9 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            10 -> {
                CacheData.beauty10 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            11 -> {
                CacheData.beauty11 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            12 -> {
                CacheData.beauty12 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            13 -> {
                CacheData.beauty13 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            14 -> {
                CacheData.beauty14 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_4Items",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            15 -> {
                CacheData.beauty15 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_4Items",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            16 -> {
                CacheData.beauty16 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            17 -> {
                CacheData.beauty17 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    beautyHelper.reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            // 20 clears the filter: empty filter name and Filter_ALL of the baicha style node at
            // 0. filter_select remembers 20 so the frame replay and tab 3 restore it.
            20 -> {
                CacheData.filter_select = type
                beautyHelper.setFilterHuoShan("")
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Filter_ALL", 0f
                )
            }
            // Filters 21 to 30 set a named filter and then its intensity, storing both the choice
            // and the strength, e.g. 21 with 50 selects Filter_38_F1 at 0.5.
            21 -> {
                CacheData.filter_select = type
                CacheData.filter_1 = process
                beautyHelper.setFilterHuoShan("Filter_38_F1")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            22 -> {
                CacheData.filter_select = type
                CacheData.filter_2 = process

                beautyHelper.setFilterHuoShan("Filter_23_Po1")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            23 -> {
                CacheData.filter_select = type
                CacheData.filter_3 = process

                beautyHelper.setFilterHuoShan("Filter_24_Po2")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            24 -> {
                CacheData.filter_select = type
                CacheData.filter_4 = process

                beautyHelper.setFilterHuoShan("Filter_37_L5")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            25 -> {
                CacheData.filter_select = type
                CacheData.filter_5 = process

                beautyHelper.setFilterHuoShan("Filter_05_10")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            26 -> {
                CacheData.filter_select = type
                CacheData.filter_6 = process

                beautyHelper.setFilterHuoShan("Filter_03_20")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            27 -> {
                CacheData.filter_select = type
                CacheData.filter_7 = process

                beautyHelper.setFilterHuoShan("Filter_29_Po7")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            28 -> {
                CacheData.filter_select = type
                CacheData.filter_8 = process

                beautyHelper.setFilterHuoShan("Filter_30_Po8")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            29 -> {
                CacheData.filter_select = type
                CacheData.filter_9 = process

                beautyHelper.setFilterHuoShan("Filter_27_Po5")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            30 -> {
                CacheData.filter_select = type
                CacheData.filter_10 = process

                beautyHelper.setFilterHuoShan("Filter_10_11")
                beautyHelper
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            // 31 turns the style's Makeup_ALL off and records 31 in filter_select2; the strength
            // kept in filter_12 is untouched.
            31 -> {
                CacheData.filter_select2 = type
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Makeup_ALL", 0f
                )
            }
            // 32 counts as a filter (filter_select), not a style: it clears the named filter and
            // drives the baicha node's Filter_ALL at the given strength.
            32 -> {
                CacheData.filter_select = type
                CacheData.filter_11 = process
                beautyHelper.setFilterHuoShan("")

                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Filter_ALL", (0.01 * process).toFloat()
                )
            }
            // 33 drives Makeup_ALL of the same node, so filter 32 and style 33 can be active
            // together.
            33 -> {
                CacheData.filter_select2 = type
                CacheData.filter_12 = process
                beautyHelper.updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Makeup_ALL", (0.01 * process).toFloat()
                )
            }
        }
    }

    /**
     * Maps YingKe types to the reshape table, which is not in type order: 5 to index 5, 6 to 7, 7
     * to 2, 8 to 3, 9 to 4, 10 to 6, 11 to 8 and 12 to 9. e.g. type 6 with 12 sends index 7 at
     * 0.12.
     */
    private fun beautyYingKe(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                beautyWhite(true, 0.01 * process)
            }
            2 -> {
                CacheData.beauty2 = process
                smooth(true, 0.01 * process)
            }
            3 -> {
                CacheData.beauty3 = process
                reshape(
                    true,
                    0,
                    0.01 * process
                )
            }
            4 -> {
                CacheData.beauty4 = process
                reshape(
                    true,
                    1,
                    0.01 * process
                )
            }
            5 -> {
                CacheData.beauty5 = process
                reshape(
                    true,
                    5,
                    0.01 * process
                )
            }
            6 -> {
                CacheData.beauty6 = process
                reshape(
                    true,
                    7,
                    0.01 * process
                )
            }
            7 -> {
                CacheData.beauty7 = process
                reshape(true, 2, 0.01 * process)
            }
            8 -> {
                CacheData.beauty8 = process
                reshape(true, 3, 0.01 * process)
            }
            9 -> {
                CacheData.beauty9 = process
                reshape(true, 4, 0.01 * process)
            }
            10 -> {
                CacheData.beauty10 = process
                reshape(true, 6, 0.01 * process)
            }
            11 -> {
                CacheData.beauty11 = process
                reshape(true, 8, 0.01 * process)
            }
            12 -> {
                CacheData.beauty12 = process
                reshape(true, 9, 0.01 * process)
            }
        }
    }

    /**
     * Queues the runnable on the YingKe helper's render thread; reshape, beautyWhite and smooth
     * hand their calls over through it.
     */
    fun runOnRenderThread(runnable: Runnable) {
        beautyHelper.yingKeRunOnRenderThread(runnable)
    }


    fun initBeautyHUoShan() {
        // Both reset buttons open the same reset dialog; a confirmed reset reaches this fragment
        // as the Beauty event handled by Beauty_cz.
        beauty_cz1.setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }
        beauty_cz2.setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }
        // The slider starts at beauty1, e.g. 50 gives 0.5, while type is still 0 until an item or
        // tab is picked; a drag before that calls beauty(0, …), which matches no case.
        white_rosy_process_huoshan.setProgress((0.01 * CacheData.beauty1).toFloat())
        // The number each view assigns picks both the CacheData level and the engine key
        // reshape[type - 1], so giving a view another number changes what its slider drives.
        lin_mb.setOnClickListener {
            type = 1
            setbeautyValHuoShan(type)
        }
        lin_mp.setOnClickListener {
            type = 2
            setbeautyValHuoShan(type)
        }
        lin_sl.setOnClickListener {
            type = 3
            setbeautyValHuoShan(type)
        }
        lin_xl.setOnClickListener {
            type = 4
            setbeautyValHuoShan(type)
        }
        lin_zl.setOnClickListener {
            type = 5
            setbeautyValHuoShan(type)
        }
        lin_dy.setOnClickListener {
            type = 6
            setbeautyValHuoShan(type)
        }
        lin_yj.setOnClickListener {
            type = 7
            setbeautyValHuoShan(type)
        }
        lin_seg.setOnClickListener {
            type = 8
            setbeautyValHuoShan(type)
        }
        lin_sb.setOnClickListener {
            type = 9
            setbeautyValHuoShan(type)
        }
        lin_cb.setOnClickListener {
            type = 10
            setbeautyValHuoShan(type)
        }
        lin_zbtx.setOnClickListener {
            type = 11
            setbeautyValHuoShan(type)
        }
        lin_xbcd.setOnClickListener {
            type = 12
            setbeautyValHuoShan(type)
        }
        lin_sxeg.setOnClickListener {
            type = 13
            setbeautyValHuoShan(type)
        }
        lin_qhyq.setOnClickListener {
            type = 14
            setbeautyValHuoShan(type)
        }
        lin_qflw.setOnClickListener {
            type = 15
            setbeautyValHuoShan(type)
        }
        lin_rh.setOnClickListener {
            type = 16
            setbeautyValHuoShan(type)
        }
        lin_qq.setOnClickListener {
            type = 17
            setbeautyValHuoShan(type)
        }
        // Tabs also re-apply the selected item's stored value through beautyTab.
        beauty_tab1.setOnClickListener {
            beautyTab(1)
        }
        beauty_tab2.setOnClickListener {
            beautyTab(2)
        }
        beauty_tab3.setOnClickListener {
            beautyTab(3)
        }
        // Filters take 20 to 30; lin_styte0 gives 31, lin_styte1 gives 32 (handled as a filter)
        // and lin_filter11 gives 33 (handled as a style).
        lin_filter0.setOnClickListener {
            type = 20//""
            setbeautyValHuoShan(type)
        }
        lin_filter1.setOnClickListener {
            type = 21//"F1"
            setbeautyValHuoShan(type)
        }
        lin_filter2.setOnClickListener {
            type = 22//"Po1"
            setbeautyValHuoShan(type)
        }
        lin_filter3.setOnClickListener {
            type = 23//"Po2"
            setbeautyValHuoShan(type)
        }
        lin_filter4.setOnClickListener {
            type = 24//"L5"
            setbeautyValHuoShan(type)
        }
        lin_filter5.setOnClickListener {
            type = 25//"10"
            setbeautyValHuoShan(type)
        }
        lin_filter6.setOnClickListener {
            type = 26//"20"
            setbeautyValHuoShan(type)
        }
        lin_filter7.setOnClickListener {
            type = 27//"Po7"
            setbeautyValHuoShan(type)
        }
        lin_filter8.setOnClickListener {
            type = 28//"Po8"
            setbeautyValHuoShan(type)
        }
        lin_filter9.setOnClickListener {
            type = 29//"Po5"
            setbeautyValHuoShan(type)
        }
        lin_filter10.setOnClickListener {
            type = 30//"11"
            setbeautyValHuoShan(type)
        }
        lin_styte0.setOnClickListener {
            type = 31//""
            setbeautyValHuoShan(type)
        }
        lin_styte1.setOnClickListener {
            type = 32//"ALL"
            setbeautyValHuoShan(type)
        }
        lin_filter11.setOnClickListener {
            type = 33//"ALL"
            setbeautyValHuoShan(type)
        }


        // Values are floats; 100 * progress truncates to an Int, e.g. 0.657 becomes 65 and -0.5
        // becomes -50 on sliders set negativeable. Every change is applied at once, regardless of
        // isFormUser.
        white_rosy_process_huoshan.setOnProgressChangedListener(object :
            ProgressBar.OnProgressChangedListener {
            override fun onProgressChanged(
                progressBar: ProgressBar,
                progress: Float,
                isFormUser: Boolean
            ) {
                Log.e("prosizexxx", "" + progress)
                beauty(
                    type,
                    (100 * progress).toInt()
                )
            }

            override fun onProgressEnd(
                progressBar: ProgressBar,
                progress: Float,
                isFormUser: Boolean
            ) {
            }
        })
    }

    /**
     * Switches the beauty panel to tab 1, 2 or 3: highlights the tab, shows its row and restores
     * the item last chosen in it.
     */
    private fun beautyTab(tab: Int) {
        when (tab) {
            1 -> {
                requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.VISIBLE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE

                Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
                Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")
                // Tab 1 goes back to item 1 and re-applies beauty1, whichever beauty item was
                // picked in this row before.
                type = 1
                setbeautyValHuoShan(1)
                beauty(type, CacheData.beauty1)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.VISIBLE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
                Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
                Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")

                // Tab 2 selects filter_select2: 31 re-applies 0 and 33 re-applies filter_12. Any
                // other stored value only updates the slider header and highlights.
                type = CacheData.filter_select2
                setbeautyValHuoShan(type)

                if (CacheData.filter_select2 == 31) {
                    beauty(type, 0)
                } else if (CacheData.filter_select2 == 33) {
                    beauty(type, CacheData.filter_12)
                }
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.VISIBLE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
                requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE

                Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
                Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")

                // Tab 3 re-applies the stored filter with its own strength; 20 sends 0.
                type = CacheData.filter_select
                setbeautyValHuoShan(type)

                when (CacheData.filter_select) {
                    20 -> {
                        beauty(type, 0)
                    }
                    21 -> {
                        beauty(type, CacheData.filter_1)
                    }
                    22 -> {
                        beauty(type, CacheData.filter_2)
                    }
                    23 -> {
                        beauty(type, CacheData.filter_3)
                    }
                    24 -> {
                        beauty(type, CacheData.filter_4)
                    }
                    25 -> {
                        beauty(type, CacheData.filter_5)
                    }
                    26 -> {
                        beauty(type, CacheData.filter_6)
                    }
                    27 -> {
                        beauty(type, CacheData.filter_7)
                    }
                    28 -> {
                        beauty(type, CacheData.filter_8)
                    }
                    29 -> {
                        beauty(type, CacheData.filter_9)
                    }
                    30 -> {
                        beauty(type, CacheData.filter_10)
                    }
                    32 -> {
                        beauty(type, CacheData.filter_11)
                    }
                }
            }
        }
    }

    fun initBeautyYingKe() {
        // Wires the YingKe panel. The empty listener makes the panel background consume taps.
        requireView().findViewById<LinearLayout>(R.id.live_beauty_lin).setOnClickListener { }

        // The engine starts before any control is wired, so the first slider or preset event
        // already finds it running.
        beautyHelper.yingKeStart()

        requireView().findViewById<ImageView>(R.id.beauty_cz1).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        requireView().findViewById<TextView>(R.id.beauty_cz2).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        // This seek bar works in whole numbers and starts at beauty1, unlike the float HuoShan
        // slider.
        requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty1

        // These rows set types 10 to 21 and refresh through setbeautyValHuoShan: 10 to 17 hit its
        // beauty cases, 18 and 19 fall to its else, 20 and 21 hit filter cases.
        requireView().findViewById<LinearLayout>(R.id.lin_mb).setOnClickListener {
            type = 10
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_mp).setOnClickListener {
            type = 11
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sl).setOnClickListener {
            type = 12
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_dy).setOnClickListener {
            type = 13
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xl).setOnClickListener {
            type = 14
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_zl).setOnClickListener {
            type = 15
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_et).setOnClickListener {
            type = 16
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sb).setOnClickListener {
            type = 17
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_zx).setOnClickListener {
            type = 18
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xb).setOnClickListener {
            type = 19
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_seg).setOnClickListener {
            type = 20
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sxeg).setOnClickListener {
            type = 21
            setbeautyValHuoShan(type)
        }

        // Every progress change, from the user or not, calls beauty(type, progress) with the
        // integer progress unchanged.
        requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beauty(type, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    // Each preset button selects its beauty type, restores the saved level on the
    // seek bar and highlights its own icon and label while resetting the others.
        // Button ids run one ahead of the preset number: tv_beauty2 selects type 1, tv_beauty3
        // type 2, tv_beauty4 type 3 and tv_beauty5 type 4. Keep this offset when adding a preset.
        // requireView() throws IllegalStateException while the fragment has no view, so this
        // method must run after the view is created.
        requireView().findViewById<View>(R.id.tv_beauty2).setOnClickListener { view: View? ->
            type = 1
            // Preset 1's saved level is shown first; slot 1 then switches to the icon with the 2
            // suffix and label 1 to #5B1EFF while the others are reset.
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty1
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb2)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        requireView().findViewById<View>(R.id.tv_beauty3).setOnClickListener { view: View? ->
            type = 2
            // Preset 2 handler: slider at beauty2, slot 2 shows beauty_ic_mp2 and label 2 is
            // highlighted.
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty2
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp2)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        requireView().findViewById<View>(R.id.tv_beauty4).setOnClickListener { view: View? ->
            type = 3
            // Preset 3 handler: slider at beauty3, slot 3 shows beauty_ic_sl2 and label 3 is
            // highlighted.
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty3
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl2)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        requireView().findViewById<View>(R.id.tv_beauty5).setOnClickListener { view: View? ->
            type = 4
            // Preset 4 handler: slider at beauty4, slot 4 shows beauty_ic_dy2 and label 4 is
            // highlighted.
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty4
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy2)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Presets 5 to 12 follow the same one-ahead button offset: tv_beauty6 to tv_beauty9 select
        // types 5 to 8, tv_beauty10 to tv_beauty13 types 9 to 12.
        requireView().findViewById<View>(R.id.tv_beauty6).setOnClickListener { initBeautyYingKe5(it) }
        requireView().findViewById<View>(R.id.tv_beauty7).setOnClickListener { initBeautyYingKe6(it) }
        requireView().findViewById<View>(R.id.tv_beauty8).setOnClickListener { initBeautyYingKe7(it) }
        requireView().findViewById<View>(R.id.tv_beauty9).setOnClickListener { initBeautyYingKe8(it) }
        // Presets 9 to 12 are companion functions that receive this fragment explicitly; presets 5
        // to 8 are member functions.
        requireView().findViewById<View>(R.id.tv_beauty10).setOnClickListener { initBeautyYingKeLambda101(this, it) }
        requireView().findViewById<View>(R.id.tv_beauty11).setOnClickListener { initBeautyYingKeLambda102(this, it) }
        requireView().findViewById<View>(R.id.tv_beauty12).setOnClickListener { initBeautyYingKeLambda103(this, it) }
        requireView().findViewById<View>(R.id.tv_beauty13).setOnClickListener { initBeautyYingKeLambda104(this, it) }
    }

    // Click handlers that select one of the beauty presets and update the
    // preset icons and label colours.
    @SensorsDataInstrumented
    private fun initBeautyYingKe5(view: View) {
        // Member handler for preset 5: type 5, slider at beauty5, slot 5 shows beauty_ic_xl2 and
        // label 5 is highlighted. Anko's imageResource property sets the drawable by resource id.
        type = 5
        (requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty5
        val beautyText1 = requireView().findViewById<View>(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = requireView().findViewById<View>(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = requireView().findViewById<View>(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = requireView().findViewById<View>(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = requireView().findViewById<View>(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl2
        val beautyText6 = requireView().findViewById<View>(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = requireView().findViewById<View>(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = requireView().findViewById<View>(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = requireView().findViewById<View>(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = requireView().findViewById<View>(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = requireView().findViewById<View>(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = requireView().findViewById<View>(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        // Reports the click to the analytics helper after the views are updated, as the companion
        // handlers do.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun initBeautyYingKe6(view: View) {
        // Preset 6: slider at beauty6, slot 6 shows beauty_ic_zl2, label 6 highlighted.
        type = 6
        (requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty6
        val beautyText1 = requireView().findViewById<View>(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = requireView().findViewById<View>(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = requireView().findViewById<View>(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = requireView().findViewById<View>(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = requireView().findViewById<View>(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = requireView().findViewById<View>(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl2
        val beautyText7 = requireView().findViewById<View>(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = requireView().findViewById<View>(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = requireView().findViewById<View>(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = requireView().findViewById<View>(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = requireView().findViewById<View>(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = requireView().findViewById<View>(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun initBeautyYingKe7(view: View) {
        // Preset 7: slider at beauty7, slot 7 shows beauty_ic_et2, label 7 highlighted.
        type = 7
        (requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty7
        val beautyText1 = requireView().findViewById<View>(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = requireView().findViewById<View>(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = requireView().findViewById<View>(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = requireView().findViewById<View>(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = requireView().findViewById<View>(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = requireView().findViewById<View>(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = requireView().findViewById<View>(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et2
        val beautyText8 = requireView().findViewById<View>(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = requireView().findViewById<View>(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = requireView().findViewById<View>(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = requireView().findViewById<View>(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = requireView().findViewById<View>(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun initBeautyYingKe8(view: View) {
        // Preset 8: slider at beauty8, slot 8 shows beauty_ic_sb2, label 8 highlighted.
        type = 8
        (requireView().findViewById<View>(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty8
        val beautyText1 = requireView().findViewById<View>(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = requireView().findViewById<View>(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = requireView().findViewById<View>(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = requireView().findViewById<View>(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = requireView().findViewById<View>(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = requireView().findViewById<View>(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = requireView().findViewById<View>(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = requireView().findViewById<View>(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb2
        val beautyText9 = requireView().findViewById<View>(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = requireView().findViewById<View>(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = requireView().findViewById<View>(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = requireView().findViewById<View>(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (requireView().findViewById<View>(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (requireView().findViewById<View>(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (requireView().findViewById<View>(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    /**
     * what code of the viewer heartbeat message; handleMsg, LiveItemStartEve and onDestroy all key
     * on it.
     */
    private val REFRESH_LIVEDATA = 101//刷新直播间
    /**
     * WeakHandler built with this fragment as its handler; delayed messages go to handleMsg, and
     * onDestroy removes pending ones.
     */
    private val mHandler = WeakHandler(this)
    /**
     * False until joinGroup succeeds or answers 10013. LiveHeart tries to join while it is false,
     * and onResume resets it when a new room is loaded.
     */
    var isJoinRoom = false//进入房间前是否加入过房间
    /**
     * Shared with guestAdapter and changed in place (clear, then addAll) on each heartbeat, so the
     * adapter keeps the same list.
     */
    private var guestData: MutableList<refreshLiveRoomBean> = ArrayList()
    var isnext = false//手动滑动完成之后为true
    /**
     * True while loadAnimation's SVGA is playing; set again on every step.
     */
    var isplay = false//是否有礼物动画在播放
    /**
     * Queue of animation urls; loadAnimation removes the head when one finishes and plays the
     * next.
     */
    var list: MutableList<String>? = null//动画礼物urls

    /**
     * Only REFRESH_LIVEDATA runs a heartbeat, and LiveHeart then schedules the next one for
     * viewers, so the loop lasts until onDestroy or LiveItemStartEve removes the message or a
     * refresh fails.
     */
    override fun handleMsg(msg: Message?) {
        if (msg != null && msg.what == REFRESH_LIVEDATA) {
            LogUtil.d(TAG, "handleMsg")
            LiveHeart()
        }
    }

    /**
     * Clears the call and live state, unregisters EventBus for viewers, stops player and pusher,
     * cancels the timer and animation listeners, removes the IM listeners and drops any pending
     * heartbeat.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy" + otherid)
        callUserId = 0
        com.callenia.baselibrary.utils.CacheData.isLive = 0
        CacheData.anchorId = 0
        if (userType == 2) {
            EventBus.getDefault().unregister(this)
        }
        mLivePlayr?.stopPlay()
        // Virtual camera, push and camera are stopped in the same order as in finishActivity.
        if (mLivePusher != null) {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        // Cleared without notifying messageAdapter.
        messageData.clear()
        animator?.removeAllListeners()
        // Both fields are lazy, so touching them here creates them if showLiveView never did;
        // cancelling a fresh Timer just ends its thread.
        mTimerTask?.cancel()
        mTimer?.cancel()
        if (groupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(groupListener)
        }
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener)
        }

        // Drops any pending heartbeat so LiveHeart is not called after destruction.
        mHandler.removeMessages(REFRESH_LIVEDATA)
    }

    /**
     * 直播间监听: this room's group messages arrive as LiveRoomMsg JSON ({type, body}) and join the
     * message list; a join line (Live:Text of type 2) also plays the entry animation, and Live:CMD
     * ends the live. When the room group is dismissed the room closes.
     */
    fun LiveRoomListener() {
        // Group id by role: anchors use liveData1.b, everyone else liveData2.b. Messages from any
        // other group are ignored.
        val groupId = if (userType == 1) liveData1?.b else liveData2?.b
        simpleMsgListener = object : V2TIMSimpleMsgListener() {
            override fun onRecvGroupCustomMessage(
                msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?
            ) {
                // Also dropped when the payload is null or the fragment has no view.
                if (groupID != groupId || customData == null || view == null) return
                // A payload that is not a LiveRoomMsg is not for the list.
                val msg = runCatching { Gson().fromJson(String(customData), LiveRoomMsg::class.java) }.getOrNull() ?: return
                if (msg.type == "Live:CMD") {
                    // Commands go to CmdMsg and are not listed; the body reaches LiveRoomCMDMsg
                    // through a JSON round trip.
                    CmdMsg(Gson().fromJson(Gson().toJson(msg.body), LiveRoomCMDMsg::class.java))
                    return
                }
                if (msg.type == "Live:Text") {
                    val text = Gson().fromJson(Gson().toJson(msg.body), LiveRoomTextMsg::class.java)
                    // Type 2 texts (joins, as built in showLiveView) play the entry banner; every
                    // text is still added to the list below.
                    if (text.type == 2L) playVipAnim(text)
                }
                // Everything except commands, including unknown types, is appended and the list
                // scrolls to the newest, e.g. with 5 items it scrolls to index 4.
                messageData.add(msg)
                messageAdapter?.notifyDataSetChanged()
                view?.findViewById<MaxHeightRecyclerView>(R.id.lv_message)?.scrollToPosition(messageData.size - 1)
            }
        }
        // Each call registers a new pair and overwrites the fields, so only the latest pair can be
        // removed through them.
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener)
        groupListener = object : V2TIMGroupListener() {
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                // Closes the screen when this room's group is dismissed.
                if (groupID == groupId) finishActivity()
            }
        }
        V2TIMManager.getInstance().addGroupListener(groupListener)
    }

    /** 观众加入直播间的 IM 群 (liveData2.b). */
    fun joinzhibo() {
        // Joins with the user id as text for the join message; the result goes to
        // joinGroupCallback.
        V2TIMManager.getInstance().joinGroup(liveData2?.b, "" + CacheData.mUserId, joinGroupCallback)
    }

    /** 主播进入开播返回的 IM 群 (liveData1.b). */
    fun createRoom() {
        // Joins the anchor's group from liveData1.b with the same callback.
        V2TIMManager.getInstance().joinGroup(liveData1?.b, "" + CacheData.mUserId, joinGroupCallback)
    }

    // Code 10013 (already a member) counts as joined; any other error shows its code and text.
    private val joinGroupCallback = object : V2TIMCallback {
        override fun onSuccess() {
            isJoinRoom = true
        }

        override fun onError(code: Int, desc: String?) {
            if (code != 10013) ToastUtil.showToast("" + code + "  " + desc) else isJoinRoom = true
        }
    }

    /**
     * Room refresh and presence step: updates count, anchor level row, starlight text, admin icon
     * and guest list, schedules the next call for viewers and joins the IM group while isJoinRoom
     * is false. Codes 2 and 7 show the forbid dialog, and every other failure closes the room
     * except one fixed server message, which is ignored.
     */
    fun LiveHeart() {

        apiService.refreshLiveRoomData(
            UserReq(
                CacheData.mUserId, otherid
            )
        )
            .compose(SchedulerUtils.ioToMain()).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d(TAG, "refreshLiveRoomData" + result)
                if (result.code == 0) {

                    // data.a is both stored and used as the viewer's delay in seconds, e.g. 10
                    // gives the next heartbeat after 10000 ms; 0 would run it again at once.
                    heart_time = result.data.a
                    requireView().findViewById<TextView>(R.id.live_user_num).text = result.data.b
                    // A level above 0 shows the anchor level row; 0 or less hides it, though the
                    // text and icon are still set.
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

                    // g of 1 or 2 shows the manage icon; otherwise it is hidden, which for the
                    // anchor can hide the icon that showLiveView had shown.
                    if (result.data.g == 1 || result.data.g == 2) {//是否为管理员
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.live_manage).visibility =
                            View.GONE
                    }

                    // The response's e list is dereferenced with !!, so a null list throws here.
                    guestData.clear()
                    guestData.addAll(result.data.e!!)
                    guestAdapter.notifyDataSetChanged()

                    if (userType == 2) {

                        // Only viewers loop; the anchor's refresh runs once, right after startLive
                        // succeeds.
                        mHandler.sendEmptyMessageDelayed(REFRESH_LIVEDATA, result.data.a * 1000L)
                    }

                    // joinGroupCallback sets isJoinRoom on success or 10013, which stops further
                    // join attempts.
                    if (!isJoinRoom) {
                        V2TIMManager.getGroupManager()
                            .getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                                override fun onSuccess(groupList: List<V2TIMGroupInfo>) {
                                    // An empty joined-group list goes to LiveHeartGroupCallback,
                                    // which joins the room's group.
                                    if (groupList.isEmpty()) LiveHeartGroupCallback(this@LiveRoomFragment).onSuccess(groupList)
                                    // Looks for a group whose id equals the room owner's id as
                                    // text, ignoring case, e.g. otherid 1024 matches "1024".
                                    // Found: a viewer joins again and an anchor does nothing; not
                                    // found: each role joins its own group.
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

                                // If the joined-group query fails, the role's join is tried
                                // anyway.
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

                    // Compared as exact text; when it matches, nothing is shown or closed here.
                    if (result.msg != "您已被踢出直播间") {
                        // Codes 2 and 7 keep the screen open and show ForbidDialogManager with
                        // message and code, after stopping an anchor's push.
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
                // Errors after retries are only logged; for viewers no next heartbeat is
                // scheduled, so the loop stops until something calls LiveHeart again.
                LogUtil.d(TAG, "" + it.message)
            })
    }

    /**
     * 滚动到最底部
     */
    var mRunnable: Runnable = Runnable {
        // Skips an empty list (index -1) and a missing view before scrolling.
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
        // Plays one SVGA url in animationView1; on finish it removes the head of list and plays
        // the next, or stops the view when the queue is empty or null. It assumes the url being
        // played is list[0], because finished removes index 0 whatever was played.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // No activity means nothing is shown and isplay stays unchanged.
        if (activity == null) {
            return
        }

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
        // 188 is the request code of the gallery picker in initView. The first pick is uploaded
        // from the first non-null of compressPath, path, androidQToPath and realPath; if all are
        // null a failure toast is shown. Only IOException is caught.
        if (requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            try {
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

        // Another item starting: a viewer stops playback and the heartbeat.
        if (userType == 2) {
            mLivePlayr?.stopPlay()
            mHandler.removeMessages(REFRESH_LIVEDATA)
        }
        // Unless this is the first join, the IM listeners are removed and the fragment unregisters
        // from EventBus; onResume registers it again for viewers.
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
        // Makes the next onResume reload the room.
        isnext = true
        // animator is declared non-null, so the !! never throws; cancel has no effect on a set
        // that is not running.
        animator!!.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LiveCallEve(event: LiveCallEve) {
        // The ring stops for every event. Calls are handled only when the current user is not this
        // room's anchor.
        MyCallManager.stopRing()
        if (CacheData.mUserId != CacheData.anchorId) {
            // time 0 clears callUserId and finishes an open banner; without a banner nothing more
            // happens.
            if (event.time == 0L) {
                callUserId = 0
                if (timer1 != null) {
                    timer1?.onFinish()
                    return
                }
            } else {
                // Otherwise the caller's info is loaded; on success name and avatar are shown,
                // callUserId is set and the countdown starts from 8.
                apiService.getLiveRoomUserInfo(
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
                            callUserId = event.userid.toLong()
                            requireView().findViewById<RelativeLayout>(
                                R.id.live_call_re
                            ).visibility = View.VISIBLE
                            timer1 = LiveCallCountDownTimer(Ref.IntRef().apply { element = 8 }, this)
                            timer1?.start()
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
        // A user-card event closes the keyboard, which also posts LiveTouch(true).
        hideSoftKeyboard()
    }

    /**
     * Viewers detach both IM listeners and stop playback on pause; onResume re-adds them and
     * restarts, or reloads the room if isnext was set meanwhile. Nothing stops for an anchor here.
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

    /**
     * Common exit: closes the keyboard, clears isLive and stops the pusher; the player is stopped
     * later in onDestroy.
     */
    fun finishActivity() {
        hideSoftKeyboard()
        com.callenia.baselibrary.utils.CacheData.isLive = 0

        // 关闭摄像头
        if (mLivePusher != null) {
            mLivePusher?.stopVirtualCamera()
            mLivePusher?.stopPush()
            mLivePusher?.stopCamera()
        }
        // finishAndRemoveTask also removes the activity's task from recents.
        activity?.finishAndRemoveTask()
    }

    /**
     * 上传图片接口
     */
    fun uploadImg(img: String) {
        // Uploads under client/liveCover/ with a millisecond timestamp .png name, then reports the
        // stored path to the server.
        val picName = "${System.currentTimeMillis()}.png"
        UploadUtils.upload2(
            "client/liveCover/",
            picName,
            img,
            1,
            object : UploadListener {
                override fun uploadSuccess(fileName: String, fileType: Int) {
                    // The path is rebuilt as client/liveCover/<userId>_<fileName>, e.g. user 123
                    // and file 1234.png give client/liveCover/123_1234.png; this relies on the
                    // uploader storing the file under that userId prefix. repImage adds mOssPath
                    // and is used only for display.
                    val repImage = CacheData.mOssPath + "client/liveCover/" + CacheData.mUserId + "_" + fileName

                    LogUtil.d(TAG, "uploadLiveRoomCover$repImage")
                    apiService.uploadLiveRoomCover(
                        uploadLiveRoomCoverReq(
                            CacheData.mUserId,
                            "client/liveCover/" + CacheData.mUserId + "_" + fileName
                        )
                    ).compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay()).subscribe({
                            LogUtil.d(TAG, "uploadLiveRoomCover$it")
                            if (it.code == 0) {
                                // The server message is shown in both cases.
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

    /**
     * Shows the entry banner for an incoming join text: VIP badge, background, avatar, text,
     * nickname and wealth level, fades it in like showLiveView and plays rideUrl if present.
     * Returns early without a view, since it runs from IM callbacks.
     */
    fun playVipAnim(event: LiveRoomTextMsg) {
        /**直播间有用户进入 播放进入动画*/
        if (view?.findViewById<ImageView>(LiveR.id.live_join_vip) == null) return
        if (event.isVip) {
            view!!.findViewById<ImageView>(LiveR.id.live_join_vip).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(LiveR.id.live_join_vip).visibility = View.GONE
        }
        GlideUtilNew.load(
            view!!.findViewById(LiveR.id.live_join_anim_bg),
            event.comeBg
        )
        GlideUtilNew.loadCircle(view!!.findViewById(LiveR.id.live_join_img), event.headImg)
        view!!.findViewById<TextView>(LiveR.id.live_join_content).text = event.content
        view!!.findViewById<TextView>(LiveR.id.live_join_name).text = event.nickname
        view!!.findViewById<TextView>(LiveR.id.live_join_level).text = "" + event.wealthLevel
        view!!.findViewById<RelativeLayout>(LiveR.id.live_join_anim_lin).visibility =
            View.VISIBLE
        // Keyframes 0, 1, 1, 1 over 6000 ms: fully visible after about 2000 ms, then held; the
        // banner is not hidden at the end.
        val tag = ObjectAnimator.ofFloat(
            view!!.findViewById<RelativeLayout>(LiveR.id.live_join_anim_lin),
            "alpha",
            0f,
            1f,
            1f,
            1f
        )
        tag.duration = 6000
        animator.play(tag)
        animator.start()

        if (view!!.findViewById<SVGAImageView>(LiveR.id.live_join_svga) != null) {
            // An empty or null rideUrl hides the SVGA view.
            if (event.rideUrl != null && event.rideUrl != "") {
                view!!.findViewById<SVGAImageView>(LiveR.id.live_join_svga).visibility = View.VISIBLE
                GiftAnimView(view!!.findViewById(LiveR.id.live_join_svga), activity)
                    .loadAnimation(event.rideUrl, false, object : GiftAnimListener.PlayFinishListener {
                        override fun finished() {
                            if (view?.findViewById<SVGAImageView>(LiveR.id.live_join_svga) != null) {
                                view!!.findViewById<SVGAImageView>(LiveR.id.live_join_svga).visibility =
                                    View.GONE
                            }
                        }

                        override fun step() {
                        }
                    })
            } else {
                view!!.findViewById<SVGAImageView>(LiveR.id.live_join_svga).visibility = View.GONE
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /** Ends the live session and opens the end-of-live screen. */
    fun CmdMsg(bean: LiveRoomCMDMsg) {
        // Anchor: endLive; only on success with the fragment still attached does it open
        // EndLiveActivity with type 1, the end data and the command's title and content, then
        // finish. A failed endLive leaves the anchor in the room.
        if (userType == 1) {
            apiService.endLive(UserId(CacheData.mUserId))
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    LogUtil.d(TAG, "endLive" + it)
                    if (it.code == 0 && isAdded && activity != null) {
                        var i = Intent(activity, EndLiveActivity::class.java)
                        i.putExtra("userid", CacheData.anchorId)
                        i.putExtra("type", 1)
                        // The cast throws ClassCastException if the data is not Serializable.
                        i.putExtra("end_live_data", it.data as Serializable?)
                        i.putExtra("title", bean.title)
                        i.putExtra("content", bean.content)
                        startActivity(i)
                        finishActivity()
                    }

                }, { e ->
                    LogUtil.d(TAG, "endLive error " + e)
                })
        } else {

            // Viewer: asks for the viewer end page of this room; success opens EndLiveActivity
            // with type 2 and the data. There is no isAdded check or error callback in this
            // branch.
            apiService.audienceEndLivePage(UserReq(CacheData.mUserId, otherid))
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe {
                    LogUtil.d(TAG, "audienceEndLivePage" + it)

                    if (it.code == 0) {
                        var i = Intent(activity, EndLiveActivity::class.java)
                        i.putExtra("userid", CacheData.anchorId)
                        i.putExtra("type", 2)
                        i.putExtra("end_live_data", it.data as Serializable?)
                        startActivity(i)
                        finishActivity()

                    } else {
                        // On failure the screen still closes, with the server message.
                        finishActivity()
                        ToastUtil.showToast(it.msg)
                    }
                }

        }
    }

    fun permissionInit() {
        // Requests camera, microphone and storage together; RxPermissions emits true only when all
        // are granted.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe {
                if (it) {

                    if (userType == 1) {
                        // The pusher starts before the start page arrives, so the preview runs
                        // while it loads.
                        startLiveInit()

                        apiService.startLivePage(UserId(CacheData.mUserId))
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe {

                                LogUtil.d(TAG, "startLivePage" + it)
                                if (it.code == 0) {
                                    // isLive 2: start page ready, not yet live.
                                    com.callenia.baselibrary.utils.CacheData.isLive = 2
                                        liveData3 = it.data
                                        // A missing or non-numeric liveId becomes 0.
                                        BaseAppInfo.liveId = it.data?.liveId?.toLongOrNull() ?: 0
                                        // The location row's visibility follows data.c, read with
                                        // !!.
                                        if (it.data!!.c!!) {
                                            requireView().findViewById<LinearLayout>(LiveR.id.live_location_lin).visibility =
                                                View.VISIBLE
                                        } else {
                                            requireView().findViewById<LinearLayout>(LiveR.id.live_location_lin).visibility =
                                                View.GONE
                                        }

                                        GlideUtilNew.loadRound(
                                            requireView().findViewById<ImageView>(LiveR.id.live_cover_img),
                                            it.data!!.a, GlideEnum.ALL, 6
                                        )
                                        // Prefills the room name only for a non-empty h.
                                        if (liveData3?.h != null && liveData3?.h != "")
                                            requireView().findViewById<EditText>(LiveR.id.live_edit_roomname)
                                                .setText(liveData3?.h ?: null)


                                }

                            }
                        requireView().findViewById<ImageView>(LiveR.id.start_live_close).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(LiveR.id.live_close).visibility =
                            View.GONE
                    } else {
                        LogUtil.d(TAG, "initview " + otherid)
                        requireView().findViewById<ImageView>(LiveR.id.start_live_close).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(LiveR.id.live_close).visibility =
                            View.VISIBLE
                        // Viewers only create the player here; the stream starts later in
                        // onResume.
                        LookLiveInit()

                    }
                } else {
                    // On denial neither pusher nor player is created, and only the close button is
                    // left.
                    ToastUtil.showToast("没有权限")

                    requireView().findViewById<ImageView>(LiveR.id.start_live_close).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(LiveR.id.live_close).visibility =
                        View.GONE
                }
            }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeevent(event: NetworkChangeEvent) {
        // Connected: anchors show the wifi icon, viewers hide the loading view and restart play on
        // liveData2.a. Disconnected: anchors show the no-wifi icon, viewers the loading view, and
        // everyone gets a toast.
        if (event.isConnected) {
            //有网
            if (userType == 1) {
                requireView().findViewById<ImageView>(LiveR.id.live_wifi_icon)
                    .setImageResource(R.mipmap.living_icon_wifi)
            } else {
                requireView().findViewById<SVGAImageView>(LiveR.id.live_loding_bg).visibility =
                    View.GONE
                mLivePlayr?.startLivePlay(liveData2?.a)
            }
        } else {
            //没网络
            if (userType == 1) {
                requireView().findViewById<ImageView>(LiveR.id.live_wifi_icon)
                    .setImageResource(R.mipmap.living_icon_nowifi)
            } else {
                requireView().findViewById<SVGAImageView>(LiveR.id.live_loding_bg).visibility =
                    View.VISIBLE
            }
            ToastUtil.showToast("当前无网络连接，请检查网络")

        }
    }

    /**
     * Shared entry-banner AnimatorSet; showLiveView and playVipAnim add fade animations to it and
     * start it.
     */
    var animator: AnimatorSet = AnimatorSet()

    /**
     * The HuoShan layout; initBeautyHUoShan and setbeautyValHuoShan use its synthetic properties,
     * while the YingKe code looks views up by id in the same layout.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_fragment_huoshan
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    // 根据所选的美颜或滤镜类型刷新进度条、取值范围和选中样式
    fun setbeautyValHuoShan(type: Int) {
        // 20 (no filter) and 31 (style off) carry no strength, so the slider header is hidden.
        if (type == 20 || type == 31 ){
            beauty_top_lin!!.visibility = View.GONE
        }else{
            beauty_top_lin!!.visibility = View.VISIBLE
        }
        when (type) {
            // Types 3 and 5 to 13 are centred: labels -50 and 50, negative values allowed; the
            // others, including 4, run 0 to 100. A slider value of -0.5 becomes process -50 and
            // intensity -0.5.
            3, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                beauty_right_text!!.text = "50"
                beauty_left_text!!.text = "-50"
                white_rosy_process_huoshan!!.setNegativeable(true)
            }

            else -> {
                beauty_right_text!!.text = "100"
                beauty_left_text!!.text = "0"
                white_rosy_process_huoshan!!.setNegativeable(false)
            }
        }
        // 1 to 17: the chosen item gets rank_bg_beauty2 and a white label, the other sixteen are
        // reset. Types without a case, such as 18 and 19, change nothing here.
        when (type) {
            // e.g. beauty1 = 50 puts the slider at 0.5.
            1 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty1 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            2 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty2 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            3 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty3 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            4 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty4 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            5 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty5 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            6 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty6 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            7 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty7 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            8 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty8 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            9 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty9 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            10 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty10 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            11 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty11 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            12 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty12 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            13 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty13 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            14 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty14 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            15 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty15 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            16 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty16 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            17 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty17 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // Filter labels run one behind the type: 21 lights beauty_text20 and so on up to 30
            // lighting beauty_text29, while 20 lights beauty_text30. Underlines follow the type:
            // line_bg1 for 20 up to line_bg12 for 32.
            20 -> {
                line_bg1!!.visibility = View.VISIBLE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            21 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_1 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.VISIBLE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            22 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_2 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.VISIBLE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            23 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_3 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.VISIBLE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            24 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_4 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.VISIBLE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            25 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_5 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.VISIBLE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            26 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_6 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.VISIBLE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            27 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_7 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.VISIBLE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            28 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_8 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.VISIBLE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            29 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_9 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.VISIBLE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            30 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_10 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.VISIBLE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // 31 and 33 switch between the two style rows; 31 lights beauty_text31 and 33
            // beauty_text32.
            31 -> {
                styteline_bg1!!.visibility = View.VISIBLE
                styteline_bg2!!.visibility = View.GONE
                beauty_text31!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text32!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // 32 lights beauty_text33 and underline 12; no other case sets beauty_text33's colour.
            32 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_11 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.VISIBLE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text33!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            33 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_12 * 0.01).toFloat())
                styteline_bg1!!.visibility = View.GONE
                styteline_bg2!!.visibility = View.VISIBLE
                beauty_text31!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text32!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
            }
        }
    }
}
