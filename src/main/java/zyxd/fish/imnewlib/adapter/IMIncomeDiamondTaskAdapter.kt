/*
 * Draws a horizontal row of income tiers as a strip of fixed-width cells, each with a label, range
 * boundary amounts and a progress-bar segment. convert works out the item's position and its
 * right-hand neighbour, then passes them to four helpers that style the hollow background, the
 * progress segment, the label color and the boundary amounts. Every helper except the
 * boundary-amount one reads the shared incomeTaskInfo, which must be assigned before rows are
 * bound. While it is null, convert returns before touching any view. Each cell's look comes from
 * comparing its position with info.a, and info.d with the b values of the items.
 */
package zyxd.fish.imnewlib.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.IncomeDiamondTaskInfo
import com.callenia.baselibrary.bean.IncomeDiamondTaskItem
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundLinearLayout
import zyxd.fish.imnewlib.R

class IMIncomeDiamondTaskAdapter : BaseMultiItemQuickAdapter<IncomeDiamondTaskItem, BaseViewHolder>(null) {

    init {
        // Items are expected to report type 0, the only layout registered here.
        addItemType(0, R.layout.chat_page_income_item)
    }

    private val TAG = "IMIncomeDiamondTaskAdapter_"

    // 每个仓位的宽度
    private val itemLength = AppUtils.dip2px(76f)

    override fun convert(helper: BaseViewHolder, item: IncomeDiamondTaskItem) {
        // A recycled holder keeps whatever it showed before until incomeTaskInfo is set.
        if (incomeTaskInfo == null) {
            return
        }
        val size = data.size
        // convert is only called for existing rows, so data holds at least one element here.
        val lastItem = data[size - 1]
        // The position comes from looking the item up in data, not from the holder, so next and
        // the first/last checks all depend on this lookup.
        val position = getItemPosition(item)
        // next is null only for the last cell. loadProgress and loadTaskCount use that to treat
        // the last cell differently.
        val next: IncomeDiamondTaskItem? = if ((position + 1) < size) {
            getItem(position + 1)
        } else {
            null // 没有下一个
        }
        val line = helper.getView<View>(R.id.chatPageIncomeItemLine)

        // The connector line is hidden on the last cell, since nothing follows it.
        if (position == size - 1) {
            line.gone()
        } else {
            line.visible()
        }
        incomeTaskInfo?.let {
            // 加载镂空背景
            loadBg(helper, lastItem, position, it)

            // 加载进度条
            loadProgress(helper, item, next, position, it, size)

            // 加载收益钻石数量
            loadDiamondInfo(helper, item, position, it)
        }

        // 加载区间金额
        loadTaskCount(helper, item, next, position)
    }

    // 加载收益钻石数量
    private fun loadDiamondInfo(
            helper: BaseViewHolder, item: IncomeDiamondTaskItem, position: Int,
            it: IncomeDiamondTaskInfo
    ) {
        val tvContent = helper.getView<TextView>(R.id.chatPageIncomeItemContent)
        tvContent.text = item.f
        // The color is reset to grey on every bind because holders are recycled. Without the
        // reset, a reused view would keep the darker color of an earlier cell.
        tvContent.setTextColor(Color.parseColor("#FF8E8E93"))

        // When info.d is zero, every label stays grey.
        if (it.d == 0) {
            return
        }
        // Cells at or left of index info.a get the near-black color. For example, info.a = 2
        // darkens cells 0, 1 and 2.
        if (position <= it.a) {
            tvContent.setTextColor(Color.parseColor("#E6000000"))
            return
        }
        if (position == it.a - 1) {
            tvContent.setTextColor(Color.parseColor("#E6000000"))
        }
    }

    // 加载区间金额
    private fun loadTaskCount(helper: BaseViewHolder, item: IncomeDiamondTaskItem, next: IncomeDiamondTaskItem?, position: Int) {
        val startTV = helper.getView<TextView>(R.id.chatPageIncomeItemCountStart)
        val endTV = helper.getView<TextView>(R.id.chatPageIncomeItemCountEnd)
        LogUtil.d(TAG, "加载收益钻石任务位置：$position" + "_" + "句数" + item.b)
        LogUtil.d(TAG, "加载收益钻石任务位置，next：" + position + "_" + "句数" + next?.b)
        LogUtil.d(TAG, "加载收益钻石任务位置，info：" + position + "_" + "信息：" + incomeTaskInfo)
        // Both views are reset first so a recycled holder does not keep stale text. The end view
        // uses invisible rather than gone so it keeps its space.
        startTV.gone()
        endTV.invisible()
        // Only the first cell shows its own e value as a start label. Every other cell's start
        // boundary appears only as its left neighbour's end label.
        if (position == 0) { // 最左侧显示起始
            startTV.visible()
            startTV.text = item.e
        }
        // Each cell's end label shows the next item's e, so the last cell has none and its end
        // label stays invisible.
        if (next != null) {
            endTV.visible()
            endTV.text = next.e
        }
    }

