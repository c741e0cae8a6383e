/*
 * Shows a home-page card for a one-yuan newbie task. The view inflates its item layout into
 * itself, and updateView either hides the card or fills the amount, unit and progress from an
 * IndexTabOneYuanRepo. Tapping the card opens OneYuanNewbieTasksDialog on the top activity.
 */
package zyxd.fish.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.callenia.baselibrary.bean.IndexTabOneYuanRepo
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.ActivityUtils

import zyxd.fish.live.R
import zyxd.fish.live.dialog.OneYuanNewbieTasksDialog

class HomeOneYuanTasksView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflating with attachToRoot true makes this view the parent, so later findViewById calls
     * find the card. The layout comes from com.bbk.garvirio.R while the ids come from
     * zyxd.fish.live.R.
     */
    init {
        LayoutInflater.from(context)
            .inflate(com.bbk.garvirio.R.layout.home_one_yuan_tasks_item, this, true)
            .findViewById<ConstraintLayout>(R.id.oneYuanTasksItem)?.setOnClickListener(this)
    }

    fun updateView(data: IndexTabOneYuanRepo?) {
        // A null repo or visible false hides the card and returns early, leaving the previous
        // texts and progress in place.
        if (data == null) {
            findViewById<ConstraintLayout>(R.id.oneYuanTasksItem).gone()
            return
        }

        if (!data.visible) {
            findViewById<ConstraintLayout>(R.id.oneYuanTasksItem).gone()
            return
        } else {
            findViewById<ConstraintLayout>(R.id.oneYuanTasksItem).visible()
        }
        // A null amount shows empty text and a null unit falls back to 元.
        findViewById<TextView>(R.id.oneYuanTasksAmount).text = data.amount ?: ""
        findViewById<TextView>(R.id.oneYuanTasksUnit).text = data.unit ?: "元"

        // Negative values give 0. Equal values give 100, which also covers 0 of 0 without
        // dividing. The bar and the text show the same percent, capped at 100, e.g. current 3
        // and target 4 give 75 and "75%".
        val percent = if (data.current < 0 || data.target < 0) {
            0
        } else if (data.current == data.target) {
            100
        } else {
            (data.current / data.target.toFloat() * 100).coerceAtMost(100f).toInt()
        }
        // A positive current against target 0 divides to infinity, which the cap turns into 100;
        // fractions are truncated, e.g. 2 of 3 gives 66.
        findViewById<ProgressBar>(R.id.oneYuanTasksProgress).progress = percent
        findViewById<TextView>(R.id.oneYuanTasksProgressText).text = "$percent%"

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.oneYuanTasksItem -> {
                // The dialog's callback does nothing, and the dialog is shown under the tag
                // OneYuanNewbieTasksDialog.
                OneYuanNewbieTasksDialog.newInstance {

                }.show((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager,
                    "OneYuanNewbieTasksDialog")
            }
        }
        // Runs for every click, including one whose id matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
