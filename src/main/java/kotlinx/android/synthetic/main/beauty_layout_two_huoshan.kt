package kotlinx.android.synthetic.main.beauty_layout_two_huoshan

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bbk.garvirio.R
import com.tencent.rtmp.ui.TXCloudVideoView

/*
 * View accessors for layout beauty_layout_two_huoshan, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.beauty_tencet_process: SeekBar get() = findViewById<SeekBar>(R.id.beauty_tencet_process)!!
val Activity.beauty_reset_man: TextView get() = findViewById<TextView>(R.id.beauty_reset_man)!!
val Activity.lin_my: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_my)!!
val Activity.lin_mb: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_mb)!!
val Activity.lin_hr: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_hr)!!
val Activity.beauty_bg1: ImageView get() = findViewById<ImageView>(R.id.beauty_bg1)!!
val Activity.beauty_bg2: ImageView get() = findViewById<ImageView>(R.id.beauty_bg2)!!
val Activity.beauty_bg3: ImageView get() = findViewById<ImageView>(R.id.beauty_bg3)!!
val Activity.beauty_text1: TextView get() = findViewById<TextView>(R.id.beauty_text1)!!
val Activity.beauty_text2: TextView get() = findViewById<TextView>(R.id.beauty_text2)!!
val Activity.beauty_text3: TextView get() = findViewById<TextView>(R.id.beauty_text3)!!
val Activity.pusher_tx_cloud_view: TXCloudVideoView get() = findViewById<TXCloudVideoView>(R.id.pusher_tx_cloud_view)!!
