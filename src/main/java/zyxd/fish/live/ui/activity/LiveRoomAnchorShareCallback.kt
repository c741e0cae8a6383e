/*
 * Handles the share target picked for the current user's live room. Code 1 shares liveData3's link
 * to WeChat Moments, code 2 shares it to a WeChat friend, and any other code does nothing. Each
 * share is followed by a tracking event carrying the user ID and nick, a "Live_"-prefixed user ID
 * and liveData3.g.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.track.ShenCeTrackHelper
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.ShareUtils

internal class LiveRoomAnchorShareCallback(val fragment: LiveRoomFragment) : CallbackInt {

    override fun onCallback(code: Int) {
        when (code) {
            // The first argument of shareToWxUrl2 is 1 here and 0 in the friend branch. Each !!
            // throws if the activity or any of liveData3's fields d through g is null.
            1 -> {
                //分享到微信朋友圈
                ShareUtils().shareToWxUrl2(
                    1, fragment.activity!!, fragment.liveData3?.d!!, fragment.liveData3?.e!!,
                    fragment.liveData3?.f!!, fragment.liveData3!!.g!!
                )
                //埋神策
                ShenCeTrackHelper.share(
                    "" + CacheData.mUserId, CacheData.mNick, "Live_" + CacheData.mUserId, fragment.liveData3?.g!!,
                    "ui5_tljy_vivo", "微信朋友圈", "微信朋友圈"
                )
            }
            2 -> {
                //分享到微信好友
                ShareUtils().shareToWxUrl2(
                    0, fragment.activity!!, fragment.liveData3?.d!!, fragment.liveData3?.e!!,
                    fragment.liveData3?.f!!, fragment.liveData3?.g!!
                )
                //埋神策
                ShenCeTrackHelper.share(
                    "" + CacheData.mUserId, CacheData.mNick, "Live_" + CacheData.mUserId, fragment.liveData3?.g!!,
                    "ui5_tljy_vivo", "微信好友", "微信好友"
                )
            }
        }
    }
}
