/*
 * Shows a family activity panel built from FamilyActiveInfo, with six text fields, and hides the
 * panel when no info is given. Callers pass data to updateDataView. It stores the info and join
 * flag, then puts each field in Success when isNoEmpty holds, or uses OtherWise if not. It then
 * shows either the field's data or a zero placeholder. The constructors inflate the layout and set
 * this view as the panel's click listener, so the lookups in updateDataView only find the views
 * after construction.
 */
package zyxd.fish.live.ui.family

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.FamilyActiveInfo
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.R

class FamilyHomeActiveView : FrameLayout, View.OnClickListener {
    private val TAG = "FamilyHomeActiveView"
    private var activeInfo: FamilyActiveInfo? = null
    private var isJoinFamily = false

    /**
     * Every call replaces both stored values, even when info is null. A null info hides the panel
     * and leaves the text fields as they were.
     */
    fun updateDataView(info: FamilyActiveInfo?, isJoinFamily: Boolean) {
        activeInfo = info
        this.isJoinFamily = isJoinFamily
        if (info != null) {
            LogUtil.d(TAG, "活跃信息：" + info)
            findViewById<FrameLayout>(R.id.familyHomeActiveItem)?.visible()
            // Example: if info.a1 fails isNoEmpty, the text becomes "0". Otherwise a1 is shown
            // unchanged. Each of the other five fields follows the same pattern.
            findViewById<TextView>(R.id.familyHomeActiveMan)?.text =
                (if (info.a1.isNoEmpty()) Success(info.a1) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        OtherWise -> "0"
                    }
                }
            findViewById<TextView>(R.id.familyHomeActiveDesc)?.text =
                (if (info.a2.isNoEmpty()) Success(info.a2) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        // The description fields fall back to "0人", a count placeholder, not a
                        // bare "0".
                        OtherWise -> "0人"
                    }
                }
            findViewById<TextView>(R.id.familyHomeFemaleTxt)?.text =
                (if (info.b1.isNoEmpty()) Success(info.b1) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        // The two percentage fields, from b1 and c1, fall back to "0%".
                        OtherWise -> "0%"
                    }
                }
            findViewById<TextView>(R.id.familyHomeFemaleDesc)?.text =
                (if (info.b2.isNoEmpty()) Success(info.b2) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        OtherWise -> "0人"
                    }
                }
            findViewById<TextView>(R.id.familyHomeManTxt)?.text =
                (if (info.c1.isNoEmpty()) Success(info.c1) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        OtherWise -> "0%"
                    }
                }
            findViewById<TextView>(R.id.familyHomeManDesc)?.text =
                (if (info.c2.isNoEmpty()) Success(info.c2) else OtherWise).let {
                    when (it) {
                        is Success -> it.data
                        OtherWise -> "0人"
                    }
                }
        } else {
            LogUtil.d(TAG, "活跃信息：为空--隐藏入口")
            // gone() hides the whole panel, including its stale texts, and it takes no layout
            // space.
            findViewById<FrameLayout>(R.id.familyHomeActiveItem)?.gone()
        }
    }

    /**
     * This two-argument form is the one used for XML inflation, and it passes defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, the layout's views are added straight into this FrameLayout, so
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(com.bbk.garvirio.R.layout.family_home_active_view, this, true)
        // This lookup is not null-checked, so the inflated layout must contain
        // familyHomeActiveItem or construction throws.
        findViewById<FrameLayout>(R.id.familyHomeActiveItem).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.familyHomeActiveItem -> {

            }
        }
    }
}
