/*
 * Exposes views of one fragment layout as Fragment extension properties: image backgrounds with
 * text labels, LinearLayout containers, divider Views, tab labels and a ProgressBar. Each getter
 * calls requireView, so it can only be read while the fragment has a view, between creating and
 * destroying it; otherwise requireView throws IllegalStateException. The properties share no state
 * and cache nothing, so every read searches the view tree again and a view that has been replaced
 * is picked up on the next read.
 */
package kotlinx.android.synthetic.main.activity_live_fragment_huoshan

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.view.ProgressBar
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_live_fragment_huoshan, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.re_bg1: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg1)!!
/**
 * Each number maps to its id by name alone; there is no index lookup, so code that picks a
 * background by position must list these properties itself. The declared type becomes a cast at
 * the call site, so an id bound to a different widget type throws ClassCastException when read.
 */
val Fragment.re_bg2: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg2)!!
val Fragment.re_bg3: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg3)!!
val Fragment.re_bg4: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg4)!!
val Fragment.re_bg5: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg5)!!
val Fragment.re_bg6: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg6)!!
val Fragment.re_bg7: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg7)!!
val Fragment.re_bg8: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg8)!!
val Fragment.re_bg9: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg9)!!
val Fragment.re_bg10: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg10)!!
val Fragment.re_bg11: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg11)!!
val Fragment.re_bg12: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg12)!!
/**
 * Numbered like the re_bg properties, so beauty_textN and re_bgN share their number N, which lets
 * callers update a background and its label together.
 */
val Fragment.beauty_text1: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text1)!!
val Fragment.beauty_text2: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text2)!!
val Fragment.beauty_text3: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text3)!!
val Fragment.beauty_text4: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text4)!!
val Fragment.beauty_text5: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text5)!!
val Fragment.beauty_text6: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text6)!!
val Fragment.beauty_text7: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text7)!!
val Fragment.beauty_text8: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text8)!!
val Fragment.beauty_text9: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text9)!!
val Fragment.beauty_text10: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text10)!!
val Fragment.beauty_text11: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text11)!!
val Fragment.beauty_text12: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text12)!!
/**
 * Typed as the library ProgressBar, not android.widget.ProgressBar, so the layout must use that
 * class for this id or reading it throws ClassCastException.
 */
val Fragment.white_rosy_process_huoshan: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.white_rosy_process_huoshan)!!
/**
 * The two cz accessors have different types, an ImageView and a TextView, so they cannot be
 * handled together as a single widget type.
 */
val Fragment.beauty_cz1: ImageView get() = requireView().findViewById<ImageView>(R.id.beauty_cz1)!!
val Fragment.beauty_cz2: TextView get() = requireView().findViewById<TextView>(R.id.beauty_cz2)!!
/**
 * Each name refers to R.id directly, so removing or renaming an id in the layout stops this file
 * from compiling until the property is changed to match.
 */
val Fragment.lin_mb: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_mb)!!
val Fragment.lin_mp: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_mp)!!
val Fragment.lin_sl: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_sl)!!
val Fragment.lin_dy: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_dy)!!
val Fragment.lin_xl: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_xl)!!
val Fragment.lin_zbtx: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_zbtx)!!
val Fragment.lin_yj: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_yj)!!
val Fragment.lin_xbcd: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_xbcd)!!
val Fragment.lin_styte0: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_styte0)!!
val Fragment.lin_styte1: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_styte1)!!
val Fragment.lin_rh: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_rh)!!
val Fragment.lin_qq: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_qq)!!
val Fragment.lin_qhyq: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_qhyq)!!
val Fragment.lin_qflw: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_qflw)!!
/**
 * This run is numbered from 0 to 11, unlike the re_bg and beauty_text runs, which start at 1.
 */
val Fragment.lin_filter0: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter0)!!
val Fragment.lin_filter1: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter1)!!
val Fragment.lin_filter2: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter2)!!
val Fragment.lin_filter3: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter3)!!
val Fragment.lin_filter4: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter4)!!
val Fragment.lin_filter5: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter5)!!
val Fragment.lin_filter6: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter6)!!
val Fragment.lin_filter7: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter7)!!
val Fragment.lin_filter8: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter8)!!
val Fragment.lin_filter9: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter9)!!
val Fragment.lin_filter10: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter10)!!
val Fragment.lin_filter11: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_filter11)!!
val Fragment.lin_cb: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_cb)!!
val Fragment.lin_zl: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_zl)!!
val Fragment.lin_sb: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_sb)!!
/**
 * Three tab labels; reading one of them twice performs two lookups but returns the same instance
 * while the view tree is unchanged.
 */
