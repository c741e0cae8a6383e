/*
 * Shows a male beauty-settings screen over a live TRTC camera preview, where one seek bar adjusts
 * whichever of three values is selected. beautyType holds the selection (1 smoothing, 2 whitening,
 * 3 ruddiness). Bar changes and tab clicks both go through beautySetting, which saves the value in
 * CacheData and sends it to the TRTC beauty manager. setBeautyManager sends all three cached
 * values at once, at start and on reset. Local preview is started in initView and onResume, and
 * stopped in onPause and on leaving.
 */
package zyxd.fish.live.ui.activity

import android.widget.SeekBar

import com.bbk.garvirio.R
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.trtc.TRTCCloud

import kotlinx.android.synthetic.main.beauty_layout_two_yingke.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper

/**
 * 美颜设置
 */
class BeautyActivityManYingKe : BaseActivity() {

    /**
     * Nullable shared TRTC instance, so every SDK call below is guarded with ?. and silently does
     * nothing if it is null.
     */
    private val trtCloud: TRTCCloud? by lazy { TRTCCloud.sharedInstance(this) }

    private val dialogHelper: DialogHelper by lazy { DialogHelper() }

    // 当前美颜类型：1美颜、2美白、3红润
    var beautyType = 1

    override fun initView() {
        // 返回
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycleBeauty()
        }

        setBeautyManager()  // 设置美颜对象参数

        beautyType = 1  // 初始默认美颜类型
        // This runs before the bar's listener is attached, so moving the bar here fires no
        // callback. The bar simply starts at the cached smoothing value.
        beautySetting(1, CacheData.beautyLevelMan)

        // 腾讯视频SDK美颜进度条参数改变
        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so programmatic setProgress calls from the tab clicks also
            // land here. Whenever the value actually changes, it is re-applied through
            // beautySetting to the current beautyType.
            override fun onProgressChanged(seekBar: SeekBar?, process: Int, fromUser: Boolean) {
                LogUtil.d("腾讯美颜进度条参数：$process")
                // 设置进度
                beautySetting(beautyType, process)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // 重置
        beauty_reset_man.setOnClickListener {
            // Only opens the reset dialog. The reset itself happens when Beauty_cz receives a
            // Beauty event.
            dialogHelper.showBeauty_CZ(this)
        }

        // 美颜
        lin_my.setOnClickListener {
            // beautyType must change before setProgress. If the order were reversed, the resulting
            // progress callback would write the new tab's cached value into the old type.
            beautyType = 1

            beauty_tencet_process.setProgress(CacheData.beautyLevelMan)

            // Only the selected tab's icon switches to its alternate drawable. All three labels
            // are set to the same colour.
            beauty_bg1.setImageResource(R.mipmap.beauty_ic_mp2)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg2.setImageResource(R.mipmap.beauty_ic_mb)
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg3.setImageResource(R.mipmap.beauty_ic_mp)
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }

        // 美白
        lin_mb.setOnClickListener {
            beautyType = 2

            beauty_tencet_process.setProgress(CacheData.beautyWhiteMan)

            beauty_bg1.setImageResource(R.mipmap.beauty_ic_mp)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg2.setImageResource(R.mipmap.beauty_ic_mb2)
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg3.setImageResource(R.mipmap.beauty_ic_mp)
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }

        // 红润
        lin_hr.setOnClickListener {
            beautyType = 3

            beauty_tencet_process.setProgress(CacheData.beautyRuddyMan)

            beauty_bg1.setImageResource(R.mipmap.beauty_ic_mp)
            beauty_text1.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg2.setImageResource(R.mipmap.beauty_ic_mb)
            beauty_text2.setTextColor(resources.getColor(R.color.color_white))
            beauty_bg3.setImageResource(R.mipmap.beauty_ic_mp2)
            beauty_text3.setTextColor(resources.getColor(R.color.color_white))
        }

        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
    }

    // 进度条参数设定
    private fun beautySetting(type: Int, process: Int) {
        // Types outside 1–3 match no branch and change nothing. Each branch caches the raw 0-based
        // progress but passes the SDK the value converted by AppUtil.getBeautyFloat.
        when (type) {
            1 -> { // 美颜
                CacheData.beautyLevelMan = process
                beauty_tencet_process.setProgress(process)
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(process).toFloat())
                LogUtil.d("腾讯美颜参数：$process")
            }

            2 -> { // 美白
                CacheData.beautyWhiteMan = process
                beauty_tencet_process.setProgress(process)
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(process).toFloat())
                LogUtil.d("腾讯美白参数：$process")
            }

            3 -> { // 红润
                CacheData.beautyRuddyMan = process
                beauty_tencet_process.setProgress(process)
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(process).toFloat())
                LogUtil.d("腾讯红润参数：$process")
            }
        }
    }

    // 重置
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(b: Beauty) {
        LogUtil.d("腾讯美颜：重置美颜")
        // Runs on the main thread for any Beauty event posted while this activity is subscribed.
        beautyRest()
    }

    // 初始化重置美颜所有参数
    private fun beautyRest() {
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        // All three SDK levels are set from 50, but only the selected type's bar moves. For
        // example, with whitening selected at 80, the bar jumps to 50 and smoothing and ruddiness
        // are reset silently.
        setBeautyManager()
        beautySetting(beautyType, 50)
    }

    // 美颜参数初始化
    private fun setBeautyManager() {
        // Reads the cached levels only; nothing is written back to CacheData.
        val beautyLevelMan: Int = CacheData.beautyLevelMan
        val beautyWhiteMan: Int = CacheData.beautyWhiteMan
        val beautyRuddyMan: Int = CacheData.beautyRuddyMan
        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beautyLevelMan).toFloat())
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(beautyWhiteMan).toFloat())
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(beautyRuddyMan).toFloat())
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity. recycleBeauty then stops the preview
        // and calls finish a second time.
        super.onBackPressed()
        recycleBeauty()
    }

    private fun recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁")
        // The preview is stopped before finish so the camera output is released as the screen
        // closes.
        trtCloud?.stopLocalPreview()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview while the page is hidden; onResume starts it again.
        trtCloud?.stopLocalPreview()
    }

    override fun onResume() {
        super.onResume()
        // On first launch this runs after initView has already started the preview, so the preview
        // is started twice.
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
    }

    /**
     * 美颜设置页预览
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        // Any other string event is ignored.
        when (event) {
            /**
             * 美颜设置页-挂断后加载视频幕布
             */
            "postBeautyOpenPreview" -> {
                // 挂断后重新预览加载
                LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")

                // The one-second delay can outlive the screen. The isFinishing/isDestroyed check
                // keeps the preview from being started on a closed activity.
                ZyBaseAgent.HANDLER.postDelayed({
                    if (!isFinishing && !isDestroyed) trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
                }, 1000)
            }
        }
    }

    /**
     * Supplies the layout whose synthetic view ids, such as beauty_tencet_process and
     * pusher_tx_cloud_view, are used above.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.beauty_layout_two_yingke
    }

    override fun initData() {}

    override fun start() {}

}
