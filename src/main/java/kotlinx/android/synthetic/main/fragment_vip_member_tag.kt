package kotlinx.android.synthetic.main.fragment_vip_member_tag

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R

/*
 * View accessors for layout fragment_vip_member_tag, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.vip_member_tag_rl: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl)!!
