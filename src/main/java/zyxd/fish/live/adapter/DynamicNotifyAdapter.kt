package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicNotifyMsg
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the interaction notifications: type 0 likes, 1 comments (with a reply button),
 * 2 mentions. Each row shows the user (b, e), the text (c), the time (g) and the post picture (i).
 */
class DynamicNotifyAdapter(data: MutableList<Any>, private val type: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_dynamic_notify, data) {
    init {
        addChildClickViewIds(R.id.notifyReplay)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val msg = item as? DynamicNotifyMsg ?: return
        GlideUtilNew.loadRoundIcon(holder.getView<ImageView>(R.id.notifyAvatar), AppUtils.getCompletePath(msg.e), GlideEnum.ALL, 3)
        holder.setText(R.id.notifyName, msg.b)
        holder.setText(R.id.notifyContent, if (type == 0) "赞了你的动态" else msg.c)
        holder.setText(R.id.notifyTime, msg.g)
        val img = holder.getView<ImageView>(R.id.notifyImg)
        holder.setGone(R.id.notifyImg, msg.i.isEmpty())
        if (msg.i.isNotEmpty()) GlideUtilNew.load(img, AppUtils.getCompletePath(msg.i))
        holder.setGone(R.id.notifyReplay, type != 1)
    }
}
