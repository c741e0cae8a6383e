package kotlinx.android.synthetic.main.topic_uptodata_fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout topic_uptodata_fragment, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.nullLl: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.nullLl)!!
val Fragment.nullIcon: ImageView get() = requireView().findViewById<ImageView>(R.id.nullIcon)!!
val Fragment.nullTip: TextView get() = requireView().findViewById<TextView>(R.id.nullTip)!!
val Fragment.nullBtn: TextView get() = requireView().findViewById<TextView>(R.id.nullBtn)!!
val Fragment.topic_updata_Refresh: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.topic_updata_Refresh)!!
val Fragment.topic_updata_Rl: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.topic_updata_Rl)!!
