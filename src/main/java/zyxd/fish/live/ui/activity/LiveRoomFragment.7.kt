package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MSeekBar
import zyxd.fish.live.utils.WeakHandler

/**
 * Hosts the beauty panel for two setups, initBeautyHUoShan and initBeautyYingKe, which share the
 * same `type` field and the same setbeautyValHuoShan call.
 */
class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {

    /**
     * The item code last chosen on the panel. The seek bar listeners pass their progress to
     * beauty() under this code, so every click that changes it also changes what the slider
     * adjusts.
     */
    var type = 0

    /**
     * Uses requireView(), so it must run only while the fragment has a view; otherwise
     * requireView() throws IllegalStateException.
     */
    private fun initBeautyHUoShan() {
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching the views beneath it.
        requireView().findViewById<LinearLayout>(R.id.live_beauty_lin).setOnClickListener { }

        requireView().findViewById<ImageView>(R.id.beauty_cz1).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        requireView().findViewById<TextView>(R.id.beauty_cz2).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        // The progress is set before the listener is attached further down, so this restore does
        // not trigger a beauty() call.
        requireView().findViewById<MSeekBar>(R.id.seek_bar).progress = CacheData.beauty1

        // Codes 10 to 17 only select the item and apply nothing now; the value is applied later,
        // when the seek bar moves.
        requireView().findViewById<LinearLayout>(R.id.lin_mb).setOnClickListener {
            type = 10
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_mp).setOnClickListener {
            type = 11
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_sl).setOnClickListener {
            type = 12
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_dy).setOnClickListener {
            type = 13
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_xl).setOnClickListener {
            type = 14
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_zl).setOnClickListener {
            type = 15
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_et).setOnClickListener {
            type = 16
            setbeautyValHuoShan(type)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_sb).setOnClickListener {
            type = 17
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<TextView>(R.id.beauty_tab1).setOnClickListener {
            requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.VISIBLE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE

            Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
            Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")
            // The first tab always uses code 1 and applies the cached CacheData.beauty1 straight
            // away.
            type = 1
            setbeautyValHuoShan(1)
            beauty(type, CacheData.beauty1)
        }

        requireView().findViewById<TextView>(R.id.beauty_tab2).setOnClickListener {
            requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.VISIBLE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.GONE
            Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
            Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")

            // Restores the last item chosen in the second row. Only codes 31 and 33 apply a value
            // here; any other stored code only selects the item.
            type = CacheData.filter_select2
            setbeautyValHuoShan(type)

            if (CacheData.filter_select2 == 31) {
                beauty(type, 0)
            } else if (CacheData.filter_select2 == 33) {
                beauty(type, CacheData.filter_12)
            }
        }

        requireView().findViewById<TextView>(R.id.beauty_tab3).setOnClickListener {
            requireView().findViewById<TextView>(R.id.beauty_tab3).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.beauty_tab1).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<TextView>(R.id.beauty_tab2).setTextColor(Color.parseColor("#8E8E93"))
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon3).visibility = View.VISIBLE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon1).visibility = View.GONE
            requireView().findViewById<HorizontalScrollView>(R.id.beauty_horizon2).visibility = View.GONE

            Log.e("filter_val", "f2  ${CacheData.filter_select2}  ${CacheData.filter_12}")
            Log.e("filter_val", "f1  ${CacheData.filter_select}  ${CacheData.filter_11}")

            // Restores the last item chosen in the third row. Codes 21 to 30 read filter_1 to
            // filter_10, so code 25 reads filter_5. Code 32 reads filter_11, and code 20 always
            // applies 0. A code not listed in the when only selects the item.
            type = CacheData.filter_select
            setbeautyValHuoShan(type)

