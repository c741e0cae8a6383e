/*
 * Picks, once at construction, the per-item layout and the items-per-row count for a home tab,
 * from the user's gender and the app-wide UI type. The init block routes gender 0 to one table and
 * every other value to the other. Each branch writes lineCount and userLayoutId, both inherited
 * from HomeFraBase, and nothing else.
 */
package zyxd.fish.live.ui.fragment

import com.bbk.garvirio.R
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.manager.InitConfig

class HomeFraNewComer2(tabId: Int, isFirst: Boolean) : HomeFraBase(tabId, isFirst) {

    init {
        // Only 0 takes the girl branch, so any other gender value, including an unset one, gets
        // the boy table.
        if (AppUtils.getMyGender() == 0) {
            // 女生
            initInfoGirl()
        } else {
            // 男生
            initInfoBoy()
        }
    }

    private fun initInfoBoy() {
        // UI1 through UI6 all share one single-column layout here, while the girl table splits
        // them into several layouts.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1,
            AppUiType.UI2,
            AppUiType.UI3,
            AppUiType.UI4,
            AppUiType.UI5, AppUiType.UI6 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_newcomer_girl
            }

            AppUiType.UI9 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_nine
            }

            AppUiType.UI10 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_j
            }

            AppUiType.UI11 -> {
                lineCount = 1
                // This layout is found by resource name at runtime rather than through a generated
                // R constant.
                userLayoutId = AppUtils.getLayoutId("eleven_home_fra_adapter_view")
            }

            else -> {
                // An unlisted UI type is the only case in this table with two items per row.
                lineCount = 2
                userLayoutId = R.layout.home_fra_adpter_view_recommend
            }
        }
    }

    private fun initInfoGirl() {
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                // UI1 here is the only case in either table that puts three items in a row.
                lineCount = 3 // UI1单行3个
                userLayoutId = R.layout.home_fra_adpter_view_boy_ui_1
            }
            AppUiType.UI2,
            AppUiType.UI3,
            AppUiType.UI4 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_boy
            }
            AppUiType.UI5 -> {
                lineCount = 1
                userLayoutId = R.layout.eview_home_fra_adpter_view_boy
            }
            AppUiType.UI6 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_newcomer_girl
            }
            AppUiType.UI9 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_nine
            }
            AppUiType.UI10 -> {
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_j
            }
            AppUiType.UI11 -> {
                lineCount = 1
                userLayoutId = AppUtils.getLayoutId("eleven_home_fra_adapter_view")
            }
            else -> {
                // Unlisted UI types fall back to the same single-column layout as UI2 to UI4.
                lineCount = 1
                userLayoutId = R.layout.home_fra_adpter_view_boy
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
