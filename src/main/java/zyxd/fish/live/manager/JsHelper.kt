/*
 * Turns JsEvent requests from H5 pages into navigation through MFGT, opening the family home,
 * square or chat screen from the current top activity. Each event is handled at most once, and
 * only while the page that raised it is still the current page.
 */
package zyxd.fish.live.manager

import android.text.TextUtils

import com.callenia.baselibrary.bean.JsEvent
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.utils.ActivityUtils

import zyxd.fish.live.utils.MFGT

class JsHelper {
    fun receive(event: JsEvent) {
        if (event.isExecute) {
            return
        }
        // The flag is set before the page checks, so an event dropped below for an empty or
        // mismatched page name is still consumed.
        event.isExecute = true

        if (event.pageName.isNullOrEmpty()) {
            return
        }

        // Events from a page that is no longer current are ignored.
        if (!TextUtils.equals(event.pageName, AppUtils.getCurrentPageName())) {
            return
        }

        when (event.type) {
            JsEvent.Type.JUMP_FAMILY_HOME -> {
                LogUtil.print("H5跳转家族主页：familyId =${event.msg}")
                // The home and chat jumps need a non-empty msg, used as the family id; the square
                // jump needs none.
                if (event.msg.isNoEmpty()) {
                    MFGT.gotoFamilyHomeActivity(ActivityUtils.getTopActivity(), event.msg)
                }

            }

            JsEvent.Type.JUMP_FAMILY_SQUARE -> {
                LogUtil.print("H5跳转家族广场列表页面 helper:${event.pageName}")
                MFGT.gotoFamilyPlazaActivity(
                    ActivityUtils.getTopActivity(),
                    "H5链接内触发跳转"
                )

            }


            JsEvent.Type.JUMP_FAMILY_CHAT -> {
                LogUtil.print("H5跳转家族聊天页面：familyId = ${event.msg}")

                if (event.msg.isNoEmpty()) {
                    MFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), event.msg!!, "H5链接跳转")
                    // The tracking call runs only after the chat jump, inside the same non-empty
                    // check.
                    ShenCeTrackHelper.jumpToFamilyChat("H5链接内触发跳转")
                }
            }

            else -> {}
        }
    }
}
