/*
 * Lets the user tune three TRTC beauty effects (smoothing, whitening, ruddiness) with one SeekBar
 * while the local camera preview runs. The three values are kept in CacheData. beautySetting
 * writes the cache, the bar and the TRTC beauty manager for the selected effect, while
 * setBeautyManager pushes all three cached values at once. A Beauty event resets every value to
 * 50. The preview starts in initView and onResume, stops in onPause and on leaving, and a string
 * event restarts it after a delay.
 */
package zyxd.fish.live.ui.activity

import android.widget.SeekBar
import com.bbk.garvirio.R
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.trtc.TRTCCloud
import kotlinx.android.synthetic.main.beauty_layout_two_huoshan.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper

class BeautyActivityManHuoShan : BaseActivity() {
    private val TAG = "BeautyActivityMan"
    /**
     * Selects which effect the single SeekBar edits: 1 smoothing, 2 whitening, 3 ruddiness. Any
     * other value makes beautySetting do nothing.
     */
    var beautyType = 1//美颜

    private val dialogHelper: DialogHelper by lazy {
        DialogHelper()
    }
    /**
     * Every use goes through safe calls, so if this is null all preview and beauty calls are
     * skipped.
     */
    private val trtCloud: TRTCCloud? by lazy {
        TRTCCloud.sharedInstance(this@BeautyActivityManHuoShan)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.beauty_layout_two_huoshan
    }

    override fun initData() {
    }

    override fun initView() {
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycleBeauty()
        }
        if (trtCloud != null) {
            //销毁预览的美颜
            trtCloud?.setLocalVideoProcessListener(0, 0, null)
        }

        setBeautyManager()

        //默认美颜，设置美颜数据
        beautyType = 1
        // Runs before the SeekBar listener is attached, so setting the bar's progress here does
        // not call beautySetting a second time.
        beautySetting(1, CacheData.beautyLevelMan)
        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtil.d(TAG, "腾讯美颜进度条参数：" + progress)
                // fromUser is ignored, so setting progress in code (as the tab clicks do) also
                // lands here and re-applies the cached value. A SeekBar only reports actual
                // changes, so the progress that beautySetting writes back to the bar does not
                // loop.
                beautySetting(beautyType, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        beauty_reset_man.setOnClickListener {
            //重置美颜
            dialogHelper.showBeauty_CZ(this)
        }
        lin_my.setOnClickListener {//美颜
            beautyType = 1
            beauty_tencet_process.progress = CacheData.beautyLevelMan

            // The selected tab gets the "2" icon variant and the other two get the plain icons.
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp2
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp

            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        lin_mb.setOnClickListener {//美白
            beautyType = 2
            beauty_tencet_process.progress = CacheData.beautyWhiteMan

            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb2
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp

            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        lin_hr.setOnClickListener {//红润
            beautyType = 3
            beauty_tencet_process.progress = CacheData.beautyRuddyMan

            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp2

            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
    }

    /**
     * For example, type 2 with process 30 stores 30 in CacheData.beautyWhiteMan, moves the bar to
     * 30, and passes AppUtil.getBeautyFloat(30) as a Float to setWhitenessLevel.
     */
    private fun beautySetting(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.beautyLevelMan = process
                beauty_tencet_process.progress = process
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(process).toFloat())

                LogUtil.d(TAG, "腾讯美颜参数：" + process)
            }
            2 -> {
                CacheData.beautyWhiteMan = process
                beauty_tencet_process.progress = process
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(process).toFloat())
                LogUtil.d(TAG, "腾讯美白参数：" + process)
            }
            3 -> {
                CacheData.beautyRuddyMan = process
                beauty_tencet_process.progress = process
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(process).toFloat())
                LogUtil.d(TAG, "腾讯红润参数：" + process)
            }
        }
    }

    /**
     * Runs on the main thread because the reset path updates the SeekBar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        LogUtil.d(TAG, "腾讯美颜：重置美颜")
        beautyRest()
    }

    /**
     * 重置美颜
     */
    private fun beautyRest() {
        // All three values are reset, not just the selected one. setBeautyManager applies them
        // all, and beautySetting then syncs the bar for the current tab only.
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        //设置美颜接口
        setBeautyManager()
        //设置Seekbar的值
        beautySetting(beautyType, 50)
    }

    /**
     * 设置腾讯美颜管理类
     */
    private fun setBeautyManager() {
        // Reads the cache at call time, so it must run after any change to CacheData that should
        // take effect.
        val beautyLevel = CacheData.beautyLevelMan
        val whiteningLevel = CacheData.beautyWhiteMan
        val ruddyLevel = CacheData.beautyRuddyMan
        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beautyLevel).toFloat())
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(whiteningLevel).toFloat())
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(ruddyLevel).toFloat())
    }

    /**
     * 销毁美颜
     */
    override fun onBackPressed() {
        // super already finishes the activity; recycleBeauty then stops the preview and calls
        // finish again.
        super.onBackPressed()
        recycleBeauty()
    }

    /**
     * 销毁美颜
     */
    private fun recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁")
        // The preview is stopped before finishing so that the camera is released when the page
        // closes.
        trtCloud?.stopLocalPreview()
        finish()
    }
    override fun start() {
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview while the page is hidden; onResume starts it again.
        trtCloud?.stopLocalPreview()
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after the first initView, so startLocalPreview is called twice at
        // launch.
        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> {
                LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")
                // Waits 1000 ms before restarting the preview. The check skips the restart if the
                // page closed during the wait, and any other string event is ignored.
                ZyBaseAgent.HANDLER.postDelayed({
                    if (!isFinishing && !isDestroyed) {
                        trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
                    }
                }, 1000)
            }
        }
    }

}
