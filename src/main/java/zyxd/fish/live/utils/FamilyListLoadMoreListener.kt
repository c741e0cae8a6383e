/*
 * Turns a refresh layout's load-more event into a call to DialogHelper.onFamilyListLoadMore with
 * the presenter, two IntRef and three ObjectRef holders; the Refs are mutable boxes, so values the
 * handler changes are still there on the next load-more.
 */
package zyxd.fish.live.utils

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlin.jvm.internal.Ref
import zyxd.fish.live.ui.family.FamilyHomePresenter

class FamilyListLoadMoreListener(
    val intRef: Ref.IntRef,
    val intRef2: Ref.IntRef,
    val familyHomePresenter: FamilyHomePresenter,
    val objectRef: Ref.ObjectRef<*>,
    val objectRef2: Ref.ObjectRef<*>,
    val objectRef3: Ref.ObjectRef<*>
) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        DialogHelper.onFamilyListLoadMore(intRef, intRef2, familyHomePresenter, objectRef, objectRef2, objectRef3, refreshLayout)
    }
}
