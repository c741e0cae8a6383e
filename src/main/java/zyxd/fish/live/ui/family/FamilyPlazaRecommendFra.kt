package zyxd.fish.live.ui.family

import com.bbk.garvirio.R

/**
 * 家族广场推荐Fragment
 */
class FamilyPlazaRecommendFra(sourceKey: String, currentPage: String) : FamilyPlazaFraBase(1, sourceKey, currentPage) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    init {
        // Tab id 1; line count must be 1 for splitData to produce rows.
        setLineCount(1)
        setLayoutId(R.layout.item_family_plaza_list)
    }
}
