package kotlinx.android.synthetic.main.activity_video_discount_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout activity_video_discount_details, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.mSmartRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)!!
val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Activity.stateBar: View get() = findViewById<View>(R.id.stateBar)!!
val Activity.backIv: ImageView get() = findViewById<ImageView>(R.id.backIv)!!
val Activity.soundIv: ImageView get() = findViewById<ImageView>(R.id.soundIv)!!
