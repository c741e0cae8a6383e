package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R.mipmap
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.WeakHandler

/**
 * This fragment also implements WeakHandler.IHandler. Its click handlers look views up through
 * requireView() on every click instead of holding references, so they always act on the view that
 * currently exists.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    /**
     * Currently selected preset. It stays 0 until one of the four preset buttons is clicked. The
     * listeners below only assign 1 to 4, and type n always pairs with CacheData.beauty<n>.
     */
    private var type = 0

    // Each preset button selects its beauty type, restores the saved level on the
    // seek bar and highlights its own icon and label while resetting the others.
    private fun initBeautyYingKe() {
        // Button ids run one ahead of the preset number: tv_beauty2 selects type 1, tv_beauty3
        // type 2, tv_beauty4 type 3 and tv_beauty5 type 4. Keep this offset when adding a preset.
        // requireView() throws IllegalStateException while the fragment has no view, so this
        // method must run after the view is created.
        requireView().findViewById<View>(R.id.tv_beauty2).setOnClickListener { view: View? ->
            type = 1
            // type is assigned before the seek bar moves, so anything that reads type during the
            // progress change sees the new preset, not the previous one. For example, clicking
            // tv_beauty2 sets type to 1 and then shows CacheData.beauty1 on the bar.
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty1
            // Every listener rewrites all twelve icons, not just the old and new selection. The
            // panel therefore ends in the same state whatever was selected before, and the last
            // click wins. Only the chosen slot gets its "2" image; here that is re_bg1.
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb2)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            // re_bg5 to re_bg12 get their plain images in all four listeners, so none of these
            // four presets shows them highlighted.
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            // The chosen label turns #5B1EFF and the other eleven turn #FFFFFF. Setting all twelve
            // clears a label highlighted by an earlier click. These literals are valid #RRGGBB
            // strings; a malformed one would make parseColor throw IllegalArgumentException.
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Preset 2: restores CacheData.beauty2 and highlights re_bg2 (beauty_ic_mp2) and
        // beauty_text2. Everything else is reset as in the other listeners.
        requireView().findViewById<View>(R.id.tv_beauty3).setOnClickListener { view: View? ->
            type = 2
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty2
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp2)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Preset 3: restores CacheData.beauty3 and highlights re_bg3 (beauty_ic_sl2) and
        // beauty_text3.
        requireView().findViewById<View>(R.id.tv_beauty4).setOnClickListener { view: View? ->
            type = 3
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty3
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl2)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Preset 4: restores CacheData.beauty4 and highlights re_bg4 (beauty_ic_dy2) and
        // beauty_text4. Like the others, it rewrites all twelve icons and labels, so it must be
        // updated whenever a slot is added or renamed.
        requireView().findViewById<View>(R.id.tv_beauty5).setOnClickListener { view: View? ->
            type = 4
            requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty4
            requireView().findViewById<ImageView>(R.id.re_bg1)
                .setImageResource(mipmap.beauty_ic_mb)
            requireView().findViewById<ImageView>(R.id.re_bg2)
                .setImageResource(mipmap.beauty_ic_mp)
            requireView().findViewById<ImageView>(R.id.re_bg3)
                .setImageResource(mipmap.beauty_ic_sl)
            requireView().findViewById<ImageView>(R.id.re_bg4)
                .setImageResource(mipmap.beauty_ic_dy2)
            requireView().findViewById<ImageView>(R.id.re_bg5)
                .setImageResource(mipmap.beauty_ic_xl)
            requireView().findViewById<ImageView>(R.id.re_bg6)
                .setImageResource(mipmap.beauty_ic_zl)
            requireView().findViewById<ImageView>(R.id.re_bg7)
                .setImageResource(mipmap.beauty_ic_et)
            requireView().findViewById<ImageView>(R.id.re_bg8)
                .setImageResource(mipmap.beauty_ic_sb)
            requireView().findViewById<ImageView>(R.id.re_bg9)
                .setImageResource(mipmap.beauty_ic_zx)
            requireView().findViewById<ImageView>(R.id.re_bg10)
                .setImageResource(mipmap.beauty_ic_xb)
            requireView().findViewById<ImageView>(R.id.re_bg11)
                .setImageResource(mipmap.beauty_ic_seg)
            requireView().findViewById<ImageView>(R.id.re_bg12)
                .setImageResource(mipmap.beauty_ic_sxeg)
            requireView().findViewById<TextView>(R.id.beauty_text1)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text2)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text3)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text4)
                .setTextColor(Color.parseColor("#5B1EFF"))
            requireView().findViewById<TextView>(R.id.beauty_text5)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text6)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text7)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text8)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text9)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text10)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text11)
                .setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_text12)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
}
