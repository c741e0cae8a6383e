/*
 * All four methods are abstract with no defaults, unlike FamilyHomeView, so an implementing page
 * must supply each one.
 */
package zyxd.fish.live.ui.family

import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.FamilyPlazaInfo

/**
 * 家族广场列表页的视图接口，由 FamilyPlazaFraPre 回调
 */
interface FamilyPlazaFraView {

    fun updateData(dataList: List<FamilyPlazaInfo>, isLoadMore: Boolean)

    fun updateRefreshIcon(recyclerView: RecyclerView, dx: Int, dy: Int)

    fun checkData(isCheckNet: Boolean)

    fun finishLoad()
}
