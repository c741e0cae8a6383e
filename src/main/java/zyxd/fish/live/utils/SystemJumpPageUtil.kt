/*
 * Opens the screen that a system message points to by dispatching on the numeric page code in
 * JumpInfo, using the current top activity as the launch context. A null JumpInfo or a missing top
 * activity returns early, and page codes not listed here do nothing.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.callenia.baselibrary.bean.JumpInfo
import com.callenia.baselibrary.dialog.CommonWebDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.live.ui.activity.VipMemberCenterActivity

class SystemJumpPageUtil {
    /**
     * 系统消息调转页面
     */
    fun systemJumpPage(jumpInfo: JumpInfo?) {
        LogUtil.print("系统消息、系统小秘书跳转页面：jumpInfo = $jumpInfo")
        if (jumpInfo == null) return
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            LogUtil.print("系统消息、系统小秘书跳转页面：activity is null")
            return
        }
        // familyId is force-unwrapped for codes 23 and 21, so those messages must carry one or the
        // call throws a NullPointerException.
        when (jumpInfo.page) {
            23 -> MFGT.gotoFamilyManagerActivityCheck(activity, jumpInfo.familyId!!)
            37 -> AppUtil.startCustomerWeb()
            20 -> MFGT.gotoFamilyPlazaActivity(activity, "系统消息")
            21 -> MFGT.gotoFamilyChatActivityCheck(
                activity,
                jumpInfo.familyId!!,
                2
            )
            28, 27 -> {
                // An empty URL ends handling. For code 27 the user id is appended as-is, so
                // "…?uid=" with id 42 becomes "…?uid=42".
                var url = jumpInfo.url ?: ""
                if (TextUtils.isEmpty(url)) return
                if (jumpInfo.page == 27) {
                    url = (url + CacheData.mUserId)
                }
                // The web dialog needs a FragmentActivity's fragment manager; on any other
                // activity type nothing is shown.
                if (activity is FragmentActivity) {
                    val dialog = CommonWebDialog.newInstance(url, "SystemJumpPageUtil_富文本")
                    dialog.show((activity as FragmentActivity).supportFragmentManager, "CommonWebDialog")
                }
            }
            43 -> AppUtils.startActivity(activity, VipMemberCenterActivity::class.java, false)
            12 -> {
                // 目标不是自己时打开对方资料页，否则打开自己的主页
                if (jumpInfo.targetId != zyxd.fish.live.data.CacheData.mUserId) {
                    MFGT.gotoUserInfoActivity(
                        activity,
                        jumpInfo.targetId, "系统消息"
                    )
                } else {
                    MFGT.goToPersonaHomePage3Own(activity, jumpInfo.targetId)
                }
            }
        }
    }
}
