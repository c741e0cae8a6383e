/*
 * Shows a row of up to four menu cards, one per entry in the row's list, using the base adapter's
 * shared card binding.
 */
package com.daltavia.module_fate.adapter

import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.HomeTopInfo
import com.daltavia.module_fate.databinding.FateItemFateHomeTopMenuBannerBigBinding

class FateHomeTopMenuBannerBigAdapter :
    AbsFateHomeTopMenuAdapter<List<HomeTopInfo>, FateItemFateHomeTopMenuBannerBigBinding>(FateItemFateHomeTopMenuBannerBigBinding::inflate) {
    /**
     * Entries map to card slots by position, and getOrNull gives null past the end. A two-entry
     * list fills cards 1 and 2 and hides 3 and 4, and entries after the fourth are not shown.
     */
    override fun convertItem(viewBinding: FateItemFateHomeTopMenuBannerBigBinding, holder: RecyclerView.ViewHolder, item: List<HomeTopInfo>) {
        viewBinding.run {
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
}
