/*
 * Runs a camera-preview screen where twelve beauty settings are adjusted with one shared slider
 * and applied to live video frames. Tapping one of twelve option rows sets type, highlights that
 * row and loads its stored value from CacheData into the slider. Slider changes go through
 * beauty(), which saves the value back to CacheData and queues a JSON parameter string for
 * BeautyHelper on its render thread. TRTCCloud hands each preview frame to onProcessVideoFrame as
 * a texture; on the first frame that method builds the helper's GL resources, replays all twelve
 * stored values, and writes the processed texture id into the output frame. recycle() and
 * onDestroy take the pipeline down, and EventBus events either reset every value or restart the
 * preview after a delay.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.widget.SeekBar

import com.bbk.garvirio.R
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.event.Beauty
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.beauty.helper.BeautyHelper
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import java.io.File

import kotlinx.android.synthetic.main.dialog_live_beauty2_yingke.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MSeekBar

/**
 * The activity holds the selection state (type), the frame-size state (onepd, textureheight) and
 * the TRTCCloud handle. All effect work is delegated to one BeautyHelper instance. CacheData is
 * the only store of the twelve slider values, so they outlive this screen.
 */
class BeautyActivityYingKe : BaseActivity(), IView {
    private val TAG = "BeautyActivity"

    /**
     * When true, the next processed frame rebuilds the helper's GL resources and replays all
     * stored values. It starts true, is set again by onGLContextCreated and by a frame-size
     * change, and is cleared right after the resources are built.
     */
    var onepd = true
    /**
     * The selected option, 1 to 12. It decides which CacheData slot the slider reads and writes
     * and which effect beauty() drives. It is 1 at start and is set back to 1 by recycle().
     */
    var type = 1
    /**
     * The frame height the GL resources were built for, compared against every incoming frame. The
     * starting value is overwritten by the first frame's height, because onepd is true before any
     * frame arrives.
     */
    var textureheight = 1256
    var textureOutputID: Int = 0
    /**
     * The single helper that owns the effect engine. Start, parameter, texture and teardown calls
     * all go through it, and recycle() releases its resources.
     */
    private val beautyHelper: BeautyHelper = BeautyHelper()
    private val mDialogHelper by lazy { DialogHelper() }
    /**
     * Null until initView or initTRTCCloud fetches the TRTCCloud singleton. recycle() sets it back
     * to null after stopping the preview.
     */
    private var mLivePusher: TRTCCloud? = null
    /**
     * One shared instance, so that removeCallbacks in onDestroy and recycle() cancel exactly the
     * delayed post that BeautyPreview makes.
     */
    private val previewRunnable = Runnable { initTRTCCloud() }
    /**
     * A still-queued preview restart is dropped first. The frame listener is then replaced with
     * null, using the same format arguments given in initView, so frames stop reaching
     * beautyHelper once the activity is gone.
     */
    override fun onDestroy() {
        ZyBaseAgent.HANDLER.removeCallbacks(previewRunnable)
        TRTCCloud.sharedInstance(applicationContext).setLocalVideoProcessListener(2, 3, null)
        super.onDestroy()
    }

