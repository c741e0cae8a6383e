package zyxd.fish.live.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.LiveRoomCMDMsg
import com.callenia.baselibrary.bean.LiveRoomTextMsg
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.getLiveRoomInfoData
import com.callenia.baselibrary.bean.startlivepageData
import com.callenia.baselibrary.event.NetworkChangeEvent
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.opensource.svgaplayer.SVGAImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.live2.impl.V2TXLivePlayerImpl
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.GiftAnimListener
import zyxd.fish.live.utils.GiftAnimView
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.WeakHandler

class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    private var mLivePlayr: V2TXLivePlayerImpl? = null

    /**
     * The early return covers a destroyed view. The `view!!` calls below depend on this check
     * having passed in the same main-thread call.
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
        // The four keyframes split the 6000 ms into three equal parts. The panel fades in over the
        // first part, about 2000 ms, and stays fully opaque for the remaining 4000 ms.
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
            // A blank or null rideUrl hides the SVGA view, so an earlier entrant's ride animation
            // does not stay on screen.
            if (event.rideUrl != null && event.rideUrl != "") {
                view!!.findViewById<SVGAImageView>(LiveR.id.live_join_svga).visibility = View.VISIBLE
                GiftAnimView(view!!.findViewById(LiveR.id.live_join_svga), activity)
                    .loadAnimation(event.rideUrl, false, object : GiftAnimListener.PlayFinishListener {
                        override fun finished() {
                            // This callback can arrive after the fragment's view is destroyed, so
                            // the view is looked up again with a safe call before the ride
                            // animation is hidden.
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
        if (userType == 1) {
            apiService.endLive(UserId(CacheData.mUserId))
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe {
                    LogUtil.d(TAG, "endLive" + it)
                    if (it.code == 0) {
                        var i = Intent(activity, EndLiveActivity::class.java)
                        i.putExtra("userid", CacheData.anchorId)
                        // Type 1 marks the host path. The audience path sends 2 and passes no
                        // title or content.
                        i.putExtra("type", 1)
                        // A data object that does not implement Serializable makes this cast throw
                        // ClassCastException. A null value passes through the cast.
                        i.putExtra("end_live_data", it.data as Serializable?)
                        i.putExtra("title", bean.title)
                        i.putExtra("content", bean.content)
                        startActivity(i)
                        // The activity finishes after the end screen starts, so going back does
                        // not return to the ended room.
                        finishActivity()
                    }

                }
        } else {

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
                        // On the audience path a non-zero code still closes the room and shows the
                        // server's message. On the host path a non-zero code leaves the room open.
                        finishActivity()
                        ToastUtil.showToast(it.msg)
                    }
                }

        }
    }

    fun permissionInit() {
        // RxPermissions emits a single true only when all four permissions are granted. Any denial
        // takes the else branch.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe {
                if (it) {

                    if (userType == 1) {
                        // The host layout is set up before the start-page response arrives. The
                        // location row, cover and room name are filled in later by the callback.
                        startLiveInit()

                        apiService.startLivePage(UserId(CacheData.mUserId))
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe {

                                LogUtil.d(TAG, "startLivePage" + it)
                                if (it.code == 0) {
                                    com.callenia.baselibrary.utils.CacheData.live = 2
                                        liveData3 = it.data
                                        // The flag c controls whether the location row is shown.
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
                                        // The room name is only replaced when h is non-empty, so a
                                        // blank server value leaves the field unchanged.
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
                        LookLiveInit()

                    }
                } else {
                    // When permission is denied, the host close button is shown whatever userType
                    // is.
                    ToastUtil.showToast("没有权限")

                    requireView().findViewById<ImageView>(LiveR.id.start_live_close).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(LiveR.id.live_close).visibility =
                        View.GONE
                }
            }
    }

    private var liveData2: getLiveRoomInfoData? = null
    private var liveData3: startlivepageData? = null
    private var otherid: Long = 0
    /**
     * Any value other than 1, including the default 0, takes the audience branches.
     */
    private var userType = 0

    val TAG = "LiveRoomFragment"


    /**
     * This runs on the main thread because it changes views. requireView throws
     * IllegalStateException if an event arrives while the fragment has no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeevent(event: NetworkChangeEvent) {
        if (event.isConnected) {
            //有网
            if (userType == 1) {
                requireView().findViewById<ImageView>(LiveR.id.live_wifi_icon)
                    .setImageResource(R.mipmap.living_icon_wifi)
            } else {
                requireView().findViewById<SVGAImageView>(LiveR.id.live_loding_bg).visibility =
                    View.GONE
                // On reconnect, audience playback restarts from liveData2's a. Nothing happens
                // while mLivePlayr is null.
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
     * One AnimatorSet is shared by every entry animation this fragment plays.
     */
    var animator: AnimatorSet = AnimatorSet()
    var viplist: List<LiveRoomTextMsg> = ArrayList()
}
