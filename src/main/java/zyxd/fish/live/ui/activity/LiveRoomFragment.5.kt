package zyxd.fish.live.ui.activity

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.callenia.baselibrary.bean.getLiveRoomInfoData
import com.callenia.baselibrary.bean.getLiveRoomInfoRqe
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.event.LiveTouch
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.view.ProgressBar
import com.tencent.live2.impl.V2TXLivePlayerImpl
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.KeyboardUtil
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.SoftKeyBoardListener
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.WeakHandler

/**
 * Live room screen: each resume starts or restarts stream playback, and the beauty helpers below
 * push slider values (0..100, scaled to 0..1) to the render thread.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    override fun onResume() {
        super.onResume()
        Constants.isOnLiveRoom = true
        // Keeps the screen from sleeping while the room is shown.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Records the current anchor for code that reads CacheData.
        CacheData.anchorId = otherid
        SoftKeyBoardListener.setListener(
            requireActivity(),
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardHide(height: Int) {
                    LogUtil.d(TAG, "keyBoardHide" + ismore)
                    if (com.callenia.baselibrary.utils.CacheData.isLive() == 1 && !ismore) {
                        // The later requireView() calls depend on this check, since the keyboard
                        // can hide after the view is gone.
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
                    // Reset on every hide, so a set ismore skips exactly one restore of the bottom
                    // bar.
                    ismore = false
                }

                override fun keyBoardShow(height: Int) {
                }
            })
        LogUtil.d(TAG, "onResume $otherid$isnext")

        // Only userType 2 subscribes to events and plays. 2 is also the default.
        if (userType == 2) {
            // EventBus throws if the same subscriber is registered twice, and onResume runs many
            // times, so registration is checked first.
            if (!EventBus.getDefault().isRegistered(this)) {
                LogUtil.d(TAG, "onResume eventbus注册")
                EventBus.getDefault().register(this)
            } else {
                LogUtil.d(TAG, "onResume eventbus已经注册过了")
            }

            // isnext asks for fresh room info from the server. Otherwise the stream address cached
            // in liveData2 by an earlier reply is replayed.
            if (isnext) {
                LogUtil.d(
                    TAG,
                    "getLiveRoomInfo 传参$otherid  " + (activity as LiveActivity).old_userid
                )
                // The cast throws ClassCastException if this fragment is hosted by any activity
                // other than LiveActivity.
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
                        if (result.code == 0) {
                            isJoinRoom = false
                            // Kept so a later resume without isnext can restart the same stream.
                            liveData2 = result.data as getLiveRoomInfoData
                            // With no player yet, the data is still stored and the view shown, but
                            // no playback starts.
                            if (mLivePlayr != null) {
                                mLivePlayr!!.startLivePlay((result.data as getLiveRoomInfoData).a)
                            }
                            showLiveView()
                            LiveHeart()
                        } else {
                            // On any nonzero code, the home list is flagged for refresh, the
                            // server message shown and the activity closed.
                            CacheData.ishomeLiveRefresh = true
                            ToastUtil.showToast(result.msg)
                            finishActivity()
                        }
                    }
                // Cleared right after the request is sent, before any reply. A resume while the
                // request is pending takes the else branch, which plays nothing if liveData2 is
                // still null.
                isnext = false
            } else {
                if (liveData2 != null && liveData2!!.a != null) {
                    if (mLivePlayr != null) {
                        mLivePlayr!!.startLivePlay(liveData2?.a)
                    }
                }
            }
        }
    }

    private var isJoinRoom: Boolean = false
    private var otherid: Long = 0
    private var isnext: Boolean = false
    private var userType: Int = 2
    private var liveData2: getLiveRoomInfoData? = null
    private var mLivePlayr: V2TXLivePlayerImpl? = null
    val TAG: String = "LiveRoomFragment"
    /**
     * Selects which slider a reset refreshes. 0 and unmapped values refresh none.
     */
    private var type: Int = 0

    /**
     * reshape() picks a key by position, so the order here is the index callers pass. An index
     * above 11 throws. Indexes 6 and 8 hold the same key, so both write one parameter.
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
        // Focus is cleared on both input fields before their keyboards are closed.
        requireView().findViewById<EditText>(R.id.live_edit_roomname).clearFocus()
        KeyboardUtil.closeKeybord(
            requireView().findViewById<EditText>(R.id.live_edit_roomname),
            getContext()
        )
        requireView().findViewById<EditText>(R.id.live_edit).clearFocus()
        KeyboardUtil.closeKeybord(requireView().findViewById<EditText>(R.id.live_edit), getContext())
        // Tells LiveTouch subscribers the keyboard was dismissed.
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
        val resPath = StringBuilder()
        // If the context or its external files dir is null, StringBuilder appends the text "null"
        // in its place.
        resPath.append(context?.getExternalFilesDir(null)?.absolutePath)
            .append(File.separator)
            .append("handdetect")

        val map = JSONObject()
        try {
            map.put("resource_path", resPath.toString())
            map.put("temp_path", resPath.toString())
            // A disabled effect sends 0 instead of dropping the key, so the engine resets that
            // parameter.
            map.put(reshape[index], if (enable) num else 0)

            val json = map.toString()
            // Each call sends a single effect key plus the paths, so every parameter is applied by
            // its own call on the render thread.
            runOnRenderThread { beautyHelper.yingkeApplyParams(4003, true, json) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * 美白
     */
    fun beautyWhite(enable: Boolean, num: Double) {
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
     * Any Beauty event resets to the HuoShan defaults, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        Beauty_cz_HuoShan()
    }

    /**
     * 重置
     */
    fun beauty_cz_YiingKe() {
        // beauty1 maps to whitening, beauty2 to smoothing, and beauty3..12 to reshape indexes
        // 0..9. Indexes 10 and 11 are not touched by this reset.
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

        // Stored values are percents: 60 * 0.01 = 0.6.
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

        // Only the slider for the current type is redrawn. The others read CacheData when shown.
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
        // Defaults are kept as 0..100 in CacheData. The trailing comments name the effect each
        // slot controls.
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


        // This ProgressBar takes a fraction, e.g. 65 -> 0.65f. Types 1..17 map to beauty1..17,
        // 21..30 to filter_1..10, and 32..33 to filter_11..12.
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

        // The engine is updated after the slider. Of the filters, only filter_12 (type 33) is
        // pushed here; the rest are only stored.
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
        beauty(33, cacheData.filter_12)
    }


    /**
     * 火山美颜设置
     */
    fun beauty(type: Int, process: Int) {
        // type uses the same numbering as the when above, and process is the raw 0..100 value.
        beautyHuoShan(type, process)
    }
}
