/*
 * Runs LinearLayoutManager's layout pass inside a catch for IndexOutOfBoundsException only; any
 * other exception still propagates.
 */
package zyxd.fish.imnewlib.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.utils.LogUtil

/**
 * 聊天页的列表布局：消息列表在布局中途被改动时，RecyclerView 抛出的越界异常只记日志，不让页面崩溃
 */
class IMNLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.d("IMNLinearLayoutManager", "消息列表布局异常：" + e.message)
        }
    }
}
