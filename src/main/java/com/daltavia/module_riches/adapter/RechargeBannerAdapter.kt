/*
 * Supplies the recharge center's banner pages, one full-size, center-cropped ImageView per banner
 * item, and loads each item's img through ImageLoaderUtils.loadRoundIcon. setBannerClickListener
 * wraps a plain Kotlin lambda in the banner library's click callback.
 */
package com.daltavia.module_riches.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.banner
import com.daltavia.pins_common.utils.ImageLoaderUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * 充值中心顶部banner：每页一张图
 */
class RechargeBannerAdapter : BannerAdapter<banner, RechargeBannerAdapter.BannerImageHolder>(null) {

    class BannerImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        /**
         * Holders are plain ImageViews built in code, so no layout resource is inflated;
         * MATCH_PARENT in both directions makes each image fill its page.
         */
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder, data: banner, position: Int, size: Int) {
        // A null img is replaced with an empty string, so the loader is still called for that
        // page.
        ImageLoaderUtils.loadRoundIcon(holder.imageView, data.img ?: "")
    }

    /**
     * The listener gets the clicked banner and its position.
     */
    fun setBannerClickListener(listener: (banner, Int) -> Unit) {
        setOnBannerListener { data, position -> listener(data, position) }
    }
}