    // 加载镂空背景
    private fun loadBg(helper: BaseViewHolder, lastItem: IncomeDiamondTaskItem, position: Int, it: IncomeDiamondTaskInfo) {
        val layoutBg = helper.getView<RoundLinearLayout>(R.id.chatPageIncomeBgNor)

        // The first cell gets rounded left corners when info.d is positive. The cell whose
        // position equals lastItem.a gets rounded right corners when info.d equals lastItem.b.
        // Other cells keep whatever radii the delegate already holds.
        when {
            position == 0 && it.d > 0 -> {
                layoutBg.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                layoutBg.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
            }
            position == lastItem.a && it.d == lastItem.b -> {
                layoutBg.delegate.cornerRadius_TR = AppUtils.dip2px(10f)
                layoutBg.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
            }

            else -> return
        }
    }

    // 加载进度条
    private fun loadProgress(
            helper: BaseViewHolder, item: IncomeDiamondTaskItem, next: IncomeDiamondTaskItem?,
            position: Int, info: IncomeDiamondTaskInfo, size: Int
    ) {
        // Sets the visibility, width and corner radii of the progress overlay, and each case
        // returns after styling, so the first match wins. The cases, in order: a partial cell at
        // info.a; a full cell just before info.a when info.d has reached next.b; the last cell at
        // info.a; any cell left of info.a.
        val layoutProgress = helper.getView<RoundLinearLayout>(R.id.chatPageIncomeBgProgress)

        // 没有任何进度则隐藏进度条
        if (info.d == 0) {
            layoutProgress.gone()
            return
        } else {
            // The bar is hidden first so that only a matching case below makes it visible. A cell
            // that fits no case, such as one right of info.a, ends with no bar.
            layoutProgress.gone()
            if (position == 0) {
                layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
            }
        }
        // 小于后一个还未到当前进度
        // 进度刷新当前所在位置的钻石金额等于后面一个，则全屏都显示
        if (next != null) {
            if (position == info.a) {
                LogUtil.d(TAG, "当前的收益钻石信息位置 刷新=：$position" + "_" + info.a + "_" + info.d)
                // The cell is filled partially only while info.d is still below the next item's b.
                // Otherwise control falls through to the later cases.
                if (info.d < next.b) {
                    val all = next.b - item.b
                    // 差值
                    val subValue = next.b - info.d
                    // 差值为当前进度
                    val progress = (all - subValue)
                    // Worked example: item.b = 10, next.b = 30 and info.d = 25 give all = 20 and
                    // progress = 15, so the bar covers 15/20 of itemLength. The formula depends on
                    // next.b differing from item.b, or all is zero.
                    val progressWidth = (progress * itemLength / all).toInt()
                    layoutProgress.layoutParams.width = progressWidth
                    layoutProgress.visible()
                    // The left corners are square except on the first cell, so the bar joins the
                    // full segment to its left. The right end is rounded as the bar's leading
                    // edge.
                    if (position > 0) {
                        layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
                        layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
                    }
                    if (position == 0) {
                        layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                        layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
                    }
                    layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(10f)
                    layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
                    return
                }
            }
            // 等于后一个
            if (position == info.a - 1) { // 等于最新一个的前一个
                // Here the amount exactly equals next.b, so this cell is drawn at full width. For
                // example, with info.a = 3, cell 2 fills completely when its next.b equals info.d.
                if (info.d == next.b) { // 已经到达金额，处于最新一个
                    layoutProgress.visible()
                    layoutProgress.layoutParams.width = itemLength

                    if (position > 0) { // 不是第一个
                        layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
                        layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
                    }
                    if (position == 0) { // 第一个
                        layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                        layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
                    }
                    // With size 5 and info.a = 4, cell 3 gets square right corners so it joins the
                    // bar on the last cell. In every other case its right end is rounded.
                    if (position == size - 2 && info.a == size - 1) {
                        layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
                        layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(0f)

                        layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
                        layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(0f)
                    } else {
                        layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(10f)
                        layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
                    }

                    LogUtil.d(TAG, "当前的收益钻石信息位置 刷新：$position" + "_" + info.a + "_" + info.d)
                    return
                }
            }
        }
        LogUtil.d(TAG, "当前的收益钻石信息位置 刷新 xx：$position" + "_" + info.a + "_" + info.d)

        // The last cell at info.a is shown with a rounded right end. Its width is not set here, so
        // it keeps the layout's width or one set on an earlier bind.
        if (position == size - 1 && position == info.a) {
            layoutProgress.visible()
            layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
            layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(0f)

            layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(10f)
            layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(10f)
            return
        }
        // Cells left of info.a are filled completely with square right corners, so consecutive
        // cells form one continuous bar. Only cell 0 rounds its left side.
        if (position < info.a) {
            layoutProgress.visible()
            layoutProgress.layoutParams.width = itemLength

            if (position == 0) {
                layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(10f)
                layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(10f)
            } else {
                layoutProgress.delegate.cornerRadius_TL = AppUtils.dip2px(0f)
                layoutProgress.delegate.cornerRadius_BL = AppUtils.dip2px(0f)
            }
            layoutProgress.delegate.cornerRadius_TR = AppUtils.dip2px(0f)
            layoutProgress.delegate.cornerRadius_BR = AppUtils.dip2px(0f)
        }
    }

    /**
     * Read by convert on every bind. Assigning it does not redraw rows by itself, so rows show a
     * new value only when they are bound again.
     */
    var incomeTaskInfo: IncomeDiamondTaskInfo? = null
}