            when (CacheData.filter_select) {
                20 -> {
                    beauty(type, 0)
                }
                21 -> {
                    beauty(type, CacheData.filter_1)
                }
                22 -> {
                    beauty(type, CacheData.filter_2)
                }
                23 -> {
                    beauty(type, CacheData.filter_3)
                }
                24 -> {
                    beauty(type, CacheData.filter_4)
                }
                25 -> {
                    beauty(type, CacheData.filter_5)
                }
                26 -> {
                    beauty(type, CacheData.filter_6)
                }
                27 -> {
                    beauty(type, CacheData.filter_7)
                }
                28 -> {
                    beauty(type, CacheData.filter_8)
                }
                29 -> {
                    beauty(type, CacheData.filter_9)
                }
                30 -> {
                    beauty(type, CacheData.filter_10)
                }
                32 -> {
                    beauty(type, CacheData.filter_11)
                }
            }
        }

        // Codes 20 to 33 apply their cached strength as soon as they are clicked. Codes 20 and 31
        // always apply 0, while every other code reads its own filter_N field.
        requireView().findViewById<LinearLayout>(R.id.lin_yc).setOnClickListener {
            type = 20
            setbeautyValHuoShan(type)
            beauty(type, 0)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_ym1).setOnClickListener {
            type = 21
            setbeautyValHuoShan(type)
            beauty(type, CacheData.filter_1)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_ym2).setOnClickListener {
            type = 22
            setbeautyValHuoShan(type)
            beauty(type, CacheData.filter_2)
        }
        requireView().findViewById<LinearLayout>(R.id.lin_yz).setOnClickListener {
            type = 23
            setbeautyValHuoShan(type)
            beauty(type, CacheData.filter_3)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_wj).setOnClickListener {
            type = 24
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_4)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xc).setOnClickListener {
            type = 25
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_5)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xhd).setOnClickListener {
            type = 26
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_6)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_wdy).setOnClickListener {
            type = 27
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_7)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_wln).setOnClickListener {
            type = 28
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_8)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_fg).setOnClickListener {
            type = 29
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_9)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sa).setOnClickListener {
            type = 30
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_10)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xdy).setOnClickListener {
            type = 31
            setbeautyValHuoShan(type)
            beauty(type, 0)
        }

        // Code 33 is paired with filter_12 and code 32 with filter_11, so the numbering does not
        // follow the view order here.
        requireView().findViewById<LinearLayout>(R.id.lin_hd).setOnClickListener {
            type = 33
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_12)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xc1).setOnClickListener {
            type = 32
            setbeautyValHuoShan(type)

            beauty(type, CacheData.filter_11)
        }

        requireView().findViewById<MSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so any later programmatic change to progress also reaches
            // beauty().
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beauty(type, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * The same item codes mean different things in this setup. Here 20 and 21 belong to lin_seg
     * and lin_sxeg, and no click applies a value; values change only through the
     * white_rosy_process_yingke seek bar. Like the other setup, this must run only while the
     * fragment has a view.
     */
    fun initBeautyYingKe() {
        requireView().findViewById<LinearLayout>(R.id.live_beauty_lin).setOnClickListener { }

        beautyHelper.yingKeStart()

        requireView().findViewById<ImageView>(R.id.beauty_cz1).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        requireView().findViewById<TextView>(R.id.beauty_cz2).setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }

        // As in the other setup, the progress is restored before the listener is attached, so the
        // restore itself does not call beauty().
        requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).progress = CacheData.beauty1

        requireView().findViewById<LinearLayout>(R.id.lin_mb).setOnClickListener {
            type = 10
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_mp).setOnClickListener {
            type = 11
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sl).setOnClickListener {
            type = 12
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_dy).setOnClickListener {
            type = 13
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xl).setOnClickListener {
            type = 14
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_zl).setOnClickListener {
            type = 15
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_et).setOnClickListener {
            type = 16
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sb).setOnClickListener {
            type = 17
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_zx).setOnClickListener {
            type = 18
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_xb).setOnClickListener {
            type = 19
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_seg).setOnClickListener {
            type = 20
            setbeautyValHuoShan(type)
        }

        requireView().findViewById<LinearLayout>(R.id.lin_sxeg).setOnClickListener {
            type = 21
            setbeautyValHuoShan(type)
        }

        // This listener follows `type` in the same way, so the slider adjusts whichever of codes
        // 10 to 21 was clicked last.
        requireView().findViewById<MSeekBar>(R.id.white_rosy_process_yingke).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beauty(type, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }
}
