package kotlinx.android.synthetic.main.activity_video_cover

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_video_cover, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.topViewBack: RelativeLayout get() = findViewById<RelativeLayout>(R.id.topViewBack)!!
val Activity.topViewTitle: TextView get() = findViewById<TextView>(R.id.topViewTitle)!!
val Activity.topViewRight: RelativeLayout get() = findViewById<RelativeLayout>(R.id.topViewRight)!!
val Activity.topViewBackRightText: TextView get() = findViewById<TextView>(R.id.topViewBackRightText)!!
val Activity.cover_list: RecyclerView get() = findViewById<RecyclerView>(R.id.cover_list)!!
