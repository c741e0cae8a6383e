/*
 * Builds home list rows that hold up to three users (a, b, c) or a banner, and shapes each row's
 * views to lineCount. onCreateDefViewHolder picks the banner layout, a single userLayoutId cell, a
 * userLayoutId that already holds recommend1 and recommend2, or a horizontal LinearLayout of
 * lineCount equal cells. convert then binds the cells through bindOne, bindTwo or bindThree, which
 * all fill views through the shared HomeFraAdapterPre and finish in bindClick. Taps go through one
 * shared listener that stores clickUserInfo before handing the user to pre.
 */
package zyxd.fish.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HomeUserInfo
import com.callenia.baselibrary.bean.OnlineUserInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.utils.HelloPaiPaiPre

/**
 * 首页推荐、附近、新人列表：每行 lineCount 个用户（HomeUserInfo 的 a、b、c），type 2 的行是 banner。
 * 每个用户格子用 userLayoutId，内容由 HomeFraAdapterPre 填充。
 */
class HomeFraAdapter(
    data: MutableList<HomeUserInfo>,
    tabId: Int,
    private val lineCount: Int,
    private val userLayoutId: Int
) : BaseQuickAdapter<HomeUserInfo, BaseViewHolder>(0, data) {
    /**
     * One presenter for all rows, built from tabId and lineCount; it is public so the page can
     * call it too.
     */
    val pre = HomeFraAdapterPre(tabId, lineCount)
    private val helloPaiPaiPre by lazy { HelloPaiPaiPre() }

    /** 点开的用户，回到列表后（在资料页搭讪/拍一拍过时）刷新它那一行。 */
    var clickUserInfo: OnlineUserInfo? = null

    /**
     * The user is read from the tapped view's tag; a view whose tag is not an OnlineUserInfo is
     * ignored, and the user is stored in clickUserInfo before pre.clickItem runs.
     */
    private val itemClick = View.OnClickListener { v ->
        val userInfo = v.tag as? OnlineUserInfo ?: return@OnClickListener
        clickUserInfo = userInfo
        pre.clickItem(userInfo, this)
    }

    override fun getDefItemViewType(position: Int): Int {
        // Only the type field decides: type 2 gets the banner view type, and any other value is a
        // user row with view type 0.
        return if (data[position].type == TYPE_BANNER) TYPE_BANNER else 0
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_BANNER) {
            return createBaseViewHolder(inflater.inflate(R.layout.home_banner_xml, parent, false))
        }
        if (lineCount <= 1) {
            return createBaseViewHolder(inflater.inflate(userLayoutId, parent, false))
        }
        val layout = inflater.inflate(userLayoutId, parent, false)
        // 自带一行两个格子（recommend1、recommend2）的布局本身就是一行
        if (layout.findViewById<View>(R.id.home_fra_adapter_item_recommend2) != null) {
            return createBaseViewHolder(layout)
        }
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        for (i in 0 until lineCount) {
            // Cell 0 reuses the layout already inflated for the check above; the others inflate
            // with row as parent for layout params but are attached by addView, not by the
            // inflater.
            val cell = if (i == 0) layout else inflater.inflate(userLayoutId, row, false)
            // Width 0 with weight 1 splits the row evenly, so with lineCount 3 each cell gets a
            // third of the width.
            row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return createBaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: HomeUserInfo) {
        if (item.type == TYPE_BANNER) {
            pre.loadBanner(holder, item)
            return
        }
        val position = holder.layoutPosition
        if (lineCount <= 1) {
            // Single-cell rows bind only a; b and c are ignored, and nothing is bound when a is
            // null.
            item.a?.let { bindOne(holder.itemView, it, position) }
            return
        }
        val row = holder.itemView as ViewGroup
        val users = arrayOf(item.a, item.b, item.c)
        val left = row.findViewById<View>(R.id.home_fra_adapter_item_recommend1)
        val right = row.findViewById<View>(R.id.home_fra_adapter_item_recommend2)
        // A layout with its own recommend1 and recommend2 cells uses those two; otherwise the
        // cells are the children of the generated LinearLayout.
        val cells = if (left != null && right != null) listOf(left, right) else (0 until row.childCount).map { row.getChildAt(it) }
        for (i in cells.indices) {
            val cell = cells[i]
            // getOrNull turns cells past index 2 into null; e.g. a and b set with c null and
            // lineCount 3 hides the third cell.
            val user = users.getOrNull(i)
            if (user == null) {
                // INVISIBLE keeps the cell's width, so the cells that remain stay the same size.
                cell.visibility = View.INVISIBLE
                continue
            }
            // Holders are recycled, so a cell hidden for an earlier short row is shown again here.
            cell.visibility = View.VISIBLE
            // Three per row uses bindThree; two per row, or any other count above one, uses
            // bindTwo.
            if (lineCount == 3) bindThree(cell, user, position) else bindTwo(cell, user, position)
        }
    }

    private fun bindOne(itemView: View, user: OnlineUserInfo, position: Int) {
        pre.loadIconOne(itemView, user)
        pre.loadOnlineOne(itemView, user)
        pre.loadNameOne(itemView, user)
        pre.loadAgeOne(itemView, user)
        pre.loadLocationOne(itemView, user)
        pre.loadTextSignOne(itemView, user)
        pre.loadVoiceSignOne(itemView, user)
        pre.loadExcellentOne(itemView, user)
        pre.loadHighOne(itemView, user)
        pre.loadProfession1(itemView, user)
        pre.loadDynamicInfo1(itemView, user)
        pre.loadNewcomerTag1(itemView, user)
        pre.loadVipIcon(itemView, user)
        pre.loadLiveIconOne(itemView, user)
        pre.loadTruePersonIconOne(itemView, user)
        bindClick(itemView, user, position)
    }

    private fun bindTwo(itemView: View, user: OnlineUserInfo, position: Int) {
        pre.loadIcon(itemView, user)
        pre.loadOnline(itemView, user)
        pre.loadName(itemView, user)
        pre.loadAge(itemView, user)
        pre.loadLocation(itemView, user)
        pre.loadVoiceSign(itemView, user)
        pre.loadExcellent(itemView, user)
        pre.loadNewcomerTag2(itemView, user)
        pre.loadVipIcon(itemView, user)
        bindClick(itemView, user, position)
    }

    private fun bindThree(itemView: View, user: OnlineUserInfo, position: Int) {
        pre.loadIconThree(itemView, user)
        pre.loadOnlineThree(itemView, user)
        pre.loadNameThree(itemView, user)
        pre.loadAgeThree(itemView, user)
        pre.loadLocationThree(itemView, user)
        bindClick(itemView, user, position)
    }

    /**
     * Every bind path ends here: the cell gets the shared click listener and its position, and the
     * hello button gets a callback that reads user.accost at tap time.
     */
    private fun bindClick(itemView: View, user: OnlineUserInfo, position: Int) {
        pre.setClickItem(itemView, user, position, itemClick)
        pre.loadPaiPaiDaShan(itemView, user) {
            // 能搭讪时搭讪/拍一拍，否则私聊
            if (user.accost) {
                pre.clickHello(user, helloPaiPaiPre)
            } else {
                pre.clickChat(user)
            }
        }
    }

    companion object {
        const val TYPE_BANNER = 2
    }
}
