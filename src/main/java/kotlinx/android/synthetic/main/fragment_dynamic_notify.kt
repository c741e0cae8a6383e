package kotlinx.android.synthetic.main.fragment_dynamic_notify

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout fragment_dynamic_notify, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.dynamicNotifyRefresh: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)!!
val Fragment.dynamicNotifyRl: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl)!!
