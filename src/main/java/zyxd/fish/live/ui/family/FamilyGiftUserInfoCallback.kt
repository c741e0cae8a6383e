/*
 * Opens the family gift dialog once the other user's profile card arrives, passing the card's
 * fields with the gift list, type and id captured at construction.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.FamilyGiftInfo
import com.callenia.baselibrary.bean.FamilyUserDataInfoRepo
import zyxd.fish.live.callback.CallBackAny

class FamilyGiftUserInfoCallback(
    private val chatActivity: FamilyChatActivity,
    private val giftList: FamilyGiftInfo,
    private val giftType: Int,
    private val giftId: Int,
) : CallBackAny {

    //对方资料卡返回后显示礼物弹窗
    override fun onBack(code: Int, message: String?, payload: Any?) {
        // A payload that is null or not a FamilyUserDataInfoRepo ends here and shows nothing; code
        // and message are ignored.
        val repo = payload as? FamilyUserDataInfoRepo ?: return
        chatActivity.familyGiftAgent?.show(chatActivity, giftList, repo.a, repo.b, repo.c,
            chatActivity.mFamilyChatPresenter, chatActivity.groupId, repo, giftType, giftId)
    }
}
