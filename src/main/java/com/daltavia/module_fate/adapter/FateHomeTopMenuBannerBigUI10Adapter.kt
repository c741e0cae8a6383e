/*
 * Uses the same four-card layout as FateHomeTopMenuBannerBigAdapter but inflates the UI10 layout
 * binding, so each row's list fills cards 1 to 4 by position.
 */
package com.daltavia.module_fate.adapter

import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.HomeTopInfo
import com.daltavia.module_fate.databinding.FateItemFateHomeTopMenuBannerBigUi10Binding

class FateHomeTopMenuBannerBigUI10Adapter :
    AbsFateHomeTopMenuAdapter<List<HomeTopInfo>, FateItemFateHomeTopMenuBannerBigUi10Binding>(FateItemFateHomeTopMenuBannerBigUi10Binding::inflate) {
    /**
     * The expression body returns the result of run, which is the Unit from the last
     * handleItemMenuData call. An empty list hides all four cards, and a five-entry list leaves
     * its fifth entry undisplayed.
     */
    override fun convertItem(
        viewBinding: FateItemFateHomeTopMenuBannerBigUi10Binding, holder: RecyclerView.ViewHolder, item: List<HomeTopInfo>
    ) = viewBinding.run {
        val menu1Info = item.getOrNull(0)
        handleItemMenuData(menu1Info, colMenu1, ivMenu1Bg, tvMenu1Title, tvMenu1Desc, ivMenu1Icon, svgaMenu1Icon)

        val menu2Info = item.getOrNull(1)
        handleItemMenuData(menu2Info, colMenu2, ivMenu2Bg, tvMenu2Title, tvMenu2Desc, ivMenu2Icon, svgaMenu2Icon)

        val menu3Info = item.getOrNull(2)
        handleItemMenuData(menu3Info, colMenu3, ivMenu3Bg, tvMenu3Title, tvMenu3Desc, ivMenu3Icon, svgaMenu3Icon)

        val menu4Info = item.getOrNull(3)
        handleItemMenuData(menu4Info, colMenu4, ivMenu4Bg, tvMenu4Title, tvMenu4Desc, ivMenu4Icon, svgaMenu4Icon)
    }
}
