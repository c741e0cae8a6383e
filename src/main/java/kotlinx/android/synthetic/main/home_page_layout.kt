package kotlinx.android.synthetic.main.home_page_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bbk.garvirio.R

/*
 * View accessors for layout home_page_layout, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.homePageViewPager2: ViewPager2 get() = findViewById<ViewPager2>(R.id.homePageViewPager2)!!
val Activity.homePageBottomMenuParent: LinearLayout get() = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)!!
val Activity.chat_list_subsidy_re: RelativeLayout get() = findViewById<RelativeLayout>(R.id.chat_list_subsidy_re)!!
val Activity.chat_list_subsidy_colse: ImageView get() = findViewById<ImageView>(R.id.chat_list_subsidy_colse)!!
val Activity.chat_paixu_bg: RelativeLayout get() = findViewById<RelativeLayout>(R.id.chat_paixu_bg)!!
val Activity.chat_paixu_set: TextView get() = findViewById<TextView>(R.id.chat_paixu_set)!!
val Activity.floatScreenParent: RelativeLayout get() = findViewById<RelativeLayout>(R.id.floatScreenParent)!!
val Activity.floatScreenBg: ImageView get() = findViewById<ImageView>(R.id.floatScreenBg)!!
val Activity.floatScreenUserIcon: ImageView get() = findViewById<ImageView>(R.id.floatScreenUserIcon)!!
val Activity.floatScreenTitle: TextView get() = findViewById<TextView>(R.id.floatScreenTitle)!!
val Activity.floatScreenContent: TextView get() = findViewById<TextView>(R.id.floatScreenContent)!!
val Activity.floatScreenGiftIcon: ImageView get() = findViewById<ImageView>(R.id.floatScreenGiftIcon)!!
