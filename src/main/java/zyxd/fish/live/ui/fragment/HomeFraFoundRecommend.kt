/*
 * Configures a HomeFraBase list tab by choosing, at construction, a value for setLineCount and an
 * item layout from the user's gender and InitConfig.UI_TYPE. The init block picks one of two
 * private tables, and each branch of a table calls setLineCount and then setUserLayoutId.
 * HomeFraLocalActive holds the same two tables.
 */
package zyxd.fish.live.ui.fragment

import com.bbk.garvirio.R
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.manager.InitConfig

/**
 * 发现列表，用户UI判断
 */
class HomeFraFoundRecommend(tabId: Int, isFirst: Boolean) :
    HomeFraBase(tabId, isFirst) {

    init {

        // Gender 0 selects initInfoGirl and any other value selects initInfoBoy. Kotlin runs this
        // init block only after the HomeFraBase constructor has finished.
        if (AppUtils.getMyGender() === 0) {
            initInfoGirl()
        } else {
            initInfoBoy()
        }
    }

    private fun initInfoBoy() {
        // Example: UI4 gives 2 with ui_4_home_fra_adpter_view_recommend. Any UI_TYPE not listed
        // falls to else, which matches UI1 and UI3 (2 with home_fra_adpter_view_recommend).
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                setLineCount(2)
                setUserLayoutId(R.layout.home_fra_adpter_view_recommend)
            }
            AppUiType.UI2 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_newcomer_girl)
            }
            AppUiType.UI3 -> {
                setLineCount(2)
                setUserLayoutId(R.layout.home_fra_adpter_view_recommend)
            }
            AppUiType.UI4 -> {
                setLineCount(2)
                setUserLayoutId(R.layout.ui_4_home_fra_adpter_view_recommend)
            }
            AppUiType.UI5 -> {
                setLineCount(2)
                setUserLayoutId(R.layout.eview_home_fra_adpter_view_recommend)
            }
            AppUiType.UI6 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_newcomer_girl)
            }
            AppUiType.UI9 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_nine)
            }
            AppUiType.UI10 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_j)
            }
            AppUiType.UI11 -> {
                setLineCount(2)
                // UI11 looks its layout up by resource name through AppUtils.getLayoutId instead
                // of using a compile-time R constant.
                setUserLayoutId(
                    AppUtils.getLayoutId("eleven_home_fra_adpter_view_recommend")
                )
            }
            else -> {
                setLineCount(2)
                setUserLayoutId(R.layout.home_fra_adpter_view_recommend)
            }
        }
    }

    private fun initInfoGirl() {
        // Every branch of this table passes 1 except UI1, which passes 3 with
        // home_fra_adpter_view_boy_ui_1. The else branch matches UI2 to UI4.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                setLineCount(3)
                setUserLayoutId(R.layout.home_fra_adpter_view_boy_ui_1)
            }
            AppUiType.UI2 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_boy)
            }
            AppUiType.UI3 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_boy)
            }
            AppUiType.UI4 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_boy)
            }
            AppUiType.UI5 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.eview_home_fra_adpter_view_boy)
            }
            AppUiType.UI6 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_newcomer_girl)
            }
            AppUiType.UI9 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_nine)
            }
            AppUiType.UI10 -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_j)
            }
            AppUiType.UI11 -> {
                setLineCount(1)
                // UI11 uses a different named layout here than in initInfoBoy, and 1 instead of 2.
                setUserLayoutId(
                    AppUtils.getLayoutId("eleven_home_fra_adapter_view")
                )
            }
            else -> {
                setLineCount(1)
                setUserLayoutId(R.layout.home_fra_adpter_view_boy)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
