/*
 * Extension properties give any Activity typed access to the sixteen views of layout
 * activity_private_set by resource id. R ids are shared across the app, so each lookup searches
 * whatever hierarchy the Activity shows at that moment. It must therefore run after this layout
 * has been set as content view. Code that reads one view several times in a row can keep it in a
 * local value to avoid repeating the tree search.
 */
package kotlinx.android.synthetic.main.activity_private_set

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_private_set, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.layout_say_hello: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_say_hello)!!
val Activity.settingOpenBg: ImageView get() = findViewById<ImageView>(R.id.settingOpenBg)!!
val Activity.layoutHelloAuth: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutHelloAuth)!!
val Activity.helloAuthSwitch: ImageView get() = findViewById<ImageView>(R.id.helloAuthSwitch)!!
/**
 * The declared type is enforced by a cast where the property is read: if the view with this id is
 * not an ImageView, the read throws ClassCastException instead of returning null.
 */
val Activity.locationSwitch: ImageView get() = findViewById<ImageView>(R.id.locationSwitch)!!
val Activity.layoutWealth: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutWealth)!!
val Activity.wealthSwitch: ImageView get() = findViewById<ImageView>(R.id.wealthSwitch)!!
val Activity.superWomanLl: LinearLayout get() = findViewById<LinearLayout>(R.id.superWomanLl)!!
val Activity.superWomanSwitch: ImageView get() = findViewById<ImageView>(R.id.superWomanSwitch)!!
val Activity.anonymousSwitch: ImageView get() = findViewById<ImageView>(R.id.anonymousSwitch)!!
val Activity.familyPersonSwitch: ImageView get() = findViewById<ImageView>(R.id.familyPersonSwitch)!!
val Activity.recommendLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.recommendLayout)!!
val Activity.recommendSwitch: ImageView get() = findViewById<ImageView>(R.id.recommendSwitch)!!
val Activity.layoutExchangeContact: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutExchangeContact)!!
val Activity.huaWeiAuthorLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.huaWeiAuthorLayout)!!
val Activity.huaWeiAuthorSwitch: ImageView get() = findViewById<ImageView>(R.id.huaWeiAuthorSwitch)!!
