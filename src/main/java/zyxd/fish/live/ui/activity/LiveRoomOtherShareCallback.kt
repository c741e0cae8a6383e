/*
 * Handles the share target picked in another user's live room. Code 1 shares liveData2's link to
 * WeChat Moments, code 2 shares it to a WeChat friend, and other codes are ignored. Each share is
 * followed by a tracking event with otherid, liveData2.c and b, and a title made of c plus "的直播间".
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.track.ShenCeTrackHelper
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.utils.ShareUtils

internal class LiveRoomOtherShareCallback(val fragment: LiveRoomFragment) : CallbackInt {
    override fun onCallback(code: Int) {
        when (code) {
            // Each !! throws if the activity or any of liveData2's fields b, c and g through j is
            // null, so that data must be loaded before this callback fires.
            1 -> {
                //分享到微信朋友圈
                ShareUtils().shareToWxUrl2(
                    1, fragment.activity!!, fragment.liveData2?.g!!, fragment.liveData2?.h!!,
                    fragment.liveData2?.i!!, fragment.liveData2!!.j!!
                )
                //埋神策
                ShenCeTrackHelper.share(
                    "" + fragment.otherid, fragment.liveData2?.c!!, fragment.liveData2?.b!!,
                    "" + fragment.liveData2?.c!! + "的直播间", "ui5_tljy_vivo", "微信朋友圈",
                    "微信朋友圈"
                )
            }
            2 -> {
                //分享到微信好友
                ShareUtils().shareToWxUrl2(
                    0, fragment.activity!!, fragment.liveData2?.g!!, fragment.liveData2?.h!!,
                    fragment.liveData2?.i!!, fragment.liveData2?.j!!
                )
                //埋神策
                ShenCeTrackHelper.share(
                    "" + fragment.otherid, fragment.liveData2?.c!!, fragment.liveData2?.b!!,
                    "" + fragment.liveData2?.c!! + "的直播间", "ui5_tljy_vivo", "微信好友",
                    "微信好友"
                )
            }
        }
    }
}
