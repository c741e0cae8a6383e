package kotlinx.android.synthetic.main.activity_video_verify

import android.app.Activity
import android.widget.RelativeLayout
import com.bbk.garvirio.R
import com.callenia.baselibrary.view.MyCircleProgressView
import zyxd.fish.live.ui.view.VideoIdentificationView

/*
 * View accessors for layout activity_video_verify, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.contentView: VideoIdentificationView get() = findViewById<VideoIdentificationView>(R.id.contentView)!!
val Activity.layout_progress2: RelativeLayout get() = findViewById<RelativeLayout>(R.id.layout_progress2)!!
val Activity.progress_view2: MyCircleProgressView get() = findViewById<MyCircleProgressView>(R.id.progress_view2)!!
