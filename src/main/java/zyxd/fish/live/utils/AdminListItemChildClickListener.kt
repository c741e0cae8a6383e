/*
 * Forwards an item-child click from a BaseQuickAdapter list to
 * DialogHelper.onAdminListItemChildClick, passing its five captured values unchanged; the Ref
 * holders are mutable boxes, so the handler and whoever built this listener share their contents.
 */
package zyxd.fish.live.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.bean.getLiveRoomAdminListData
import kotlin.jvm.internal.Ref

class AdminListItemChildClickListener(
    val intRef: Ref.IntRef,
    val dialogHelper: DialogHelper,
    val adminListData: getLiveRoomAdminListData,
    val objectRef: Ref.ObjectRef<*>,
    val objectRef2: Ref.ObjectRef<*>
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        DialogHelper.onAdminListItemChildClick(intRef, dialogHelper, adminListData, objectRef, objectRef2, adapter, view, position)
    }
}
