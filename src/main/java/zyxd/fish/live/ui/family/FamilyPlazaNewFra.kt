package zyxd.fish.live.ui.family

import com.bbk.garvirio.R

/**
 * 家族广场最新Fragment
 */
class FamilyPlazaNewFra(sourceKey: String, currentPage: String) : FamilyPlazaFraBase(2, sourceKey, currentPage) {

    /**
     * Platform fragment recreation needs a no-argument constructor; it falls back to empty keys.
     */
    constructor() : this("", "")

    override fun onDestroyView() {
        super.onDestroyView()
    }

    init {
        // Tab id 2; line count must be 1 for splitData to produce rows.
        lineCount = 1
        layoutId = R.layout.item_family_plaza_list
    }
}
