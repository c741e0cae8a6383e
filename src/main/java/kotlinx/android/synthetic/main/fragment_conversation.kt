package kotlinx.android.synthetic.main.fragment_conversation

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.widget.PlaceholderView
import com.opensource.svgaplayer.SVGAImageView
import com.to.aboomy.pager2banner.Banner

/*
 * View accessors for layout fragment_conversation, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from a Fragment on every access and
 * throws NullPointerException when the view is absent.
 */
val Fragment.chat_item_banner: Banner get() = requireView().findViewById<Banner>(R.id.chat_item_banner)!!
val Fragment.chat_red_lin: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.chat_red_lin)!!
val Fragment.chat_red_img: SVGAImageView get() = requireView().findViewById<SVGAImageView>(R.id.chat_red_img)!!
val Fragment.chat_red_close: ImageView get() = requireView().findViewById<ImageView>(R.id.chat_red_close)!!
val Fragment.chat_recommend: ImageView get() = requireView().findViewById<ImageView>(R.id.chat_recommend)!!
val Fragment.chat_goodgirl: ImageView get() = requireView().findViewById<ImageView>(R.id.chat_goodgirl)!!
val Fragment.chatGoddessMall: ImageView get() = requireView().findViewById<ImageView>(R.id.chatGoddessMall)!!
val Fragment.mRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
val Fragment.mPlaceholderView: PlaceholderView get() = requireView().findViewById<PlaceholderView>(R.id.mPlaceholderView)!!