    /**
     * The default back handling runs first; recycle() then tears down the helper and the preview
     * and calls finish() itself.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        recycle()
    }

    /**
     * Full teardown shared by the back arrow and the back key. It resets the fields, stops the
     * helper, cancels the pending preview restart, frees the helper's resources, stops the
     * preview, and finishes the activity.
     */
    private fun recycle() {
        LogUtil.logLogic("美颜设置销毁")
        //各种开启线程后销毁
        textureOutputID = 0
        type = 1
        textureheight = 1256
        // Halt and interrupt are wrapped together, so an exception from either is only printed.
        // The callback removal, resource recycling and preview stop below still run.
        try {
            beautyHelper.yingkeHalt()
            beautyHelper.yingKeInterrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cancelling here keeps a delayed previewRunnable from firing after teardown. If it did
        // fire, initTRTCCloud would fetch the singleton again and restart the camera.
        ZyBaseAgent.HANDLER.removeCallbacks(previewRunnable)
        beautyHelper.recycleRes()
        // Nulling the handle means any later initTRTCCloud takes its else branch and fetches the
        // singleton afresh.
        if (mLivePusher != null) {
            mLivePusher!!.stopLocalPreview()
            mLivePusher = null
        }
        finish()
    }

    /**
     * This layout supplies every synthetic view used below: the option rows, icons, labels, the
     * slider and pusher_tx_cloud_view.
     */
    override fun attachLayoutRes() = R.layout.dialog_live_beauty2_yingke
    override fun initData() {

    }

    /**
     * Steps run in this order: get the TRTCCloud handle, start the helper, wire the reset buttons,
     * option rows and slider, register the frame listener, and only then start the preview.
     * Because the listener is registered first, frames from the preview started here pass through
     * onProcessVideoFrame.
     */
    override fun initView() {
        // The title bar's back action does the same full teardown as the back key.
        AppUtil.initBackView(this, "美颜设置", 0, false) {
            recycle()
        }
        // TRTCCloud.sharedInstance returns a shared object, so this only caches the handle;
        // initTRTCCloud makes the same check.
        if (mLivePusher == null) {
            // 获取 TRTCCloud 单例
            mLivePusher = TRTCCloud.sharedInstance(this)
        }
        //开始美颜
        beautyHelper.yingKeStart()
        // Both reset buttons open the same dialog. The reset itself happens in Beauty_cz when a
        // Beauty event is received.
        beauty_cz1.setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)
        }
        beauty_cz2.setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)
        }
        // The slider first shows slot 1, since type starts at 1. The change listener is attached
        // further down, so this call does not reach beauty().
        white_rosy_process.setProgress(CacheData.beauty1)
        // Each of the twelve row handlers follows one pattern. It sets type, loads that slot into
        // the slider, shows the icon ending in 2 for the chosen row and the plain icon for the
        // rest, and colours the chosen label #5B1EFF and the others white. type is set before
        // setProgress, so any slider notification writes the same value back into the same slot.
        // For example, with beauty4 = 40, tapping this row's neighbour lin_dy gives beauty(4, 40),
        // not a copy of 40 into slot 1.
        lin_mb.setOnClickListener {
            type = 1
            white_rosy_process.setProgress(CacheData.beauty1)

            re_bg1.setImageResource(R.mipmap.beauty_ic_mb2)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 2 edits beauty2, which beauty() sends through smooth().
        lin_mp.setOnClickListener {
            type = 2
            white_rosy_process.setProgress(CacheData.beauty2)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp2)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 3 edits beauty3, which is sent as reshape key index 0.
        lin_sl.setOnClickListener {
            type = 3
            white_rosy_process.setProgress(CacheData.beauty3)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl2)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 4 edits beauty4, which is sent as reshape key index 1.
        lin_dy.setOnClickListener {
            type = 4
            white_rosy_process.setProgress(CacheData.beauty4)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy2)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 5 maps to reshape index 5, not 4. Option numbers and reshape indices only match
        // by chance, so the table in beauty() is the reference.
        lin_xl.setOnClickListener {
            type = 5
            white_rosy_process.setProgress(CacheData.beauty5)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl2)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 6 edits beauty6, which is sent as reshape key index 7.
        lin_zl.setOnClickListener {
            type = 6
            white_rosy_process.setProgress(CacheData.beauty6)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl2)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 7 edits beauty7, which is sent as reshape key index 2.
        lin_et.setOnClickListener {
            type = 7
            white_rosy_process.setProgress(CacheData.beauty7)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et2)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 8 edits beauty8, which is sent as reshape key index 3.
        lin_sb.setOnClickListener {
            type = 8
            white_rosy_process.setProgress(CacheData.beauty8)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb2)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 9 edits beauty9, which is sent as reshape key index 4.
        lin_zx.setOnClickListener {
            type = 9
            white_rosy_process.setProgress(CacheData.beauty9)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx2)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 10 edits beauty10, which is sent as reshape key index 6.
        lin_xb.setOnClickListener {
            type = 10
            white_rosy_process.setProgress(CacheData.beauty10)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb2)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 11 edits beauty11, which is sent as reshape key index 8.
        lin_seg.setOnClickListener {
            type = 11
            white_rosy_process.setProgress(CacheData.beauty11)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg2)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#5B1EFF"))
            beauty_text12.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Option 12 edits beauty12, which is sent as reshape key index 9.
        lin_sxeg.setOnClickListener {
            type = 12
            white_rosy_process.setProgress(CacheData.beauty12)
            re_bg1.setImageResource(R.mipmap.beauty_ic_mb)
            re_bg2.setImageResource(R.mipmap.beauty_ic_mp)
            re_bg3.setImageResource(R.mipmap.beauty_ic_sl)
            re_bg4.setImageResource(R.mipmap.beauty_ic_dy)
            re_bg5.setImageResource(R.mipmap.beauty_ic_xl)
            re_bg6.setImageResource(R.mipmap.beauty_ic_zl)
            re_bg7.setImageResource(R.mipmap.beauty_ic_et)
            re_bg8.setImageResource(R.mipmap.beauty_ic_sb)
            re_bg9.setImageResource(R.mipmap.beauty_ic_zx)
            re_bg10.setImageResource(R.mipmap.beauty_ic_xb)
            re_bg11.setImageResource(R.mipmap.beauty_ic_seg)
            re_bg12.setImageResource(R.mipmap.beauty_ic_sxeg2)

            beauty_text1.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text2.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text3.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text4.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text5.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text6.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text7.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text8.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text9.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text10.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text11.setTextColor(Color.parseColor("#FFFFFF"))
            beauty_text12.setTextColor(Color.parseColor("#5B1EFF"))
        }
        // 拖动进度条时应用当前选中项的数值
        white_rosy_process.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so each change the slider reports is stored and applied,
            // whether it comes from a drag or from setProgress. While dragging, this fires for
            // every step, and each step queues a separate JSON update on the render thread.
            override fun onProgressChanged(seekBar: SeekBar?, process: Int, fromUser: Boolean) {
                beauty(type, process)
            }

            // Values are applied during the drag, so nothing extra is needed when the drag starts
            // or ends.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        })

        // 开启自定义前处理回调，这样您就可以对画面进行美颜
        mLivePusher?.setLocalVideoProcessListener(//需要处理的类型为，视频数据
            2, 3,
            object : TRTCCloudListener.TRTCVideoFrameListener {
                // A new GL context has none of the helper's earlier resources, so onepd is raised
                // and the next frame rebuilds them.
                override fun onGLContextCreated() {
                    onepd = true
                    LogUtil.d(TAG, "初始化");
                }

                // trtcVideoFrame is the camera input and trtcVideoFrame1 the output. Both paths
                // return 0; only the normal path gives the output frame a new texture id.
                override fun onProcessVideoFrame(
                    trtcVideoFrame: TRTCCloudDef.TRTCVideoFrame,
                    trtcVideoFrame1: TRTCCloudDef.TRTCVideoFrame
                ): Int {
                    // This runs once per GL context or size change, not once per frame. The height
                    // is recorded before the resources are created, so the size check below passes
                    // on this same frame.
                    if (onepd) {
                        //todo 只需要初始化一次
                        textureheight = trtcVideoFrame.height
                        LogUtil.d(TAG, "初始化:纹理id=" + trtcVideoFrame.texture.textureId);
                        LogUtil.d(TAG, "初始化111" + trtcVideoFrame.width + "  " + trtcVideoFrame.height);
                        // GL resources are sized to the current frame. If the frame later arrives
                        // at a different height, the check below destroys them so they can be
                        // rebuilt.
                        beautyHelper.yingKeCreateGLResource(this@BeautyActivityYingKe, trtcVideoFrame.width, textureheight)
                        // The flag is cleared before the parameters are queued, so later frames
                        // skip this block even while those updates are still pending on the render
                        // thread.
                        onepd = false
                        // All twelve stored values are replayed into the newly built resources,
                        // each scaled by 0.01 (for example 60 becomes 0.6). The index mapping
                        // matches beauty().
                        beautyWhite(true, CacheData.beauty1 * 0.01)
                        smooth(true, CacheData.beauty2 * 0.01)
                        reshape(true, 0, CacheData.beauty3 * 0.01) //脸部
                        reshape(true, 1, CacheData.beauty4 * 0.01) //眼睛
                        reshape(true, 5, CacheData.beauty5 * 0.01)
                        reshape(true, 7, CacheData.beauty6 * 0.01)
                        reshape(true, 2, CacheData.beauty7 * 0.01)
                        reshape(true, 3, CacheData.beauty8 * 0.01)
                        reshape(true, 4, CacheData.beauty9 * 0.01)
                        reshape(true, 6, CacheData.beauty10 * 0.01)
                        reshape(true, 8, CacheData.beauty11 * 0.01)
                        reshape(true, 9, CacheData.beauty12 * 0.01)
                    }

                    // Example: resources were built at height 1280 and a frame arrives at 720. The
                    // resources are destroyed, onepd is raised and this frame is passed through
                    // unprocessed. On the next 720 frame the block above records 720 and rebuilds
                    // everything.
                    if (textureheight > 0 && trtcVideoFrame.height != textureheight){
                        //当尺寸改变tex需要重新跟随帧的尺寸进行对应变换
                        beautyHelper.yingKeDestroyGLResource();
                        onepd = true;
                        return 0;
                    }

                    // The input texture id and the frame size are handed to the helper. The id it
                    // returns replaces the output frame's texture, and that is what the preview
                    // shows.
                    trtcVideoFrame1.texture.textureId = beautyHelper.yingkeProcessTexture1(trtcVideoFrame.width, trtcVideoFrame.height, trtcVideoFrame.texture.textureId, 90)
                    return 0
                }

                // The helper's GL resources are released together with the context that owns them.
                override fun onGLContextDestory() {
                    beautyHelper.yingKeDestroyGLResource()
                    LogUtil.d(TAG, "销毁2");
                }
            })
        initTRTCCloud()

    }

    /**
     * Every parameter change is queued through here, so the helper applies it on its own render
     * thread instead of the thread that called.
     */
    fun runOnRenderThread(runnable: Runnable) {
        beautyHelper.yingKeRunOnRenderThread(runnable)
    }

    /**
     * Parameter keys addressed by position in reshape(). Which option uses which position is set
     * only by the mapping in beauty() and in the replay code.
     */
    var reshape = arrayOf<String>(
        "reshape_facethin", "reshape_eyeenlarge", "reshape_forehead", "reshape_nosethin",
        "reshape_mouth", "reshape_facelittle", "reshape_chin", "reshape_facenarrow", "reshape_cheek", "reshape_jaw"
    )

    /**
     * Builds a one-effect JSON object holding resource_path, temp_path (the same directory) and
     * reshape[index] set to num, or to 0 when enable is false. Example: index 7 with num 0.12
     * gives the key reshape_facenarrow with value 0.12. An index outside 0..9 throws
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    fun reshape(enable: Boolean, index: Int, num: Double) {
        // The directory is the handdetect folder under the app-specific external files directory,
        // sent in both path fields.
        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath +
            File.separator + "handdetect"
        val jsonObject = JSONObject()
        try {
            jsonObject.put("resource_path", resourcePath)
            jsonObject.put("temp_path", resourcePath)
            jsonObject.put(reshape[index], if (enable) num else 0)
            // The JSON is turned into a String on the calling thread, so the queued lambda carries
            // only that finished text.
            val toString = jsonObject.toString()
            runOnRenderThread {
                beautyHelper.yingkeApplyParams(
                    4003,
                    true,
                    toString
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Same request shape as reshape(), with the single key beauty_white. It serves option 1 and
     * the replay and reset paths.
     */
    fun beautyWhite(enable: Boolean, num: Double) {
        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath +
            File.separator + "handdetect"
        val jsonObject = JSONObject()
        try {
            jsonObject.put("resource_path", resourcePath)
            jsonObject.put("temp_path", resourcePath)
            jsonObject.put("beauty_white", if (enable) num else 0)
            val toString = jsonObject.toString()
            runOnRenderThread {
                beautyHelper.yingkeApplyParams(
                    4003,
                    true,
                    toString
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Same request shape as reshape(), with the single key beauty_smooth. It serves option 2 and
     * the replay and reset paths.
     */
    fun smooth(enable: Boolean, num: Double) {

        val resourcePath = applicationContext.getExternalFilesDir(null)?.absolutePath +
            File.separator + "handdetect"
        val jsonObject = JSONObject()
        try {
            jsonObject.put("resource_path", resourcePath)
            jsonObject.put("temp_path", resourcePath)
            jsonObject.put("beauty_smooth", if (enable) num else 0)
            val toString = jsonObject.toString()
            runOnRenderThread {
                beautyHelper.yingkeApplyParams(
                    4003,
                    true,
                    toString
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 重置美颜数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        // Defaults are written into CacheData first, then all twelve effects are re-sent from
        // those stored values. Finally the slider moves to the current option's default. Since the
        // slider listener routes to beauty(type, …), which stores and sends that same default, the
        // result stays consistent.
        CacheData.beauty1 = 60 //美白
        CacheData.beauty2 = 80 //磨皮
        CacheData.beauty3 = 45 //瘦脸
        CacheData.beauty4 = 40 //大眼
        CacheData.beauty5 = 34
        CacheData.beauty6 = 12
        CacheData.beauty7 = 60
        CacheData.beauty8 = 30
        CacheData.beauty9 = 60
        CacheData.beauty10 = 60
        // Options 11 and 12 reset to 0, so their keys are sent with 0.0. An enabled effect at zero
        // strength is sent, not a disabled one.
        CacheData.beauty11 = 0
        CacheData.beauty12 = 0
        beautyWhite(true, CacheData.beauty1 * 0.01) //美白
        smooth(true, CacheData.beauty2 * 0.01) //磨皮
        reshape(true, 0, CacheData.beauty3 * 0.01) //脸部
        reshape(true, 1, CacheData.beauty4 * 0.01) //眼睛
        reshape(true, 5, CacheData.beauty5 * 0.01)
        reshape(true, 7, CacheData.beauty6 * 0.01)
        reshape(true, 2, CacheData.beauty7 * 0.01)
        reshape(true, 3, CacheData.beauty8 * 0.01)
        reshape(true, 4, CacheData.beauty9 * 0.01)
        reshape(true, 6, CacheData.beauty10 * 0.01)
        reshape(true, 8, CacheData.beauty11 * 0.01)
        reshape(true, 9, CacheData.beauty12 * 0.01)
        // Only the slider for the selected option needs updating. The twelve defaults have already
        // been stored and sent above.
        when (type) {
            1 -> white_rosy_process.setProgress(CacheData.beauty1)
            2 -> white_rosy_process.setProgress(CacheData.beauty2)
            3 -> white_rosy_process.setProgress(CacheData.beauty3)
            4 -> white_rosy_process.setProgress(CacheData.beauty4)
            5 -> white_rosy_process.setProgress(CacheData.beauty5)
            6 -> white_rosy_process.setProgress(CacheData.beauty6)
            7 -> white_rosy_process.setProgress(CacheData.beauty7)
            8 -> white_rosy_process.setProgress(CacheData.beauty8)
            9 -> white_rosy_process.setProgress(CacheData.beauty9)
            10 -> white_rosy_process.setProgress(CacheData.beauty10)
            11 -> white_rosy_process.setProgress(CacheData.beauty11)
            12 -> white_rosy_process.setProgress(CacheData.beauty12)
            else -> {}
        }
    }

    /**
     * Stores the slider value in the slot for type and sends it scaled by 0.01. Example: type 6
     * with process 25 sets beauty6 = 25 and calls reshape(true, 7, 0.25). A type outside 1 to 12
     * matches no branch, so nothing is stored or sent.
     */
    fun beauty(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                beautyWhite(true, process * 0.01)
            } //美白
            2 -> {
                CacheData.beauty2 = process
                smooth(true, process * 0.01)
            } //磨皮
            3 -> {
                CacheData.beauty3 = process
                reshape(true, 0, process * 0.01)
            } //脸部
            4 -> {
                CacheData.beauty4 = process
                reshape(true, 1, process * 0.01)
            } //眼睛
            5 -> {
                CacheData.beauty5 = process
                reshape(true, 5, process * 0.01)
            }
            6 -> {
                CacheData.beauty6 = process
                reshape(true, 7, process * 0.01)
            }
            7 -> {
                CacheData.beauty7 = process
                reshape(true, 2, process * 0.01)
            }
            8 -> {
                CacheData.beauty8 = process
                reshape(true, 3, process * 0.01)
            }
            9 -> {
                CacheData.beauty9 = process
                reshape(true, 4, process * 0.01)
            }
            10 -> {
                CacheData.beauty10 = process
                reshape(true, 6, process * 0.01)
            }
            11 -> {
                CacheData.beauty11 = process
                reshape(true, 8, process * 0.01)
            }
            12 -> {
                CacheData.beauty12 = process
                reshape(true, 9, process * 0.01)
            }
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(code: Int, msgCode: Int, msg: String) {}
    override fun start() {}
    override fun onPause() {
        super.onPause()
        // Stops the preview while the page is hidden; onResume starts it again.
        mLivePusher?.stopLocalPreview()
    }

    /**
     * The preview restarts each time the page returns. On the first launch this comes right after
     * the start already made at the end of initView.
     */
    override fun onResume() {
        super.onResume()
        initTRTCCloud()

    }

    /**
     * Starts the front-camera preview (true) into pusher_tx_cloud_view. If recycle() has cleared
     * the handle, the singleton is fetched first, so this always works on a non-null handle.
     */
    private fun initTRTCCloud() {
        if (mLivePusher != null) {
            mLivePusher?.startLocalPreview(true, pusher_tx_cloud_view)
        } else {
            // 获取 TRTCCloud 单例
            mLivePusher = TRTCCloud.sharedInstance(this)
            mLivePusher?.startLocalPreview(true, pusher_tx_cloud_view)
        }
    }

    /**
     * EventBus handler on the main thread for String events. Only postBeautyOpenPreview is acted
     * on; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> {
                LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")
                // The preview restart is delayed 1000 ms through the shared runnable, so recycle()
                // and onDestroy can still cancel it before it runs.
                ZyBaseAgent.HANDLER.postDelayed(previewRunnable, 1000)
            }
        }
    }

}
