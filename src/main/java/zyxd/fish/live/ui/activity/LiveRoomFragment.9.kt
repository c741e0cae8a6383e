package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.jetbrains.anko.imageResource
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.WeakHandler

/**
 * Each handler below rewrites all twelve icons and labels, not just the old and new ones. Nothing
 * records which slot was highlighted before, so a full repaint is the only way to clear it.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    /**
     * The handlers below set this to 5, 6, 7 or 8. It stays 0 until one of them runs.
     */
    private var type = 0

    // Click handlers that select one of the beauty presets and update the
    // preset icons and label colours.
    @SensorsDataInstrumented
    private fun initBeautyYingKe5(view: View) {
        // This is set before the seek bar moves. If the progress change triggers a listener, that
        // listener already sees the new preset number.
        type = 5
        (`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty5
        // Every slot gets its plain icon except the chosen one, which gets the resource ending in
        // 2. The label colours after this block follow the same rule: only the chosen label is
        // #5B1EFF and the other eleven are #FFFFFF. Slots 1–4 and 9–12 always get their plain
        // icons in all four handlers.
        val beautyText1 = `_$_findCachedViewById`(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = `_$_findCachedViewById`(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = `_$_findCachedViewById`(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = `_$_findCachedViewById`(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = `_$_findCachedViewById`(R.id.re_bg5) as ImageView
        // Slot 5 is the only icon switched to its 2 variant here, which marks preset 5 as
        // selected.
        beautyText5.imageResource = R.mipmap.beauty_ic_xl2
        val beautyText6 = `_$_findCachedViewById`(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = `_$_findCachedViewById`(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = `_$_findCachedViewById`(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = `_$_findCachedViewById`(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = `_$_findCachedViewById`(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = `_$_findCachedViewById`(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = `_$_findCachedViewById`(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        // The analytics click is recorded only after the UI has fully switched to preset 5. An
        // exception in a cast or lookup above would skip it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same steps as preset 5, but it selects slot 6 and restores the seek bar from
     * CacheData.beauty6. The slot index, the icon given the 2 suffix and the label coloured
     * #5B1EFF must all stay on the same slot.
     */
    @SensorsDataInstrumented
    private fun initBeautyYingKe6(view: View) {
        // Written before the progress change, as in the preset 5 handler.
        type = 6
        (`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty6
        val beautyText1 = `_$_findCachedViewById`(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = `_$_findCachedViewById`(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = `_$_findCachedViewById`(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = `_$_findCachedViewById`(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = `_$_findCachedViewById`(R.id.re_bg5) as ImageView
        // Slot 5 returns to its plain icon here, so switching from preset 5 to preset 6 clears the
        // old highlight.
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = `_$_findCachedViewById`(R.id.re_bg6) as ImageView
        // Only slot 6 takes its 2 variant in this handler.
        beautyText6.imageResource = R.mipmap.beauty_ic_zl2
        val beautyText7 = `_$_findCachedViewById`(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = `_$_findCachedViewById`(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = `_$_findCachedViewById`(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = `_$_findCachedViewById`(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = `_$_findCachedViewById`(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = `_$_findCachedViewById`(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        // Tracks the click after the repaint, like the other handlers.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Selects slot 7 and restores the seek bar from CacheData.beauty7. Slots 5, 6 and 8 are
     * written with their plain icons.
     */
    @SensorsDataInstrumented
    private fun initBeautyYingKe7(view: View) {
        // Set ahead of the progress change so both stay in step.
        type = 7
        (`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty7
        val beautyText1 = `_$_findCachedViewById`(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = `_$_findCachedViewById`(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = `_$_findCachedViewById`(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = `_$_findCachedViewById`(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = `_$_findCachedViewById`(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = `_$_findCachedViewById`(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = `_$_findCachedViewById`(R.id.re_bg7) as ImageView
        // Slot 7 alone gets its 2 variant, matching the #5B1EFF label for beauty_text7.
        beautyText7.imageResource = R.mipmap.beauty_ic_et2
        val beautyText8 = `_$_findCachedViewById`(R.id.re_bg8) as ImageView
        beautyText8.imageResource = R.mipmap.beauty_ic_sb
        val beautyText9 = `_$_findCachedViewById`(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = `_$_findCachedViewById`(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = `_$_findCachedViewById`(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = `_$_findCachedViewById`(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        // Tracks the click once the repaint is complete.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Selects slot 8 and restores the seek bar from CacheData.beauty8. Adding a preset means
     * writing another handler with the same twelve-slot repaint and moving the highlight to the
     * new slot in both the icon and the label lists.
     */
    @SensorsDataInstrumented
    private fun initBeautyYingKe8(view: View) {
        // Assigned before the progress change for the same reason as the other handlers.
        type = 8
        (`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).progress = CacheData.beauty8
        val beautyText1 = `_$_findCachedViewById`(R.id.re_bg1) as ImageView
        beautyText1.imageResource = R.mipmap.beauty_ic_mb
        val beautyText2 = `_$_findCachedViewById`(R.id.re_bg2) as ImageView
        beautyText2.imageResource = R.mipmap.beauty_ic_mp
        val beautyText3 = `_$_findCachedViewById`(R.id.re_bg3) as ImageView
        beautyText3.imageResource = R.mipmap.beauty_ic_sl
        val beautyText4 = `_$_findCachedViewById`(R.id.re_bg4) as ImageView
        beautyText4.imageResource = R.mipmap.beauty_ic_dy
        val beautyText5 = `_$_findCachedViewById`(R.id.re_bg5) as ImageView
        beautyText5.imageResource = R.mipmap.beauty_ic_xl
        val beautyText6 = `_$_findCachedViewById`(R.id.re_bg6) as ImageView
        beautyText6.imageResource = R.mipmap.beauty_ic_zl
        val beautyText7 = `_$_findCachedViewById`(R.id.re_bg7) as ImageView
        beautyText7.imageResource = R.mipmap.beauty_ic_et
        val beautyText8 = `_$_findCachedViewById`(R.id.re_bg8) as ImageView
        // Slot 8 alone gets its 2 variant, matching the #5B1EFF label for beauty_text8.
        beautyText8.imageResource = R.mipmap.beauty_ic_sb2
        val beautyText9 = `_$_findCachedViewById`(R.id.re_bg9) as ImageView
        beautyText9.imageResource = R.mipmap.beauty_ic_zx
        val beautyText10 = `_$_findCachedViewById`(R.id.re_bg10) as ImageView
        beautyText10.imageResource = R.mipmap.beauty_ic_xb
        val beautyText11 = `_$_findCachedViewById`(R.id.re_bg11) as ImageView
        beautyText11.imageResource = R.mipmap.beauty_ic_seg
        val beautyText12 = `_$_findCachedViewById`(R.id.re_bg12) as ImageView
        beautyText12.imageResource = R.mipmap.beauty_ic_sxeg
        (`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
        (`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        (`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
        // Tracks the click after the repaint, in the same position as the other three handlers.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
