package kotlinx.android.synthetic.main.activity_phone_login_layout

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_phone_login_layout, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.login_phone_input: EditText get() = findViewById<EditText>(R.id.login_phone_input)!!
val Activity.loginPhoneClear: ImageView get() = findViewById<ImageView>(R.id.loginPhoneClear)!!
val Activity.login_code_input: EditText get() = findViewById<EditText>(R.id.login_code_input)!!
val Activity.tvSendCode: TextView get() = findViewById<TextView>(R.id.tvSendCode)!!
val Activity.login_button: TextView get() = findViewById<TextView>(R.id.login_button)!!
val Activity.login_button_press: View get() = findViewById<View>(R.id.login_button_press)!!
val Activity.loginCustomer: TextView get() = findViewById<TextView>(R.id.loginCustomer)!!
