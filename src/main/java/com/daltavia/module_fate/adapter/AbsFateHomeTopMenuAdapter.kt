/*
 * Fills one menu card from a HomeTopInfo and wires its tap to a callback shared by every card;
 * subclasses call handleItemMenuData once per card slot while binding a row.
 */
package com.daltavia.module_fate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.callenia.baselibrary.bean.HomeTopInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.widget.round.RoundConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.daltavia.pins_common.base.viewbinding.BaseViewBindingAdapter

abstract class AbsFateHomeTopMenuAdapter<T, VB : ViewBinding>(
    private val inflaterBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseViewBindingAdapter<T, VB>(inflaterBinding) {
    /**
     * Read when a card is tapped, so setting or clearing it after rows are bound still applies to
     * them; while it is null, taps do nothing.
     */
    private var onItemMenuClickLister: ((HomeTopInfo) -> Unit)? = null

    fun setOnItemMenuClickLister(onItemMenuClickLister: ((HomeTopInfo) -> Unit)?) {
        this.onItemMenuClickLister = onItemMenuClickLister
    }

    protected fun handleItemMenuData(
        info: HomeTopInfo?,
        colMenu: RoundConstraintLayout,
        ivMenuBg: ImageView,
        tvMenuTitle: TextView,
        tvMenuDesc: TextView,
        ivMenuIcon: ImageView,
        svgaView: SVGAImageView
    ) {
        // A null entry hides the card, so rows with fewer entries than card slots leave the extra
        // slots empty.
        if (info != null) {
            tvMenuTitle.text = info.d
            tvMenuDesc.text = info.f

            val url = info.a ?: ""
            // SVGA icons are played as an animation, anything else is loaded as a plain image
            if (url.contains("svga")) {
                AppUtils.playGiftAnimation(context, svgaView, url)
                svgaView.visibility = View.VISIBLE
            } else {
                GlideUtilNew.loadNoBg(ivMenuIcon, url)
                svgaView.visibility = View.GONE
            }
            GlideUtilNew.loadNoBg(ivMenuBg, info.g)
            colMenu.visibility = View.VISIBLE
            // The listener is replaced on every bind, so a recycled card reports the entry it now
            // shows.
            colMenu.setOnClickListener {
                onItemMenuClickLister?.invoke(info)
            }
        } else {
            colMenu.visibility = View.GONE
        }
    }
}
