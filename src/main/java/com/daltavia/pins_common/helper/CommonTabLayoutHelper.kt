/*
 * Builds and restyles custom tab views that all use the common_tablayout_item layout.
 * getTabCustomView inflates one and applies its first state. onTabStatusChange is then called
 * again whenever selection changes, switching the title size, weight and indicator visibility.
 */
package com.daltavia.pins_common.helper

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltavia.frame.utils.ArmsUtils
import com.daltavia.pins_common.R

object CommonTabLayoutHelper {

    // 选中与未选中时的标题字号（px）
    private val tabSelectedTextSizeDelegate = lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, Resources.getSystem().displayMetrics)
    }
    private val tabUnSelectedTextSizeDelegate = lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, Resources.getSystem().displayMetrics)
    }

    private fun getTabSelectedTextSize() = tabSelectedTextSizeDelegate.value.toFloat()
    private fun getTabUnSelectedTextSize() = tabUnSelectedTextSizeDelegate.value.toFloat()

    fun getTabCustomView(title: String, isSelected: Boolean): View =
        LayoutInflater.from(ArmsUtils.getContext()).inflate(R.layout.common_tablayout_item, null)
            .apply {
                val tvTabTitle = findViewById<TextView>(R.id.tvTabTitle)!!
                tvTabTitle.text = title
                onTabStatusChange(this, isSelected)
            }

    fun onTabStatusChange(
        customView: View?,
        isSelected: Boolean,
        isNeedIndicator: Boolean = true
    ) {
        // A null view, such as a tab without a custom view, is ignored.
        customView?.run {
            val tvTabTitle = findViewById<TextView>(R.id.tvTabTitle)!!
            val ivTabIndicator = findViewById<ImageView>(R.id.ivTabIndicator)!!
            if (isSelected) {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTabSelectedTextSize())  //比正常字体大2号
                tvTabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTabUnSelectedTextSize())
                tvTabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // With isNeedIndicator false the indicator stays hidden whatever the selection state.
            if (isNeedIndicator) ivTabIndicator.visibility =
                if (isSelected) View.VISIBLE else View.GONE
            else ivTabIndicator.visibility = View.GONE
        }
    }
}
