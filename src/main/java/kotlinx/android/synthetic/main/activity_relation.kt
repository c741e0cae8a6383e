package kotlinx.android.synthetic.main.activity_relation

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout activity_relation, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.nullLl: LinearLayout get() = findViewById<LinearLayout>(R.id.nullLl)!!
val Activity.nullIcon: ImageView get() = findViewById<ImageView>(R.id.nullIcon)!!
val Activity.nullTip: TextView get() = findViewById<TextView>(R.id.nullTip)!!
val Activity.nullBtn: TextView get() = findViewById<TextView>(R.id.nullBtn)!!
val Activity.smart_refresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
val Activity.rcl_user: RecyclerView get() = findViewById<RecyclerView>(R.id.rcl_user)!!
