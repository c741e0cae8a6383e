/*
 * Shows a full-screen price picker. A dimmed backdrop holds a bottom panel with one row per price
 * and a confirm row. Tapping a row changes selectedCoin and recolours the rows. Confirm reports
 * the selection with state 4, and a tap on the backdrop reports it with state 0. Nothing happens
 * on either until setCallback has been called.
 */
package zyxd.fish.live.ui.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.PriceData

/**
 * 价格选择（盖在页面上）：每个价格一行（a 金币/分钟），点一行选中，确定时回调状态 4，
 * 点空白处取消（状态 0）。回调 (金币, 状态, 价格描述)。
 */
class CoinsView(context: Context, private val prices: List<PriceData>, currentCoin: Int) :
    FrameLayout(context) {

    private var callback: ((Int, Int, String) -> Unit)? = null
    /**
     * If currentCoin matches no price, no row is highlighted until one is tapped, and cancel or
     * confirm still report currentCoin.
     */
    private var selectedCoin = currentCoin
    private val rows = ArrayList<TextView>()

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        // Taps on the backdrop cancel, passing back the selection current at that moment.
        setOnClickListener { callback?.invoke(selectedCoin, STATE_CANCEL, desc(selectedCoin)) }
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.setBackgroundColor(Color.WHITE)
        // Making the panel clickable keeps taps on it, or between rows, from reaching the
        // backdrop's cancel listener.
        panel.isClickable = true
        for (price in prices) {
            val row = TextView(context)
            row.text = desc(price.a)
            row.gravity = Gravity.CENTER
            row.setPadding(0, PADDING, 0, PADDING)
            // The tag holds the coin value that updateRows compares with selectedCoin.
            row.tag = price.a
            row.setOnClickListener {
                selectedCoin = price.a
                updateRows()
            }
            rows.add(row)
            panel.addView(row)
        }
        val sure = TextView(context)
        sure.text = "确定"
        sure.gravity = Gravity.CENTER
        sure.setPadding(0, PADDING, 0, PADDING)
        sure.setOnClickListener { callback?.invoke(selectedCoin, STATE_SURE, desc(selectedCoin)) }
        panel.addView(sure)
        addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Colours the initial selection before any tap.
        updateRows()
    }

    fun setCallback(callback: (coins: Int, state: Int, desc: String) -> Unit) {
        this.callback = callback
    }

    private fun updateRows() {
        for (row in rows) {
            // The selected coin's row is red and the others black; duplicate prices are both red.
            row.setTextColor(if (row.tag == selectedCoin) Color.RED else Color.BLACK)
        }
    }

    /**
     * For example, 30 becomes "30金币/分钟".
     */
    private fun desc(coin: Int) = "${coin}金币/分钟"

    private companion object {
        const val STATE_CANCEL = 0
        const val STATE_SURE = 4
        const val PADDING = 36
    }
}
