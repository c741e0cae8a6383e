package kotlinx.android.synthetic.main.activity_self_introduction

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_self_introduction, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.self_back: ImageView get() = findViewById<ImageView>(R.id.self_back)!!
val Activity.self_help: TextView get() = findViewById<TextView>(R.id.self_help)!!
val Activity.self_edtext: EditText get() = findViewById<EditText>(R.id.self_edtext)!!
val Activity.self_text_num: TextView get() = findViewById<TextView>(R.id.self_text_num)!!
val Activity.self_list: RecyclerView get() = findViewById<RecyclerView>(R.id.self_list)!!
val Activity.self_help_text: TextView get() = findViewById<TextView>(R.id.self_help_text)!!
val Activity.self_check: CheckBox get() = findViewById<CheckBox>(R.id.self_check)!!
val Activity.self_btn: TextView get() = findViewById<TextView>(R.id.self_btn)!!
