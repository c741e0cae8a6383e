/*
 * Configures the same-city HomeFraBase tab with the same gender and InitConfig.UI_TYPE tables as
 * HomeFraFoundRecommend. The init block picks initInfoBoy or initInfoGirl, and each branch calls
 * setLineCount and then setUserLayoutId. On resume, the fragment also shows a pending message from
 * Constants.localTips once and then clears it.
 */
package zyxd.fish.live.ui.fragment

import android.text.TextUtils
import com.bbk.garvirio.R
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.manager.InitConfig

/**
 * 同城列表，用户UI判断
 */
class HomeFraLocalActive(tabId: Int, isFirst: Boolean) :
    HomeFraBase(tabId, isFirst) {

    init {
        // Decided once per instance during construction: gender 0 goes to initInfoGirl, anything
        // else to initInfoBoy.
        if (AppUtils.getMyGender() === 0) {
            initInfoGirl()
        } else {
            initInfoBoy()
        }
    }

    private fun initInfoBoy() {
        // Example: UI2 and UI6 both give 1 with home_fra_adpter_view_newcomer_girl. Unlisted types
        // fall to else, which gives 2 with home_fra_adpter_view_recommend.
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
                // UI11 resolves its layout by name at runtime through AppUtils.getLayoutId rather
                // than through an R constant.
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

    override fun onResume() {
        super.onResume()
        // The tip is shown only when it is non-empty and is then cleared, so later resumes show no
        // toast until something sets localTips again.
        if (!TextUtils.isEmpty(Constants.localTips)) {
            ToastUtil.showToast(Constants.localTips)
            Constants.localTips = ""
        }
    }

    private fun initInfoGirl() {
        // Every branch passes 1 except UI1, which passes 3 with home_fra_adpter_view_boy_ui_1. UI2
        // to UI4 and else share home_fra_adpter_view_boy, and UI5 uses the eview variant.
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
                // For UI11 this table passes 1 with the named layout eleven_home_fra_adapter_view,
                // while initInfoBoy passes 2 with a different named layout.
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
