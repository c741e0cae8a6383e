package zyxd.fish.live.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.getLiveRoomInfoData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.bean.refreshLiveRoomBean
import com.callenia.baselibrary.bean.startliveData
import com.callenia.baselibrary.bean.startlivepageData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.HttpDownloader
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.beauty.helper.BeautyHelper
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.qgame.animplayer.AnimView
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.Timer
import java.util.TimerTask
import zyxd.fish.live.R
import zyxd.fish.live.adapter.LiveGuestAdapter
import zyxd.fish.live.adapter.LiveManageAdapter
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitManager
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.KeyboardUtil
import zyxd.fish.live.utils.MyCountDownTimer
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.WeakHandler

/**
 * Live room screen. initView resets the shared live flag to 0, wires the room controls, and
 * switches the bottom bars between the live layout and the start-live layout when the video
 * preview is touched.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    var groupListener: V2TIMGroupListener? = null
    var iswechat = false
    var iswechatfriend = false
    var liveData1: startliveData? = null
    var liveData2: getLiveRoomInfoData? = null
    var liveData3: startlivepageData? = null
    var mLivePlayr: V2TXLivePlayerImpl? = null
    var mLivePusher: V2TXLivePusherImpl? = null
    var old_userid = 0L
    var otherid = 0L
    var simpleMsgListener: V2TIMSimpleMsgListener? = null
    var timer1: MyCountDownTimer? = null
    var userType = 0

    @JvmField
    val TAG: String = "LiveRoomFragment"

    private val httpDownloader: HttpDownloader = HttpDownloader()

    var type = 0
    var textureheight = 0

    private var guestData: List<refreshLiveRoomBean>? = null

    private val guestAdapter: LiveGuestAdapter by lazy { LiveGuestAdapter() }
    private val manageAdapter1: LiveManageAdapter by lazy { LiveManageAdapter() }
    private val manageAdapter2: LiveManageAdapter by lazy { LiveManageAdapter() }
    internal val mGiftUtils: GiftUtils by lazy { GiftUtils() }
    private val mTimer: Timer by lazy { Timer() }
    internal val apiService: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }
    private val beautyHelper: BeautyHelper by lazy { BeautyHelper() }

    var heart_time = 0

    private val mTimerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {
            }
        }
    }

    override fun initView() {
        // Resets the shared live flag before the preview touch handler reads it, so a new room
        // starts in the start-live layout unless the userType 2 check below sets it again.
        com.callenia.baselibrary.utils.CacheData.setLive(0)
        Constants.isOnLiveRoom = true
        // Must run before otherid is reassigned so old_userid keeps the previous anchor id. On the
        // first initView both are still 0.
        old_userid = otherid
        // Needs an attached activity: a null activity throws here. A missing "userType" extra
        // gives 0.
        userType = activity?.intent!!.getIntExtra("userType", 0)
        // Throws if arguments is null. Bundle.getLong gives 0 for a missing "userId", and the
        // preview touch handler treats an otherid of 0 as "no anchor".
        otherid = arguments?.getLong("userId")!!
        CacheData.anchorId = otherid
        LogUtil.d(TAG, "initView$otherid  $old_userid")

        if (userType == 2) {
            setEvepd(false)
        }

        //权限申请
        permissionInit()

        requireView().findViewById<ImageView>(R.id.live_edit_icon).setOnClickListener {
            requireView().findViewById<EditText>(R.id.live_edit_roomname).setCursorVisible(true)
            requireView().findViewById<EditText>(R.id.live_edit_roomname).requestFocus()
            KeyboardUtil.openKeybord(
                requireView().findViewById(R.id.live_edit_roomname),
                activity
            )
        }
        // Returns false so the EditText still handles the touch itself (focus, cursor, keyboard).
        // This listener only makes the cursor visible on ACTION_DOWN.
        requireView().findViewById<EditText>(R.id.live_edit_roomname).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    requireView().findViewById<EditText>(R.id.live_edit_roomname).setCursorVisible(true)
                }
                return false
            }

        })
        // Positions 0, 1 and 2 each have their own background image. For any other position the
        // background is left as it was.
        guestAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    // An entry whose a is 0 shows that position's placeholder background. Any
                    // other value, or a list too short for the position, hides it.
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
            // An entry whose a is 0 opens no user card. Otherwise the card data is fetched for
            // that a.
            guestData?.let {
                if (it.size > 0) {
                    it.get(position).a
                    if(it.get(position).a!=0L) {
                        // Hides the keyboard before the card dialog opens over the room.
                        hideSoftKeyboard()
                        // Sends the local user id, the anchor id and the tapped entry's a.
                        // RetryWithDelay resubscribes on failure, so the error toast only appears
                        // once retrying gives up.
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
                                // Only code 0 is a success, and then data is expected to be a
                                // getLiveRoomUserInfoData. Any other code shows the server's msg
                                // instead.
                                if (it.code == 0) {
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
        // Plays whatever file httpDownloader.videoFilepath points at in the AnimView.
        requireView().findViewById<Button>(R.id.live_play_video).setOnClickListener {
            //animview-vap播放
            requireView().findViewById<AnimView>(R.id.live_animview)
                .startPlay(httpDownloader.videoFilepath)
        }
        requireView().findViewById<RelativeLayout>(R.id.live_starlight_re)
            .setOnClickListener {}

        requireView().findViewById<ImageView>(R.id.live_guest_bg).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_friend_share).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_wechat_share).setOnClickListener {}
        requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).setOnClickListener {}
        requireView().findViewById<RelativeLayout>(R.id.live_anchor_info_lin)
            .setOnClickListener {

            }
        // The tag holds 1 while the input has text and 0 while it is empty. The TextWatcher below
        // keeps the tag and the button background in step.
        requireView().findViewById<TextView>(R.id.live_send).tag = 0
        requireView().findViewById<TextView>(R.id.live_send).setOnClickListener {}

        requireView().findViewById<EditText>(R.id.live_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // An empty Editable gives length 0 and takes the else branch. A null one would
                // throw here.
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
        // A locationSwitch of 0 shows the setting_open icon. Any other value shows setting_close.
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

        requireView().findViewById<TextView>(R.id.start_live).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.start_live_close).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.live_close)
            .setOnClickListener {
            }
        requireView().findViewById<ImageView>(R.id.live_set_beauty).setOnClickListener {}
        requireView().findViewById<LinearLayout>(R.id.live_agreement_lin)
            .setOnClickListener {

            }
        // Only ACTION_DOWN is handled, and false is returned so the video view's own touch
        // handling still runs.
        requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                    if (p1?.action == MotionEvent.ACTION_DOWN) {
                        // userType 2 with a known anchor (otherid not 0) forces the live flag to
                        // 1, so these users always get the live layout.
                        if (otherid != 0L && userType == 2) {
                            com.callenia.baselibrary.utils.CacheData.setLive(1)
                        }
                        // Live flag 1 shows the live bottom bar and hides the start-live bar, the
                        // room-name editor and the guest background. Any other value shows the
                        // start-live setup: agreement, start bar and share row, with beauty
                        // options hidden and the name cursor off.
                        if (com.callenia.baselibrary.utils.CacheData.isLive() == 1) {
                            setIsmore(true)
                            requireView().findViewById<LinearLayout>(R.id.live_bottom_lin)
                                .setVisibility(View.VISIBLE)
                            requireView().findViewById<LinearLayout>(R.id.live_startlive_bottom_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<LinearLayout>(R.id.live_edit_lin)
                                .setVisibility(View.GONE)
                            requireView().findViewById<ImageView>(R.id.live_guest_bg)
                                .setVisibility(View.GONE)
                        } else {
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
                        // Runs for every ACTION_DOWN in both branches, so tapping the preview
                        // always closes the keyboard.
                        hideSoftKeyboard()
                    }
                    return false
                }
            })

        requireView().findViewById<ImageView>(R.id.live_call_refuse).setOnClickListener {
        }
        requireView().findViewById<ImageView>(R.id.live_call_answer).setOnClickListener {
        }
    }

    /**
     * A nested (not inner) class, so it reaches the fragment only through the reference passed in.
     */
    class LiveRoomFragmentInitView3Callback(private val fragment: LiveRoomFragment) : DialogHelper2.ILiveUserCardCallback {
        override fun onItemClickBottom3(
            view: View?,
            chargeWay: String?,
            type: Int
        ) {
        }

    }

}
