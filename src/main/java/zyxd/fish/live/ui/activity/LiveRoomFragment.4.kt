package zyxd.fish.live.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.LiveRoomMsg
import com.callenia.baselibrary.bean.LiveRoomTextMsg
import com.callenia.baselibrary.bean.getLiveRoomInfoData
import com.callenia.baselibrary.bean.startliveData
import com.callenia.baselibrary.event.LiveTouch
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import com.callenia.baselibrary.widget.RewardLayout
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture
import com.tencent.live2.V2TXLiveDef.V2TXLiveMode
import com.tencent.live2.V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D
import com.tencent.live2.V2TXLiveDef.V2TXLivePushStatus
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x480
import com.tencent.live2.V2TXLivePusherObserver
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.adapter.LiveMsgAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.GiftAnimListener
import zyxd.fish.live.utils.GiftAnimView
import zyxd.fish.live.utils.KeyboardUtil
import zyxd.fish.live.utils.WeakHandler

/**
 * Fragment for a live room in one of two roles. userType 1 is the anchor and reads liveData1, any
 * other value is a viewer and reads liveData2.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    private var liveData1: startliveData? = null//主播
    private var liveData2: getLiveRoomInfoData? = null//用户
    var mLivePusher: V2TXLivePusherImpl? = null
    private var messageAdapter: LiveMsgAdapter? = null
    private var userType = 0//1:主播，其他:用户
    internal val TAG = LiveRoomFragment::class.java.simpleName
    private var messageData: MutableList<LiveRoomMsg> = ArrayList()
    private var animator = AnimatorSet()
    /**
     * Filled only in the viewer branch, with the level, effect type and background from liveData2.
     */
    private var viplist: MutableList<LiveRoomTextMsg> = ArrayList()
    private fun startLiveInitHuoShan() {
        getBeautyHelper().createHuoShan(context, activity)
        getBeautyHelper().checkPermissionHuoShan()
        // This pre-live panel is shown here and hidden again by showLiveView.
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.VISIBLE
        initBeautyHUoShan()
        // RTC mode with a fixed 640x480 encoder resolution.
        mLivePusher = V2TXLivePusherImpl(context, V2TXLiveMode.TXLiveMode_RTC).apply {
            val encoderParam =
                V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution640x480)
            //编码设置
            setVideoQuality(encoderParam)

        }
        //开启自定义渲染前设置一次预处理视图
        mLivePusher?.setRenderView(requireView().findViewById<TXCloudVideoView>(R.id.liveroom_preview))
        // Applies to the encoded, pushed picture.
        mLivePusher?.setEncoderMirror(true);

        //开启麦克风
        mLivePusher?.startMicrophone()

        //开启自定义渲染
        mLivePusher?.enableCustomVideoProcess(
            true,
            V2TXLivePixelFormatTexture2D,
            V2TXLiveBufferTypeTexture
        )
        // The observer is set before startCamera, so the GL and frame callbacks are in place when
        // capture begins.
        mLivePusher?.setObserver(object : V2TXLivePusherObserver() {
            //开启自定义渲染生命周期回调
            override fun onGLContextCreated() {
                super.onGLContextCreated()
                getBeautyHelper().initHuoShan()
                getBeautyHelper().startHuoShan(getContext())
                // Marks that the next frame with ready resources must apply the cached beauty and
                // filter settings.
                onepd = true
                Log.e("videocaiji2", "初始化")
            }

            // 开启自定义渲染后, 在这里进行自定义渲染
            override fun onProcessVideoFrame(
                srcFrame: V2TXLiveVideoFrame,
                dstFrame: V2TXLiveVideoFrame
            ): Int {
                // Every path returns 0. Without a device manager, dstFrame is left untouched for
                // this frame.
                if (mLivePusher != null && mLivePusher?.getDeviceManager() != null) {
                    val isFront: Boolean = mLivePusher?.getDeviceManager()?.isFrontCamera()
                        ?: return 0 // 前置摄像头
                    val position: Boolean =
                        mLivePusher?.getDeviceManager()!!.isFrontCamera() // 前置摄像头

                    // The branch depends on whether the effect resources are ready, not on the
                    // camera side. position carries the camera side into both helpers.
                    if (getBeautyHelper().isResourceReadyHuoShan()) {

                        getBeautyHelper().initHuoShan()


                        //判断是否第一次打开，第一次打开，初始化美颜数据
                        if (onepd) {
                            // Runs once per GL context. Compose nodes are set first, then the
                            // seventeen cached slider values keyed 1 to 17, then the primary
                            // filter, then the secondary one. onepd is cleared only after all of
                            // them.
                            getBeautyHelper().setComposeNodesHuoShan()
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
                                // Keys 20 to 30 and 32 select a filter. 20 applies intensity 0, 21
                                // to 30 map to filter_1 to filter_10, and 32 maps to filter_11.
                                // For example, filter_select 25 calls beauty(25, filter_5). Any
                                // other value applies no primary filter.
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
                                // 31 and 33 are not handled here. They belong to filter_select2
                                // below.
                                32 -> {
                                    beauty(
                                        CacheData.filter_select,
                                        CacheData.filter_11
                                    )
                                }
                            }
                            // This selection is independent of filter_select. 31 applies intensity
                            // 0 and 33 applies filter_12. Other values apply nothing.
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
                            // onGLContextCreated sets this flag again, so a recreated GL context
                            // reapplies the cached settings on its first ready frame.
                            onepd = false
                        }
                        // Pending effect updates are processed on every ready frame, before the
                        // frame is rendered.
                        getBeautyHelper().processEffectUpdateEventHuoShan()
                        getBeautyHelper().setFrontCameraHuoShan(srcFrame, dstFrame, position)
                    } else {

                        getBeautyHelper().setBackCameraHuoShan(srcFrame, dstFrame, position)
                    }
                }
                return 0
            }

            //这里是销毁渲染回调
            override fun onGLContextDestroyed() {
                super.onGLContextDestroyed()
                // Releases the effect engine with the GL context it was started on in
                // onGLContextCreated.
                getBeautyHelper().onDestroyHuoShan()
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
        // Preconditions: the view must exist. The anchor branch needs liveData1.c non-null and the
        // viewer branch needs liveData2 and liveData2.f non-null, or the !! operators throw.
        requireView().findViewById<RecyclerView>(R.id.live_guest_list).also {
            it.adapter = guestAdapter
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

        // Switches from the pre-live close button and panel to the in-room controls.
        requireView().findViewById<ImageView>(R.id.start_live_close).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.live_close).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.start_live_Re).visibility = View.GONE
        mGiftUtils.initGiftListener(
            requireView().findViewById<RewardLayout>(R.id.live_gift_content),
            requireContext()
        )
        when (userType) {
            1 -> {//主播进入直播
                mTimer.schedule(
                    mTimerTask,
                    0L,
                    1000L//每一秒执行一次
                )
                // This is the baselibrary CacheData, not the imported zyxd CacheData, so it is
                // written with its full name.
                com.callenia.baselibrary.utils.CacheData.isLive = 1

                requireView().findViewById<TextView>(R.id.live_follow).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.live_wifi_icon).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.live_re).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.live_time).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.live_manage).visibility = View.VISIBLE
                // The anchor name and avatar come from fields d and e here, but from c and d on
                // liveData2 in the viewer branch.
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

                // Unlike the viewer branch, messageData is not cleared first, so a repeated call
                // keeps earlier messages.
                messageAdapter = LiveMsgAdapter(messageData) //创建LiveMsgAdapter
                requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message).also {
                    it.layoutManager = LinearLayoutManager(
                        it.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    it.adapter = messageAdapter//设置适配器
                    // The list's own size does not depend on its content, so RecyclerView can skip
                    // relayout when items change.
                    it.setHasFixedSize(true)
                }
            }

            else -> {//观众进入直播
                // A viewer room starts with exactly two entries: the notice and this user's own
                // join message.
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
                // e is the follow state. When it is true the follow button is hidden.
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
                val userId = CacheData.mUserId//用户id
                val sex = CacheData.mSex
                val head = liveData2!!.k
                val mNick = CacheData.mNick
                val mAvatar = CacheData.mAvatar
                // The join line is added locally for this viewer. It uses the user's cached id,
                // sex, nick and avatar, with liveData2.k as the level.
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
                messageData.add(liveRoomMsg)
                messageAdapter?.notifyDataSetChanged()
                LogUtil.d(TAG,"messageData size"+messageData.size)
                //滚动到最底部
                if(requireView().findViewById<MaxHeightRecyclerView>(R.id.lv_message) != null){
                    // The list holds at least the notice and the join message here. With exactly
                    // those two, this scrolls to position 1.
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
                if (CacheData.isVip()){
                    // The VIP join badge is visible only when CacheData.isVip() is true.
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
                // The container must be visible before its alpha is animated, or the fade cannot
                // be seen.
                requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin).visibility = View.VISIBLE
                // Alpha keyframes 0, 1, 1, 1 split the 6000 ms run into three equal intervals. The
                // overlay fades in during the first interval and stays fully opaque for the other
                // two.
                val objectAnimator = ObjectAnimator.ofFloat(//根据时间逐渐显示
                    requireView().findViewById<RelativeLayout>(R.id.live_join_anim_lin),
                    "alpha", 0f, 1f, 1f, 1f
                ).apply {
                    duration = 6000L
                }
                animator.play(objectAnimator)
                animator.start()//执行进入动画
                //动效类型
                if (liveData2?.m != null && liveData2?.m != "") {
                    //播放svga
                    requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.VISIBLE
                    // The SVGA entrance effect plays only when m is a non-empty string. Otherwise
                    // the SVGA view is hidden in the else branch.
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
                                // view? is used rather than requireView() because the SVGA finish
                                // callback can arrive after the fragment's view is gone, when
                                // requireView() would throw.
                                if (view?.findViewById<SVGAImageView>(R.id.live_join_svga) != null) {
                                    view?.findViewById<SVGAImageView>(R.id.live_join_svga)?.visibility = View.GONE
                                }
                            }
                        })
                } else {
                    requireView().findViewById<SVGAImageView>(R.id.live_join_svga).visibility = View.GONE
                }

            }
        }

        // Runs after either role's setup, once messageData and messageAdapter exist.
        LiveRoomListener()//直播间监听
    }

    //显示弹出键盘
    fun showSoftKeyboard(activity: Activity) {
        // Posted before the edit field takes focus and the keyboard opens.
        EventBus.getDefault().post(LiveTouch(false))
        activity.let {
            // The field takes focus first, because the soft keyboard attaches to the focused view.
            requireView().findViewById<EditText>(R.id.live_edit)
                .also { it1 -> it1.requestFocus() }
            KeyboardUtil.openKeybord(
                requireView().findViewById<EditText>(R.id.live_edit),
                activity
            )
        }
    }

}
