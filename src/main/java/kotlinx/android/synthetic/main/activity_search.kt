package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout activity_search, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.searchIcon: ImageView get() = findViewById<ImageView>(R.id.searchIcon)!!
val Activity.et_search_content: EditText get() = findViewById<EditText>(R.id.et_search_content)!!
val Activity.iv_clear_search: ImageView get() = findViewById<ImageView>(R.id.iv_clear_search)!!
val Activity.btn_cancel: TextView get() = findViewById<TextView>(R.id.btn_cancel)!!
val Activity.layout_default_view: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_default_view)!!
val Activity.tv_hint: TextView get() = findViewById<TextView>(R.id.tv_hint)!!
val Activity.smart_refresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
val Activity.rcl_search_user: RecyclerView get() = findViewById<RecyclerView>(R.id.rcl_search_user)!!
