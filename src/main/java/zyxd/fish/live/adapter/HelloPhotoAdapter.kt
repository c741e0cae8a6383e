package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Photo and video greetings (g 4 is a video) of the hello editing page, with a delete button.
 */
class HelloPhotoAdapter(data: MutableList<UserHelloContentVoV3>) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.item_hello_photo, data) {
    init {
        addChildClickViewIds(R.id.helloPhotoDel)
    }

    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        // A video shows its cover (h) when there is one.
        val path = if (item.g == 4 && !item.h.isNullOrEmpty()) item.h else item.c
        GlideUtilNew.load(holder.getView<ImageView>(R.id.helloPhotoImg), AppUtils.getCompletePath(path))
        holder.setGone(R.id.helloPhotoPlay, item.g != 4)
        holder.setGone(R.id.helloPhotoStatus, item.b != 0)
    }
}
