/*
 * Lets the user adjust three beauty-filter strengths (smoothing, whitening, ruddiness) on a live
 * TRTCCloud camera preview. The seek bar edits whichever strength `beautyType` selects, and
 * `beautySetting` saves the value in `CacheData` and sends it to the SDK's beauty manager.
 * `setBeautyManager` sends all three saved values at once. A received `Beauty` event resets all
 * three to 50. The preview starts in `initView`, `onResume` and after a delayed string event, and
 * stops in `onPause`; `recycleBeauty` also drops the SDK reference and finishes the screen.
 */
package zyxd.fish.live.ui.activity

import android.widget.SeekBar

import com.bbk.garvirio.R
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.trtc.TRTCCloud

import kotlinx.android.synthetic.main.beauty_layout_two_tencent.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper

/**
 * 描述：腾讯美颜参数页面
 */
class BeautyActivityManTencent : BaseActivity() {
    private var trtCloud: TRTCCloud? = null//腾讯云SDK

    /**
     * Chooses which saved value the seek bar edits; any value other than 1, 2 or 3 matches no
     * branch in `beautySetting`, so moving the bar then changes nothing.
     */
    var beautyType = 1//美颜参数、1磨皮、2美白、3红润

    private val dialogHelper: DialogHelper by lazy { DialogHelper() }

    override fun start() {
    }

    override fun initData() {
        // `initTRTCCloud` also fetches the shared instance when this field is null, so the preview
        // can start even if this method has not run first.
        if (trtCloud == null) {
            trtCloud = TRTCCloud.sharedInstance(this)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.beauty_layout_two_tencent
    }

    override fun initView() {
        // The title-bar back action runs `recycleBeauty`, which stops the preview and closes the
        // page.
        AppUtil.initBackView(this, "美颜设置", 0, true) {
            recycleBeauty()
        }

        //设置美颜管理
        setBeautyManager()
        // `setBeautyManager` has just applied all three saved strengths, so the next call only
        // places the bar on the saved smoothing value for the default first tab.
        beautyType = 1
        beautySetting(beautyType, CacheData.beautyLevelMan)//美颜、磨皮、默认是1、磨皮

        beauty_tencet_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtil.d("腾讯美颜进度条参数：$progress")
                // This also fires when code calls `setProgress`, as the tab clicks do, because
                // `fromUser` is not checked. The bar value is therefore written to the SDK under
                // the current `beautyType`.
                beautySetting(beautyType, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        beauty_reset_man.setOnClickListener {
            //恢复默认美颜参数、50
            dialogHelper.showBeauty_CZ(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        //美颜
        lin_my.setOnClickListener {
            //1磨皮
            beautyType = 1
            // `beautyType` must be assigned before this call: the resulting `onProgressChanged`
            // stores the bar value under whichever type is current.
            beauty_tencet_process.setProgress(CacheData.beautyLevelMan)
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp2
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //美白
        lin_mb.setOnClickListener {
            //2美白
            beautyType = 2
            beauty_tencet_process.setProgress(CacheData.beautyWhiteMan)
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb2
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //红润
        lin_hr.setOnClickListener {
            //3红润
            beautyType = 3
            beauty_tencet_process.setProgress(CacheData.beautyRuddyMan)
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp2
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initTRTCCloud()
    }

    /**
     * 美颜设置内接口
     * @param beautyType 美颜参数、1磨皮、2美白、3红润
     * @param progress 进度条参数值
     */
    private fun beautySetting(beautyType: Int, progress: Int) {
        // Example: type 2 with progress 70 sets `beautyWhiteMan` to 70, moves the bar to 70 and
        // calls `setWhitenessLevel` with `getBeautyFloat(70)` as a Float. The SDK calls are
        // skipped while `trtCloud` is null.
        when (beautyType) {
            1 -> {
                //磨皮
                CacheData.beautyLevelMan = progress
                beauty_tencet_process.setProgress(progress)//进度条
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(progress).toFloat())
                LogUtil.d("腾讯美颜参数：$progress")
            }
            2 -> {
                //美白
                CacheData.beautyWhiteMan = progress
                beauty_tencet_process.setProgress(progress)//进度条
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(progress).toFloat())
                LogUtil.d("腾讯美白参数：$progress")
            }
            3 -> {
                //红润
                CacheData.beautyRuddyMan = progress
                beauty_tencet_process.setProgress(progress)//进度条
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(progress).toFloat())
                LogUtil.d("腾讯红润参数：$progress")
            }
        }
    }

    /**
     * Delivered on the main thread because the reset updates the seek bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(beauty: Beauty) {
        LogUtil.d("腾讯美颜：重置美颜")
        beautyRest()
    }

    //美颜重置、恢复默认参数50
    private fun beautyRest() {
        // Writes 50 to all three saved values and applies them all. It then re-applies the current
        // tab's value so the bar also shows 50.
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        setBeautyManager()//更新美颜管理器
        beautySetting(beautyType, 50)//设置美颜参数
    }

    private fun setBeautyManager() {
        val beautyLevelMan=CacheData.beautyLevelMan
        val beautyWhiteMan=CacheData.beautyWhiteMan
        val beautyRuddyMan=CacheData.beautyRuddyMan

        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beautyLevelMan).toFloat())
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(beautyWhiteMan).toFloat())
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(beautyRuddyMan).toFloat())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling to stop the preview and release the reference.
        recycleBeauty()
    }

    private fun recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁")
        // When no reference is held, nothing happens, including no `finish()` call, so repeated
        // calls are harmless.
        if (null != trtCloud) {
            //停止本地视频预览
            trtCloud?.stopLocalPreview()
            // After this, `initTRTCCloud` would fetch the shared instance again if called.
            trtCloud = null
            this@BeautyActivityManTencent.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview while the page is hidden; onResume starts it again.
        trtCloud?.stopLocalPreview()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("美颜设置页--挂断后加载视频幕布onResume--TRTCCloudStop")
        // Restarts the preview each time the page becomes visible, balancing the stop in
        // `onPause`.
        initTRTCCloud()
    }

    private fun initTRTCCloud() {
        // Both branches start the front-camera preview into `pusher_tx_cloud_view`; the else
        // branch first obtains the shared instance.
        if (trtCloud!=null){
            //开启本地视频的预览
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        }else{
            //开启本地视频的预览
            trtCloud = TRTCCloud.sharedInstance(this)
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(content: String) {
        // Only the `postBeautyOpenPreview` string acts; any other posted string is ignored.
        when (content) {
            "postBeautyOpenPreview" -> {
                LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")
                // The restart waits 1000 ms and is skipped if the activity is finishing or
                // destroyed by then, so the preview view is not used after teardown.
                ZyBaseAgent.HANDLER.postDelayed({
                    if (!isFinishing && !isDestroyed) initTRTCCloud()
                }, 1000)
            }
        }
    }

}
