package zyxd.fish.live.adapter

import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Text (type 0) or voice (type 1) greetings to pick from in the quick hello dialog; d marks the
 * chosen one.
 */
class HelloHiDialogAdapter(data: MutableList<UserHelloContentVoV3>?, private val type: Int) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.hello_dialog_hi2_item, data) {
    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        // Voice rows show their length text and the voice icon.
        holder.setText(R.id.chatHiTxt, if (type == 0) item.c else item.f)
        holder.getView<View>(R.id.chatVoiceImg).visibility = if (type == 0) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.chatHiChose).isSelected = item.d
        holder.getView<View>(R.id.chatHiChose).visibility = if (item.d) View.VISIBLE else View.INVISIBLE
    }
}
