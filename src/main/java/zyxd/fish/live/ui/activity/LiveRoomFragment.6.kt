package zyxd.fish.live.ui.activity

import android.util.Log
import com.callenia.baselibrary.view.ProgressBar
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.WeakHandler

class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    /**
     * The item last tapped in the panel. The slider listener applies every drag to this type, so
     * it must be set before the slider moves.
     */
    private var type: Int = 0
    /**
     * Holds one key per item, indexed by type - 1. beautyHuoShan reads it for types 1 to 17, so it
     * must hold at least 17 entries in that order and be assigned before any of those types is
     * applied.
     */
    private lateinit var reshape: Array<String>

    /**
     * Saves process (slider percent) to CacheData, then pushes it to the helper as a 0..1
     * intensity, e.g. 45 becomes 0.45f. Types 1, 2, 16 and 17 go to the "beauty_Android_standard"
     * node, 3 to 13 to "reshape_standard", and 14 and 15 to "beauty_4Items". There are no branches
     * for 0, 18 or 19, so those types change nothing.
     */
    private fun beautyHuoShan(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.setBeauty1(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            2 -> {
                CacheData.setBeauty2(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            3 -> {
                CacheData.setBeauty3(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            4 -> {
                CacheData.setBeauty4(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            5 -> {
                CacheData.setBeauty5(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            6 -> {
                CacheData.setBeauty6(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            7 -> {
                CacheData.setBeauty7(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            8 -> {
                CacheData.setBeauty8(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            9 -> {
                CacheData.setBeauty9(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            10 -> {
                CacheData.setBeauty10(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            11 -> {
                CacheData.setBeauty11(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            12 -> {
                CacheData.setBeauty12(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            13 -> {
                CacheData.setBeauty13(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "reshape_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            14 -> {
                CacheData.setBeauty14(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_4Items",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            15 -> {
                CacheData.setBeauty15(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_4Items",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            16 -> {
                CacheData.setBeauty16(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            17 -> {
                CacheData.setBeauty17(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "beauty_Android_standard",
                    reshape[type - 1],
                    (0.01 * process).toFloat()
                )
            }
            // Clears the named filter and zeroes Filter_ALL on the style node, so neither effect
            // stays on. Only the selection is stored; no intensity is saved.
            20 -> {
                CacheData.setFilter_select(type)
                getBeautyHelper().setFilterHuoShan("")
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Filter_ALL", 0f
                )
            }
            // Filters 21 to 30 each keep their intensity in their own CacheData slot (setFilter_1
            // to setFilter_10). Switching filters keeps each one's last value. setFilter_select
            // records which one is active.
            21 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_1(process)
                getBeautyHelper().setFilterHuoShan("Filter_38_F1")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            22 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_2(process)

                getBeautyHelper().setFilterHuoShan("Filter_23_Po1")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            23 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_3(process)

                getBeautyHelper().setFilterHuoShan("Filter_24_Po2")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            24 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_4(process)

                getBeautyHelper().setFilterHuoShan("Filter_37_L5")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            25 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_5(process)

                getBeautyHelper().setFilterHuoShan("Filter_05_10")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            26 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_6(process)

                getBeautyHelper().setFilterHuoShan("Filter_03_20")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            27 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_7(process)

                getBeautyHelper().setFilterHuoShan("Filter_29_Po7")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            28 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_8(process)

                getBeautyHelper().setFilterHuoShan("Filter_30_Po8")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            29 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_9(process)

                getBeautyHelper().setFilterHuoShan("Filter_27_Po5")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            30 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_10(process)

                getBeautyHelper().setFilterHuoShan("Filter_10_11")
                getBeautyHelper()
                    .updateFilterIntensityHuoShan((0.01 * process).toFloat())
            }
            // Makeup uses setFilter_select2, a selection separate from the filter one, so turning
            // makeup off here leaves the chosen filter as it is.
            31 -> {
                CacheData.setFilter_select2(type)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Makeup_ALL", 0f
                )
            }
            // Shares setFilter_select with types 20 to 30, so choosing this style replaces any
            // chosen filter. The named filter is cleared first so only Filter_ALL on the style
            // node applies.
            32 -> {
                CacheData.setFilter_select(type)
                CacheData.setFilter_11(process)
                getBeautyHelper().setFilterHuoShan("")

                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Filter_ALL", (0.01 * process).toFloat()
                )
            }
            // Stores its intensity in setFilter_12 and its selection in setFilter_select2, apart
            // from the filter selection.
            33 -> {
                CacheData.setFilter_select2(type)
                CacheData.setFilter_12(process)
                getBeautyHelper().updateComposerNodeIntensityHuoShan(
                    "style_makeup/baicha",
                    "Makeup_ALL", (0.01 * process).toFloat()
                )
            }
        }
    }

    /**
     * The second path covers only types 1 to 12; higher types do nothing here. The stored slot
     * follows the type, but the reshape index does not: types 3 to 12 map to indices 0, 1, 5, 7,
     * 2, 3, 4, 6, 8, 9. Reordering the cases must keep this mapping.
     */
    private fun beautyYingKe(type: Int, process: Int) {
        when (type) {
            1 -> {
                CacheData.setBeauty1(process)
                // Passes the intensity as a Double in 0..1, not a Float as the other path does.
                beautyWhite(true, 0.01 * process)
            }
            2 -> {
                CacheData.setBeauty2(process)
                smooth(true, 0.01 * process)
            }
            3 -> {
                CacheData.setBeauty3(process)
                reshape(
                    true,
                    0,
                    0.01 * process
                )
            }
            4 -> {
                CacheData.setBeauty4(process)
                reshape(
                    true,
                    1,
                    0.01 * process
                )
            }
            5 -> {
                CacheData.setBeauty5(process)
                // The index jumps out of order here (type 5 uses index 5, type 6 uses index 7).
                // The CacheData slot still follows the type number.
                reshape(
                    true,
                    5,
                    0.01 * process
                )
            }
            6 -> {
                CacheData.setBeauty6(process)
                reshape(
                    true,
                    7,
                    0.01 * process
                )
            }
            7 -> {
                CacheData.setBeauty7(process)
                reshape(true, 2, 0.01 * process)
            }
            8 -> {
                CacheData.setBeauty8(process)
                reshape(true, 3, 0.01 * process)
            }
            9 -> {
                CacheData.setBeauty9(process)
                reshape(true, 4, 0.01 * process)
            }
            10 -> {
                CacheData.setBeauty10(process)
                reshape(true, 6, 0.01 * process)
            }
            11 -> {
                CacheData.setBeauty11(process)
                reshape(true, 8, 0.01 * process)
            }
            12 -> {
                CacheData.setBeauty12(process)
                reshape(true, 9, 0.01 * process)
            }
        }
    }

    /**
     * Hands the runnable to the helper so the work runs on its render thread, not on the calling
     * thread.
     */
    fun runOnRenderThread(runnable: Runnable) {
        getBeautyHelper().yingKeRunOnRenderThread(runnable)
    }


    /**
     * Wires the panel: item taps set type, tab taps switch tabs, and slider drags apply the value
     * to the current type.
     */
    fun initBeautyHUoShan() {
        beauty_cz1.setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }
        beauty_cz2.setOnClickListener {
            DialogHelper().showBeauty_CZ(requireActivity())
        }
        // The slider takes 0..1, so the stored percent is scaled by 0.01; e.g. a saved 60 shows as
        // 0.6. type is still 0 at this point, so this value is not tied to any item until one is
        // tapped.
        white_rosy_process_huoshan.setProgress((0.01 * CacheData.getBeauty1()).toFloat())
        lin_mb.setOnClickListener {
            type = 1
            setbeautyValHuoShan(type)
        }
        lin_mp.setOnClickListener {
            type = 2
            setbeautyValHuoShan(type)
        }
        lin_sl.setOnClickListener {
            type = 3
            setbeautyValHuoShan(type)
        }
        lin_xl.setOnClickListener {
            type = 4
            setbeautyValHuoShan(type)
        }
        lin_zl.setOnClickListener {
            type = 5
            setbeautyValHuoShan(type)
        }
        lin_dy.setOnClickListener {
            type = 6
            setbeautyValHuoShan(type)
        }
        lin_yj.setOnClickListener {
            type = 7
            setbeautyValHuoShan(type)
        }
        lin_seg.setOnClickListener {
            type = 8
            setbeautyValHuoShan(type)
        }
        lin_sb.setOnClickListener {
            type = 9
            setbeautyValHuoShan(type)
        }
        lin_cb.setOnClickListener {
            type = 10
            setbeautyValHuoShan(type)
        }
        lin_zbtx.setOnClickListener {
            type = 11
            setbeautyValHuoShan(type)
        }
        lin_xbcd.setOnClickListener {
            type = 12
            setbeautyValHuoShan(type)
        }
        lin_sxeg.setOnClickListener {
            type = 13
            setbeautyValHuoShan(type)
        }
        lin_qhyq.setOnClickListener {
            type = 14
            setbeautyValHuoShan(type)
        }
        lin_qflw.setOnClickListener {
            type = 15
            setbeautyValHuoShan(type)
        }
        lin_rh.setOnClickListener {
            type = 16
            setbeautyValHuoShan(type)
        }
        lin_qq.setOnClickListener {
            type = 17
            setbeautyValHuoShan(type)
        }
        beauty_tab1.setOnClickListener {
            beautyTab(1)
        }
        beauty_tab2.setOnClickListener {
            beautyTab(2)
        }
        beauty_tab3.setOnClickListener {
            beautyTab(3)
        }
        lin_filter0.setOnClickListener {
            // Filter and style items use 20 to 33, which keeps them clear of the beauty items 1 to
            // 17 that share this field.
            type = 20//""
            setbeautyValHuoShan(type)
        }
        lin_filter1.setOnClickListener {
            type = 21//"F1"
            setbeautyValHuoShan(type)
        }
        lin_filter2.setOnClickListener {
            type = 22//"Po1"
            setbeautyValHuoShan(type)
        }
        lin_filter3.setOnClickListener {
            type = 23//"Po2"
            setbeautyValHuoShan(type)
        }
        lin_filter4.setOnClickListener {
            type = 24//"L5"
            setbeautyValHuoShan(type)
        }
        lin_filter5.setOnClickListener {
            type = 25//"10"
            setbeautyValHuoShan(type)
        }
        lin_filter6.setOnClickListener {
            type = 26//"20"
            setbeautyValHuoShan(type)
        }
        lin_filter7.setOnClickListener {
            type = 27//"Po7"
            setbeautyValHuoShan(type)
        }
        lin_filter8.setOnClickListener {
            type = 28//"Po8"
            setbeautyValHuoShan(type)
        }
        lin_filter9.setOnClickListener {
            type = 29//"Po5"
            setbeautyValHuoShan(type)
        }
        lin_filter10.setOnClickListener {
            type = 30//"11"
            setbeautyValHuoShan(type)
        }
        // 31 and 33 drive makeup through setFilter_select2; 32 and the lin_filter items drive the
        // shared filter selection.
        lin_styte0.setOnClickListener {
            type = 31//""
            setbeautyValHuoShan(type)
        }
        lin_styte1.setOnClickListener {
            type = 32//"ALL"
            setbeautyValHuoShan(type)
        }
        lin_filter11.setOnClickListener {
            type = 33//"ALL"
            setbeautyValHuoShan(type)
        }


        white_rosy_process_huoshan.setOnProgressChangedListener(object :
            ProgressBar.OnProgressChangedListener {
            override fun onProgressChanged(
                progressBar: ProgressBar,
                progress: Float,
                isFormUser: Boolean
            ) {
                Log.e("prosizexxx", "" + progress)
                // Converts the 0..1 slider value back to a percent by truncation, e.g. 0.456
                // becomes 45. beauty receives the type from the field, so it always acts on the
                // last tapped item.
                beauty(
                    type,
                    (100 * progress).toInt()
                )
            }

            override fun onProgressEnd(
                progressBar: ProgressBar,
                progress: Float,
                isFormUser: Boolean
            ) {
            }
        })
    }

}
