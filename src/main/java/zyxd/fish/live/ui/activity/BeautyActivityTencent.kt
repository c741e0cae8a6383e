/*
 * An Android screen for tuning three beauty-filter levels on a live camera preview from the TRTC
 * engine. Each level is stored in CacheData and pushed to the engine's beauty manager after
 * conversion through AppUtil.getBeautyFloat. The tabs set beautyType, which picks the level the
 * single slider edits, and then load that level's stored value into the slider. A Beauty event
 * resets all three levels to 100. The preview starts in initView and onResume, stops in onPause,
 * and is torn down by recycleBeauty.
 */
package zyxd.fish.live.ui.activity

import android.widget.SeekBar

import com.bbk.garvirio.R
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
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

class BeautyActivityTencent : BaseActivity() {
    /**
     * Set to null by recycleBeauty. initTRTCCloud gets the shared instance again when it is null.
     * Every engine call uses safe calls, so each one does nothing while this is null.
     */
    private var trtCloud: TRTCCloud? = null
    /**
     * Which level the slider edits: 1, 2 or 3, matching the cases in beautySetting.
     */
    var beautyType = 1
    private val dialogHelper: DialogHelper by lazy {
        DialogHelper()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.beauty_layout_two_tencent
    }

    override fun initData() {
        if (trtCloud == null) {
            trtCloud = TRTCCloud.sharedInstance(this)
        }
    }

    override fun initView() {
        // The back arrow runs the same teardown as the system back key.
        AppUtil.initBackView(this, "美颜设置", 0, true) {
            recycleBeauty()
        }
        //初始化美颜参数
        setBeautyManager()
        // This call sets the slider to the stored level for tab 1. Setting the slider can also
        // fire onProgressChanged, which stores the same value again.
        beautyType = 1
        beautySetting(1, CacheData.beautyLevel)
        beauty_tencet_process.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtil.d("腾讯美颜进度条参数：$progress")
                beautySetting(beautyType, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        beauty_reset_man.setOnClickListener {
            // The reset itself runs in Beauty_cz when a Beauty event is delivered.
            dialogHelper.showBeauty_CZ(this)
        }

        lin_my.setOnClickListener {
            // beautyType is set before the slider moves. Moving the slider fires
            // onProgressChanged, which writes to the level of the current beautyType. In the
            // reverse order, the new tab's stored value would overwrite the old tab's level.
            beautyType = 1
            beauty_tencet_process.progress = CacheData.beautyLevel
            // The selected tab gets the highlighted drawable and the accent text colour. The other
            // two tabs get the plain drawable and white text.
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp2
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_6E3AF9)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        lin_mb.setOnClickListener {
            beautyType = 2
            beauty_tencet_process.progress = CacheData.beautyWhite
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb2
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_6E3AF9)
            beauty_text3.textColor = resources.getColor(R.color.color_white)
        }
        lin_hr.setOnClickListener {
            beautyType = 3
            beauty_tencet_process.progress = CacheData.beautyRuddy
            beauty_bg1.imageResource = R.mipmap.beauty_ic_mp
            beauty_bg2.imageResource = R.mipmap.beauty_ic_mb
            beauty_bg3.imageResource = R.mipmap.beauty_ic_mp2
            beauty_text1.textColor = resources.getColor(R.color.color_white)
            beauty_text2.textColor = resources.getColor(R.color.color_white)
            beauty_text3.textColor = resources.getColor(R.color.color_6E3AF9)
        }
        initTRTCCloud()
    }

    /**
     * 1为美颜，2为美白，3为红润
     */
    private fun beautySetting(type: Int, progress: Int) {
        // A type outside 1..3 matches no branch, so nothing is stored or applied.
        when (type) {
            1 -> {
                // The value is written to the cache first, so a later tab switch or
                // setBeautyManager reads it back.
                CacheData.beautyLevel = progress

                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setBeautyLevel(
                    AppUtil.getBeautyFloat(
                        progress
                    ).toFloat()
                )
                LogUtil.d("腾讯美颜参数：$progress")
            }
            2 -> {
                CacheData.beautyWhite = progress
                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setWhitenessLevel(
                    AppUtil.getBeautyFloat(
                        progress
                    ).toFloat()
                )
                LogUtil.d("腾讯美白参数：$progress")
            }
            3 -> {
                CacheData.beautyRuddy = progress
                beauty_tencet_process.progress = progress
                trtCloud?.beautyManager?.setRuddyLevel(
                    AppUtil.getBeautyFloat(
                        progress
                    ).toFloat()
                )
                LogUtil.d("腾讯红润参数：$progress")
            }
        }
    }

    //重置美颜
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        LogUtil.d("腾讯美颜：重置美颜")
        // Example: on tab 2 with whiteness at 40, a reset sets all three caches to 100, pushes
        // them to the engine, and moves the slider to 100.
        beautyRest()
    }

    private fun beautyRest() {
        CacheData.beautyLevel = 100
        CacheData.beautyWhite = 100
        CacheData.beautyRuddy = 100
        // All three levels are re-applied here, because beautySetting below only refreshes the
        // current tab.
        setBeautyManager()
        beautySetting(beautyType, 100)
    }

    /**
     * Pushes all three stored levels to the engine at once. It runs when the view is set up and on
     * reset.
     */
    private fun setBeautyManager() {
        var beautyProgress = CacheData.beautyLevel
        var whiteProgress = CacheData.beautyWhite
        var ruddyProgress = CacheData.beautyRuddy
        trtCloud?.beautyManager?.setBeautyLevel(
            AppUtil.getBeautyFloat(beautyProgress).toFloat()
        )
        trtCloud?.beautyManager?.setWhitenessLevel(
            AppUtil.getBeautyFloat(whiteProgress).toFloat()
        )
        trtCloud?.beautyManager?.setRuddyLevel(
            AppUtil.getBeautyFloat(ruddyProgress).toFloat()
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        recycleBeauty()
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
        LogUtil.d("美颜设置页--挂断后加载视频幕布onResume--TRTCCloudStop")
        initTRTCCloud()
    }

    /**
     * 开启本地视频预览，实例已释放时重新获取
     */

    private fun initTRTCCloud() {

        if (trtCloud != null) {
            // The preview renders into pusher_tx_cloud_view.
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        } else {
            trtCloud = TRTCCloud.sharedInstance(this)
            trtCloud?.startLocalPreview(true, pusher_tx_cloud_view)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        if (event == "postBeautyOpenPreview") {
            LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")
            // The restart waits 1000 ms. The isFinishing and isDestroyed check stops a late
            // callback from restarting the preview after the screen is closing.
            ZyBaseAgent.HANDLER.postDelayed(
                {
                    if (!isFinishing && !isDestroyed) {
                        initTRTCCloud()
                    }
                },
                1 * 1000.toLong()
            )
        }
    }


    /**
     * 1、结束预览
     * 2、释放变量；
     * 3、退出页面；
     */
    private fun recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁")
        // finish() runs only while an instance is held. After the first teardown, trtCloud is
        // null, so a second call (from the back arrow or the back key) does nothing.
        if (trtCloud != null) {
            trtCloud?.stopLocalPreview()
            trtCloud = null
            finish()
        }
    }

}
