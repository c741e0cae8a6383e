/*
 * Keeps the latest edit info in one shared field, and both reset and onDestroy set it back to
 * null.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.bean.EditUserDetailInfo

/**
 * 编辑资料页的数据：最近一次下发的编辑信息，离开页面或重新进入完善资料时清空
 */
object EditDataManager {
    var editInfo: EditUserDetailInfo? = null

    @JvmStatic
    fun reset() {
        editInfo = null
    }

    @JvmStatic
    fun onDestroy() {
        editInfo = null
    }
}
