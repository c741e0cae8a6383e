package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.WeakHandler

/**
 * The preset in type outlives a single click. Each handler writes every icon and label, so the
 * screen never depends on which preset was chosen before.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    // Currently selected beauty preset (1..12)
    private var type = 0

    // Beauty-preset click handlers that update the seek bar, the preset icons
    // and the label colours.
    companion object {
        /**
         * Selecting preset 9 puts the seek bar at the stored value CacheData.beauty9. Icon 9 gets
         * its "2" drawable (beauty_ic_zx2) and label 9 turns #5B1EFF. The other eleven icons go
         * back to their plain drawables and their labels to white.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda101(fragment: LiveRoomFragment, v: View) {
            // The preset is recorded before the seek bar moves, so anything that reads type while
            // setProgress runs already sees 9 and not the preset that was active before. Swapping
            // these two lines would change that.
            fragment.type = 9
            (fragment.`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty9)

            (fragment.`_$_findCachedViewById`(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.`_$_findCachedViewById`(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.`_$_findCachedViewById`(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.`_$_findCachedViewById`(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx2)
            (fragment.`_$_findCachedViewById`(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.`_$_findCachedViewById`(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            // Tracking runs only after every lookup and cast above has succeeded. A lookup that
            // returns null makes the non-null cast throw, and then no click is recorded. This call
            // goes with the @SensorsDataInstrumented annotation on the method.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * The three handlers below copy this one except for the preset number, the CacheData
         * field, the "2" icon and the highlighted label. Adding a thirteenth preset means adding a
         * view to every one of these handlers, or it keeps whatever it showed last.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda102(fragment: LiveRoomFragment, v: View) {
            // Preset 10 follows the same pattern. For example, after preset 9, icon 9 returns to
            // beauty_ic_zx, icon 10 becomes beauty_ic_xb2, and label 10 turns purple while label 9
            // turns white. The seek bar then shows CacheData.beauty10.
            fragment.type = 10
            (fragment.`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty10)

            (fragment.`_$_findCachedViewById`(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.`_$_findCachedViewById`(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.`_$_findCachedViewById`(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.`_$_findCachedViewById`(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.`_$_findCachedViewById`(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb2)
            (fragment.`_$_findCachedViewById`(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.`_$_findCachedViewById`(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            // This handler tracks the click only once all the views above are updated, as with
            // preset 9.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Selecting preset 11 highlights icon 11 with beauty_ic_seg2 and label 11 in #5B1EFF.
         * Icons 9, 10 and 12 are also reset, in case one of them was selected before.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda103(fragment: LiveRoomFragment, v: View) {
            // Setting type to 11 before the seek bar moves keeps the preset and CacheData.beauty11
            // in step.
            fragment.type = 11
            (fragment.`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty11)

            (fragment.`_$_findCachedViewById`(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.`_$_findCachedViewById`(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.`_$_findCachedViewById`(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.`_$_findCachedViewById`(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.`_$_findCachedViewById`(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg2)
            (fragment.`_$_findCachedViewById`(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg)

            (fragment.`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            // The click is tracked last, so it is never recorded if a view cast fails.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Selecting preset 12 highlights icon 12 with beauty_ic_sxeg2 and label 12 in #5B1EFF. All
         * other icons and labels return to their plain drawables and white.
         */
        @SensorsDataInstrumented
        private fun initBeautyYingKeLambda104(fragment: LiveRoomFragment, v: View) {
            // type is set to 12 before setProgress(CacheData.beauty12) runs, the same order as in
            // the other handlers.
            fragment.type = 12
            (fragment.`_$_findCachedViewById`(R.id.white_rosy_process_yingke) as MSeekBar).setProgress(CacheData.beauty12)

            (fragment.`_$_findCachedViewById`(R.id.re_bg1) as ImageView).setImageResource(R.mipmap.beauty_ic_mb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg2) as ImageView).setImageResource(R.mipmap.beauty_ic_mp)
            (fragment.`_$_findCachedViewById`(R.id.re_bg3) as ImageView).setImageResource(R.mipmap.beauty_ic_sl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg4) as ImageView).setImageResource(R.mipmap.beauty_ic_dy)
            (fragment.`_$_findCachedViewById`(R.id.re_bg5) as ImageView).setImageResource(R.mipmap.beauty_ic_xl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg6) as ImageView).setImageResource(R.mipmap.beauty_ic_zl)
            (fragment.`_$_findCachedViewById`(R.id.re_bg7) as ImageView).setImageResource(R.mipmap.beauty_ic_et)
            (fragment.`_$_findCachedViewById`(R.id.re_bg8) as ImageView).setImageResource(R.mipmap.beauty_ic_sb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg9) as ImageView).setImageResource(R.mipmap.beauty_ic_zx)
            (fragment.`_$_findCachedViewById`(R.id.re_bg10) as ImageView).setImageResource(R.mipmap.beauty_ic_xb)
            (fragment.`_$_findCachedViewById`(R.id.re_bg11) as ImageView).setImageResource(R.mipmap.beauty_ic_seg)
            (fragment.`_$_findCachedViewById`(R.id.re_bg12) as ImageView).setImageResource(R.mipmap.beauty_ic_sxeg2)

            (fragment.`_$_findCachedViewById`(R.id.beauty_text1) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text2) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text3) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text4) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text5) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text6) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text7) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text8) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text9) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text10) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text11) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
            (fragment.`_$_findCachedViewById`(R.id.beauty_text12) as TextView).setTextColor(Color.parseColor("#5B1EFF"))
            // This click is tracked the same way as in the other three handlers, after all views
            // are updated.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
