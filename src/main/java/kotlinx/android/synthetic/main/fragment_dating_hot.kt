package kotlinx.android.synthetic.main.fragment_dating_hot

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.widget.PlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * View accessors for layout fragment_dating_hot, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.mSmartRefresh: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)!!
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Fragment.mPlaceholderView: PlaceholderView get() = requireView().findViewById<PlaceholderView>(R.id.mPlaceholderView)!!
