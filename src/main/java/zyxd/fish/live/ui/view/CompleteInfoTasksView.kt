/*
 * Shows a home-screen card that prompts the user to complete a task described by an
 * IndexTabCompleteInfoRepo. updateView decides whether the card is shown and, if so, fills in its
 * icon, HTML description and button label. It also stores the data so that a later button tap can
 * pass its jumpUrl and jumpId to GuideDialogPre. The close button hides the card and saves today's
 * date under a shared-preferences key, and updateView reads that date back to keep the card hidden
 * until the date changes.
 */
package zyxd.fish.live.ui.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.IndexTabCompleteInfoRepo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.widget.round.RoundConstraintLayout
import com.callenia.baselibrary.widget.round.RoundTextView
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.utils.AppUtil

class CompleteInfoTasksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created lazily, so the presenter is only built on the first button tap that has data.
     */
    private val guideDialogPre: GuideDialogPre by lazy { GuideDialogPre() }

    /**
     * Stays null until updateView receives data; while it is null, the button tap does nothing.
     */
    private var completeData: IndexTabCompleteInfoRepo? = null

    init {
        // Inflating with attachToRoot true makes the layout's views children of this view; both
        // listeners are set once here and go through onClick.
        LayoutInflater.from(context).inflate(R.layout.home_complete_info_tasks_item, this, true)
        findViewById<RoundTextView>(LiveR.id.completeTasksBtn)?.setOnClickListener(this)
        findViewById<ImageView>(LiveR.id.completeTasksClose)?.setOnClickListener(this)
    }

    fun updateView(
        enterParent: LinearLayout?,
        data: IndexTabCompleteInfoRepo?
    ) {
        // Stays hidden for the rest of the day once the user closed it
        val closeDate = SpUtils2.getString(SpKey.KEY_HOME_COMPLETE_INFO_TODAY, "")
        // Both sides are yyyy-MM-dd strings. A card closed at any time on one day matches until
        // midnight, and the next day's string differs, so the card shows again.
        if(TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), closeDate)){
            findViewById<RoundConstraintLayout>(LiveR.id.completeInfoTasksItem)?.gone()
            return
        }
        if (data == null){
            findViewById<RoundConstraintLayout>(LiveR.id.completeInfoTasksItem)?.gone()
            return
        }
        // Saved before the enabled check, so disabled data is still kept.
        completeData = data
        if (!data.enabled){
            findViewById<RoundConstraintLayout>(LiveR.id.completeInfoTasksItem)?.gone()
            return
        }
        if (InitConfig.UI_TYPE != AppUiType.UI9 && enterParent != null) {
            // The cast throws ClassCastException unless enterParent's params are
            // MarginLayoutParams; reassigning them requests a new layout.
            val params= enterParent.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = AppUtils.dip2px(16f)
            enterParent.layoutParams = params
        }
        findViewById<RoundConstraintLayout>(LiveR.id.completeInfoTasksItem)?.visible()

        // With an empty URL no load is made, so any image already in the view stays.
        if (data.iconUrl.isNoEmpty()) {
            GlideUtilNew.loadNoBg(
                findViewById<ImageView>(LiveR.id.completeTasksIcon),
                data.iconUrl
            )
        }

        // Empty HTML sets the text to "" rather than leaving earlier text in place.
        val descResult = if (data.descHtml.isNoEmpty()) Success(Html.fromHtml(data.descHtml)) else OtherWise
        findViewById<TextView>(LiveR.id.completeTasksDesc).text = when (descResult) {
            is Success -> descResult.data
            OtherWise -> ""
        }

        val btnResult = if (data.btnText.isNoEmpty()) Success(data.btnText) else OtherWise
        findViewById<RoundTextView>(LiveR.id.completeTasksBtn).text = when (btnResult) {
            is Success -> btnResult.data
            // Fixed default label used when btnText is empty.
            OtherWise -> "前往"
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.completeTasksBtn ->{
                completeData?.let {
                    guideDialogPre.jumpPage(it.jumpUrl,it.jumpId)
                }
            }
            R.id.completeTasksClose ->{
                findViewById<RoundConstraintLayout>(LiveR.id.completeInfoTasksItem).gone()
                // Written in the same format that updateView compares against.
                SpUtils2.putString(SpKey.KEY_HOME_COMPLETE_INFO_TODAY, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"))
            }
        }
    }
}
