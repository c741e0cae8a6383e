/*
 * Loads each image-address string into familyTogetherIv without a placeholder background;
 * toMutableList gives the adapter its own list, so later changes to the caller's list do not reach
 * it.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 家族资料卡上的卡片列表（图片地址）。
 */
class TogetherAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.family_together_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtilNew.loadNoBg(holder.getView(R.id.familyTogetherIv), item)
    }
}
