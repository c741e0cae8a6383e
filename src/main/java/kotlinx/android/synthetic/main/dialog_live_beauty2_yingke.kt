/*
 * Extension properties on Activity give typed access to the views of layout
 * dialog_live_beauty2_yingke: one SeekBar, twelve LinearLayouts, twelve numbered ImageViews,
 * twelve numbered TextViews and a Tencent TXCloudVideoView. They search only the Activity's own
 * window, so views inflated into a separate Dialog window are not found through them. Names such
 * as lin_mb, beauty_text1 to beauty_text3 and pusher_tx_cloud_view repeat in the beauty_layout_two
 * packages with the same R.id. Either import therefore finds the same view, but importing two of
 * these packages makes the names ambiguous and the file fails to compile.
 */
package kotlinx.android.synthetic.main.dialog_live_beauty2_yingke

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bbk.garvirio.R
import com.tencent.rtmp.ui.TXCloudVideoView

/*
 * View accessors for layout dialog_live_beauty2_yingke, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.beauty_cz1: TextView get() = findViewById<TextView>(R.id.beauty_cz1)!!
val Activity.beauty_cz2: TextView get() = findViewById<TextView>(R.id.beauty_cz2)!!
/**
 * The accessor returns the SeekBar exactly as found; it sets no range, progress or listener.
 */
val Activity.white_rosy_process: SeekBar get() = findViewById<SeekBar>(R.id.white_rosy_process)!!
val Activity.lin_mb: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_mb)!!
val Activity.lin_mp: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_mp)!!
val Activity.lin_sl: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_sl)!!
val Activity.lin_dy: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_dy)!!
val Activity.lin_xl: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_xl)!!
val Activity.lin_zl: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_zl)!!
val Activity.lin_et: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_et)!!
val Activity.lin_sb: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_sb)!!
val Activity.lin_zx: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_zx)!!
val Activity.lin_xb: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_xb)!!
val Activity.lin_seg: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_seg)!!
val Activity.lin_sxeg: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_sxeg)!!
/**
 * re_bg1 to re_bg12 and beauty_text1 to beauty_text12 are separate properties with no array behind
 * them, so code stepping through them by number must spell out all twelve, and each read is its
 * own search of the view tree.
 */
val Activity.re_bg1: ImageView get() = findViewById<ImageView>(R.id.re_bg1)!!
val Activity.re_bg2: ImageView get() = findViewById<ImageView>(R.id.re_bg2)!!
val Activity.re_bg3: ImageView get() = findViewById<ImageView>(R.id.re_bg3)!!
val Activity.re_bg4: ImageView get() = findViewById<ImageView>(R.id.re_bg4)!!
val Activity.re_bg5: ImageView get() = findViewById<ImageView>(R.id.re_bg5)!!
val Activity.re_bg6: ImageView get() = findViewById<ImageView>(R.id.re_bg6)!!
val Activity.re_bg7: ImageView get() = findViewById<ImageView>(R.id.re_bg7)!!
val Activity.re_bg8: ImageView get() = findViewById<ImageView>(R.id.re_bg8)!!
val Activity.re_bg9: ImageView get() = findViewById<ImageView>(R.id.re_bg9)!!
val Activity.re_bg10: ImageView get() = findViewById<ImageView>(R.id.re_bg10)!!
val Activity.re_bg11: ImageView get() = findViewById<ImageView>(R.id.re_bg11)!!
val Activity.re_bg12: ImageView get() = findViewById<ImageView>(R.id.re_bg12)!!
val Activity.beauty_text1: TextView get() = findViewById<TextView>(R.id.beauty_text1)!!
val Activity.beauty_text2: TextView get() = findViewById<TextView>(R.id.beauty_text2)!!
val Activity.beauty_text3: TextView get() = findViewById<TextView>(R.id.beauty_text3)!!
val Activity.beauty_text4: TextView get() = findViewById<TextView>(R.id.beauty_text4)!!
val Activity.beauty_text5: TextView get() = findViewById<TextView>(R.id.beauty_text5)!!
val Activity.beauty_text6: TextView get() = findViewById<TextView>(R.id.beauty_text6)!!
val Activity.beauty_text7: TextView get() = findViewById<TextView>(R.id.beauty_text7)!!
val Activity.beauty_text8: TextView get() = findViewById<TextView>(R.id.beauty_text8)!!
val Activity.beauty_text9: TextView get() = findViewById<TextView>(R.id.beauty_text9)!!
val Activity.beauty_text10: TextView get() = findViewById<TextView>(R.id.beauty_text10)!!
val Activity.beauty_text11: TextView get() = findViewById<TextView>(R.id.beauty_text11)!!
val Activity.beauty_text12: TextView get() = findViewById<TextView>(R.id.beauty_text12)!!
val Activity.pusher_tx_cloud_view: TXCloudVideoView get() = findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view)!!
