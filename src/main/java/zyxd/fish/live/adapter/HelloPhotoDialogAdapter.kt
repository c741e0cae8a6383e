/*
 * Shows photo greetings, each loaded from the full address of its path c. The chosen marker
 * appears only where d is true.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Photo greetings to pick from in the quick hello dialog; d marks the chosen one.
 */
class HelloPhotoDialogAdapter(data: MutableList<UserHelloContentVoV3>?) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.item_hello_photo_dialog, data) {
    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        GlideUtilNew.load(holder.getView<ImageView>(R.id.helloPhotoDialogImg), AppUtils.getCompletePath(item.c))
        // An unchosen row uses GONE, not INVISIBLE, so its marker takes no space.
        holder.getView<View>(R.id.helloPhotoDialogChose).visibility = if (item.d) View.VISIBLE else View.GONE
    }
}