val Fragment.beauty_tab1: TextView get() = requireView().findViewById<TextView>(R.id.beauty_tab1)!!
val Fragment.beauty_tab2: TextView get() = requireView().findViewById<TextView>(R.id.beauty_tab2)!!
val Fragment.beauty_tab3: TextView get() = requireView().findViewById<TextView>(R.id.beauty_tab3)!!
val Fragment.lin_seg: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_seg)!!
val Fragment.lin_sxeg: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.lin_sxeg)!!
/**
 * From 13 to 17 the background and label accessors alternate, so each number N still has both
 * re_bgN and beauty_textN.
 */
val Fragment.re_bg13: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg13)!!
val Fragment.beauty_text13: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text13)!!
val Fragment.re_bg14: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg14)!!
val Fragment.beauty_text14: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text14)!!
val Fragment.re_bg15: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg15)!!
val Fragment.beauty_text15: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text15)!!
val Fragment.re_bg16: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg16)!!
val Fragment.beauty_text16: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text16)!!
val Fragment.re_bg17: ImageView get() = requireView().findViewById<ImageView>(R.id.re_bg17)!!
val Fragment.beauty_text17: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text17)!!
/**
 * This label run has no matching re_bg accessors, so these labels stand on their own.
 */
val Fragment.beauty_text20: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text20)!!
val Fragment.beauty_text21: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text21)!!
val Fragment.beauty_text22: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text22)!!
val Fragment.beauty_text23: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text23)!!
val Fragment.beauty_text24: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text24)!!
val Fragment.beauty_text25: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text25)!!
val Fragment.beauty_text26: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text26)!!
val Fragment.beauty_text27: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text27)!!
val Fragment.beauty_text28: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text28)!!
val Fragment.beauty_text29: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text29)!!
val Fragment.beauty_text30: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text30)!!
val Fragment.beauty_text31: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text31)!!
val Fragment.beauty_text32: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text32)!!
val Fragment.beauty_text33: TextView get() = requireView().findViewById<TextView>(R.id.beauty_text33)!!
/**
 * Typed as plain View, so only View members such as visibility and background are available
 * without a further cast.
 */
val Fragment.line_bg1: View get() = requireView().findViewById<View>(R.id.line_bg1)!!
val Fragment.line_bg2: View get() = requireView().findViewById<View>(R.id.line_bg2)!!
val Fragment.line_bg3: View get() = requireView().findViewById<View>(R.id.line_bg3)!!
val Fragment.line_bg4: View get() = requireView().findViewById<View>(R.id.line_bg4)!!
val Fragment.line_bg5: View get() = requireView().findViewById<View>(R.id.line_bg5)!!
val Fragment.line_bg6: View get() = requireView().findViewById<View>(R.id.line_bg6)!!
val Fragment.line_bg7: View get() = requireView().findViewById<View>(R.id.line_bg7)!!
val Fragment.line_bg8: View get() = requireView().findViewById<View>(R.id.line_bg8)!!
val Fragment.line_bg9: View get() = requireView().findViewById<View>(R.id.line_bg9)!!
val Fragment.line_bg10: View get() = requireView().findViewById<View>(R.id.line_bg10)!!
val Fragment.line_bg11: View get() = requireView().findViewById<View>(R.id.line_bg11)!!
val Fragment.line_bg12: View get() = requireView().findViewById<View>(R.id.line_bg12)!!
/**
 * Two plain View accessors like the line_bg ones, with their own id names.
 */
val Fragment.styteline_bg1: View get() = requireView().findViewById<View>(R.id.styteline_bg1)!!
val Fragment.styteline_bg2: View get() = requireView().findViewById<View>(R.id.styteline_bg2)!!
/**
 * Left and right text labels, each looked up by its own id on every read.
 */
val Fragment.beauty_left_text: TextView get() = requireView().findViewById<TextView>(R.id.beauty_left_text)!!
val Fragment.beauty_right_text: TextView get() = requireView().findViewById<TextView>(R.id.beauty_right_text)!!
/**
 * Like every accessor here, this returns a non-null LinearLayout or throws at once, so callers
 * need no null check.
 */
val Fragment.beauty_top_lin: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.beauty_top_lin)!!
