package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AlbumItemInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The user's album grid. The "add" tile (b "add") shows the add icon; in delete mode (isDelete)
 * a photo shows its delete mark.
 */
class AlbumAdapter(data: MutableList<AlbumItemInfo>) :
    BaseQuickAdapter<AlbumItemInfo, BaseViewHolder>(R.layout.item_album_my, data) {
    override fun convert(holder: BaseViewHolder, item: AlbumItemInfo) {
        val img = holder.getView<ImageView>(R.id.albumMyImg)
        if (item.b == "add") {
            img.setImageResource(android.R.drawable.ic_input_add)
        } else {
            GlideUtilNew.load(img, AppUtils.getCompletePath(item.b))
        }
        holder.setGone(R.id.albumMyDelImg, !item.isDelete)
    }
}
