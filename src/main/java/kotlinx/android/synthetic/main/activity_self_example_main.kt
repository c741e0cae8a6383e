package kotlinx.android.synthetic.main.activity_self_example_main

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_self_example_main, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.self_example_back: ImageView get() = findViewById<ImageView>(R.id.self_example_back)!!
val Activity.self_example_img: ImageView get() = findViewById<ImageView>(R.id.self_example_img)!!
val Activity.self_example_icon: ImageView get() = findViewById<ImageView>(R.id.self_example_icon)!!
val Activity.self_example_name: TextView get() = findViewById<TextView>(R.id.self_example_name)!!
val Activity.self_example_content: TextView get() = findViewById<TextView>(R.id.self_example_content)!!
val Activity.self_example_next: TextView get() = findViewById<TextView>(R.id.self_example_next)!!
