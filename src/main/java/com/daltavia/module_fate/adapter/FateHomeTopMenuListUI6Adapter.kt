/*
 * Binds one row of the home top menu list in the UI6 layout. The base class receives this
 * binding's inflate function and calls convertItem for each HomeTopInfo item. convertItem passes
 * that row's container, background, title, description, icon and SVGA views to the shared
 * handleItemMenuData.
 */
package com.daltavia.module_fate.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.HomeTopInfo
import com.callenia.baselibrary.widget.round.RoundConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.daltavia.module_fate.databinding.FateItemHomeTopMenuListUi6Binding

class FateHomeTopMenuListUI6Adapter :
    AbsFateHomeTopMenuAdapter<HomeTopInfo, FateItemHomeTopMenuListUi6Binding>(FateItemHomeTopMenuListUi6Binding::inflate) {

    override fun convertItem(
        viewBinding: FateItemHomeTopMenuListUi6Binding,
        holder: RecyclerView.ViewHolder,
        item: HomeTopInfo
    ) {
        viewBinding.apply {
            val colMenu: RoundConstraintLayout = colMenu
            val ivMenuBg: ImageView = ivMenuBg
            val tvMenuTitle: TextView = tvMenuTitle
            val tvMenuDesc: TextView = tvMenuDesc
            val ivMenuIcon: ImageView = ivMenuIcon
            val svgaMenu1Icon: SVGAImageView = svgaMenu1Icon
            // This subclass only chooses which views of its layout fill each slot, and the
            // arguments are matched to that method by position.
            handleItemMenuData(
                item,
                colMenu,
                ivMenuBg,
                tvMenuTitle,
                tvMenuDesc,
                ivMenuIcon,
                svgaMenu1Icon
            )
        }
    }
}
