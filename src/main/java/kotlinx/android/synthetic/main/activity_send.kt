/*
 * Extension properties on Activity hand out typed views of layout activity_send by resource id.
 * Because R ids are app-wide, each accessor finds whatever view carries that id in the Activity's
 * current hierarchy. Use them only after this layout has been set as content view. The declared
 * types are enforced by a cast where each property is read, so a mismatch with the inflated view
 * throws ClassCastException rather than returning a wrongly typed view.
 */
package kotlinx.android.synthetic.main.activity_send

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R

/*
 * View accessors for layout activity_send, in place of those that the Kotlin Android Extensions
 * plugin generated. Each reads the view by id from an Activity on every access and
 * throws NullPointerException when the view is absent.
 */
val Activity.send_back: ImageView get() = findViewById<ImageView>(R.id.send_back)!!
val Activity.send_btn: TextView get() = findViewById<TextView>(R.id.send_btn)!!
val Activity.send_edtext: EditText get() = findViewById<EditText>(R.id.send_edtext)!!
val Activity.send_list: RecyclerView get() = findViewById<RecyclerView>(R.id.send_list)!!
val Activity.send_re_video: RelativeLayout get() = findViewById<RelativeLayout>(R.id.send_re_video)!!
val Activity.item_sendvideo: ImageView get() = findViewById<ImageView>(R.id.item_sendvideo)!!
val Activity.sendvideo_play: ImageView get() = findViewById<ImageView>(R.id.sendvideo_play)!!
val Activity.send_imgx2: ImageView get() = findViewById<ImageView>(R.id.send_imgx2)!!
/**
 * The numbered send_item_lin, send_img and send_item_text accessors are independent properties
 * with no shared index or array, so code that treats them as a group has to name each one itself.
 */
val Activity.send_item_lin1: LinearLayout get() = findViewById<LinearLayout>(R.id.send_item_lin1)!!
val Activity.send_img1: ImageView get() = findViewById<ImageView>(R.id.send_img1)!!
val Activity.send_item_text1: TextView get() = findViewById<TextView>(R.id.send_item_text1)!!
val Activity.send_item_lin2: LinearLayout get() = findViewById<LinearLayout>(R.id.send_item_lin2)!!
val Activity.send_img2: ImageView get() = findViewById<ImageView>(R.id.send_img2)!!
val Activity.send_item_text2: TextView get() = findViewById<TextView>(R.id.send_item_text2)!!
val Activity.send_item_lin3: LinearLayout get() = findViewById<LinearLayout>(R.id.send_item_lin3)!!
val Activity.send_item_text3: TextView get() = findViewById<TextView>(R.id.send_item_text3)!!
val Activity.send_item_lin4: LinearLayout get() = findViewById<LinearLayout>(R.id.send_item_lin4)!!
val Activity.send_img4: ImageView get() = findViewById<ImageView>(R.id.send_img4)!!
val Activity.send_item_lin5: LinearLayout get() = findViewById<LinearLayout>(R.id.send_item_lin5)!!
val Activity.topic_details_text5: TextView get() = findViewById<TextView>(R.id.topic_details_text5)!!
/**
 * send_aite_img1 to send_aite_img3 are three separate lookups, so reading all three costs three
 * searches of the view tree on every pass.
 */
val Activity.send_aite_img1: ImageView get() = findViewById<ImageView>(R.id.send_aite_img1)!!
val Activity.send_aite_img2: ImageView get() = findViewById<ImageView>(R.id.send_aite_img2)!!
val Activity.send_aite_img3: ImageView get() = findViewById<ImageView>(R.id.send_aite_img3)!!
val Activity.send_location_switch: ImageView get() = findViewById<ImageView>(R.id.send_location_switch)!!
