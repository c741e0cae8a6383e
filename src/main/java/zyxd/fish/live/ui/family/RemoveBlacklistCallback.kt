/*
 * Removes one row from the blacklist page's RecyclerView after the removal request returns; the
 * row position is fixed when the callback is created.
 */
package zyxd.fish.live.ui.family

import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.CallBackAny

/**
 * 移出家族黑名单成功后，从列表中删掉该行
 */
class RemoveBlacklistCallback(private val activity: FamilyBlacklistActivity, private val position: Int) : CallBackAny {

    override fun onBack(code: Int, msg: String?, data: Any?) {
        LogUtil.d("移出家族黑名单：$code $msg 位置 $position")
        // Returns when the list view is gone or its adapter is not a BaseQuickAdapter.
        val adapter = activity.findViewById<RecyclerView>(R.id.familyBlacklistRv)?.adapter as? BaseQuickAdapter<*, *> ?: return
        // A stale position, for example 5 once the list has shrunk to 3 rows, is skipped instead
        // of throwing.
        if (position in 0 until adapter.data.size) {
            adapter.removeAt(position)
        }
    }
}
