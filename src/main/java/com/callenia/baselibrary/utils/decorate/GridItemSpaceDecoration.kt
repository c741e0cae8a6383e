/*
 * Gives grid items offsets so that every column gets the same width. Each item carries an equal
 * share of the row's two outer margins plus its inner gaps, and the share is split between its
 * left and right sides by column. Every item after the first row also gets spacingV on top.
 */
package com.callenia.baselibrary.utils.decorate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：列间距 spacingH，行间距 spacingV，左右两边留 margin，每个格子宽度相同
 */
class GridItemSpaceDecoration(
    private val spanCount: Int,
    private val spacingH: Int,
    private val spacingV: Int,
    private val margin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A negative adapter position, or a span count that is not positive, leaves outRect as it
        // came in.
        if (position < 0 || spanCount <= 0) return
        val column = position % spanCount
        // Each item carries the same share of the row's total horizontal offsets.
        val share = (2 * margin + (spanCount - 1) * spacingH) / spanCount
        // Example with 3 columns, margin 0 and spacingH 12: share is 8, and the columns get
        // left/right of 0/8, 4/4 and 8/0, so each inner gap adds up to 12.
        outRect.left = margin + column * (spacingH - share)
        outRect.right = share - outRect.left
        outRect.top = if (position >= spanCount) spacingV else 0
    }
}
