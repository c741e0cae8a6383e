/*
 * Shows the family plaza screen: a title bar with back, search and create-family controls above a
 * container holding FamilyPlazaFragment. onCreate reads the "source" extra, styles the create
 * button by UI type, asks FamilyHomePresenter for guide info that decides whether the create
 * button is shown, wires the click handlers, and adds the fragment only on first creation. The
 * create click and the guide request share one presenter, which is released in onDestroy.
 */
package zyxd.fish.live.ui.family

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentContainerView

import com.callenia.baselibrary.bean.FamilyGuideRepo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView

import zyxd.fish.live.R
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.utils.MFGT

class FamilyPlazaActivity : BasePage() {
    /**
     * Built on first use, which is the guide request in initData, so the create click and
     * onDestroy both reach that same instance.
     */
    private val homePresenter by lazy { FamilyHomePresenter() }

    /**
     * Stays null when the intent has no "source" extra, and then the fragment label ends in
     * "null".
     */
    private var source: String? = ""
    /**
     * Set only from the guide reply. False until a successful reply arrives.
     */
    private var createFamilySwitch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.bbk.garvirio.R.layout.activity_family_plaza)
        intent?.run {
            source = getStringExtra("source")
        }

        // initUiView styles the create button before initData can show or hide it.
        initUiView()
        initData()
        initBackView()
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) initView()
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(R.id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)

        findViewById<TextView>(R.id.topViewTitle)?.text = AppUtils.getString(com.bbk.garvirio.R.string.family_plaza_title)

        findViewById<ImageView>(R.id.plazaSearchIcon)?.visible()

        findViewById<ImageView>(R.id.plazaSearchIcon).setOnClickListener {
            MFGT.gotoFamilyPlazaSearchActivity(this)
        }

        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener {
            finish()
        }

        // Each tap asks the presenter to check family creation and reports a pv and a uv event.
        // CacheData.mSex of 0 picks the female events, and any other value picks the male ones.
        findViewById<RelativeLayout>(R.id.topViewRight)?.setOnClickListener {
            homePresenter.checkCreateFamily()

            if (CacheData.mSex == 0) {
                ServerReportUtil.getInstance().apply {
                    setReportEvent(EventReportEm.click_jzgcPage_createBT_female_pv.eventID)
                    setReportEvent(EventReportEm.click_jzgcPage_createBT_female_uv.eventID)
                }
            } else {
                ServerReportUtil.getInstance().apply {
                    setReportEvent(EventReportEm.click_jzgcPage_createBT_male_pv.eventID)
                    setReportEvent(EventReportEm.click_jzgcPage_createBT_male_uv.eventID)
                }
            }
        }
    }

    private fun initData() {
        homePresenter.familyGuide(object : CallBackAny {
            override fun onBack(tag: Int, msg: String?, data: Any?) {
                // Only tag 0 is handled. On any other tag the create button keeps the visibility
                // set in the layout.
                if (tag == 0) {
                    LogUtil.print("家族广场引导信息：$data")
                    val guideInfo = data as FamilyGuideRepo
                    LogUtil.print("家族广场引导信息：$data" + "_guideInfo= $guideInfo")

                    createFamilySwitch = guideInfo.c

                    // Both the right container and its button are toggled, so neither one is left
                    // showing without the other.
                    if (createFamilySwitch) {
                        findViewById<RelativeLayout>(R.id.topViewRight)?.visible()
                        findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.visible()
                    } else {
                        findViewById<RelativeLayout>(R.id.topViewRight)?.gone()
                        findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.gone()
                    }
                }
            }
        })
    }

    private fun initView() {
        supportFragmentManager.beginTransaction().add(com.bbk.garvirio.R.id.fragment_container, FamilyPlazaFragment.newInstance(true, "家族广场:$source"))
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter drop its work once the screen is gone, so a late guide reply does not
        // reach a finished activity.
        homePresenter.onDestroy()
    }

    private fun initUiView() {
        // UI5 uses a filled pink button with a transparent stroke. Other UI types use a
        // transparent fill outlined in the main button colour.
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.delegate?.backgroundColor = Color.parseColor("#FFE9E9")
            findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.delegate?.strokeColor = getColor(com.bbk.garvirio.R.color.transparent)
        } else {
            findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.delegate?.backgroundColor = getColor(com.bbk.garvirio.R.color.transparent)
            findViewById<RoundTextView>(R.id.topViewBackRightBtn)?.delegate?.strokeColor = getColor(com.bbk.garvirio.R.color.main_color_btn)
        }

        // vivo UI5 版本改背景色
        if (!ConfigValue.isUi5TljyVivo()) return

        // Runs only when ConfigValue.isUi5TljyVivo() is true. Otherwise the container keeps its
        // layout background.
        findViewById<FragmentContainerView>(R.id.fragment_container)?.setBackgroundColor(getColor(com.bbk.garvirio.R.color.color_F2F2F7))
    }

    override fun onResume() {
        super.onResume()
    }
}
