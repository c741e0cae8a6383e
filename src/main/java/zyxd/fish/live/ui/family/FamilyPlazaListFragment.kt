/*
 * A family plaza tab fragment that passes its tab id and keys to FamilyPlazaFraBase and sets
 * single-column rows with the list item layout.
 */
package zyxd.fish.live.ui.family

import com.bbk.garvirio.R

class FamilyPlazaListFragment : FamilyPlazaFraBase {
    companion object {
        fun newInstance(tabId: Int, sourceKey: String, currentPage: String?): FamilyPlazaListFragment {
            return FamilyPlazaListFragment(tabId, sourceKey, currentPage)
        }
    }

    /**
     * With no arguments, it falls back to tab 0 and empty keys.
     */
    constructor() : this(0, "", "")

    constructor(tabId: Int, sourceKey: String, currentPage: String?) : super(
        tabId, sourceKey, currentPage
    ) {
        lineCount = 1
        layoutId = R.layout.item_family_plaza_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
