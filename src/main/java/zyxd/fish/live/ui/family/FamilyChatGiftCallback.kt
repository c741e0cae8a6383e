/*
 * Handles the gift list response in the family chat. It acts only on code 0 with a payload, which
 * it casts to FamilyGiftInfo. For giftType 1 it first requests the recipient's user data through
 * the chat presenter and hands the gifts to FamilyGiftUserInfoCallback. For any other type it
 * opens the gift dialog at once through familyGiftAgent, using the stored user id, name and
 * avatar. Other codes or a null payload are ignored.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.FamilyGiftInfo
import com.callenia.baselibrary.bean.FamilyUserDataInfoReq
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData

class FamilyChatGiftCallback(
    private val giftType: Int,
    private val chatActivity: FamilyChatActivity,
    private val userId: Long,
    private val giftId: Int,
    private val name: String,
    private val avatar: String,
) : CallBackAny {

    //族聊天礼物
    override fun onBack(code: Int, message: String?, payload: Any?) {
        chatActivity.run {
            //返回礼物信息
            if (code == 0 && payload != null) {
                //礼物列表
                val giftList = payload as FamilyGiftInfo
                LogUtil.print("giftList:$giftList")
                if (giftType == 1) {
                    //请求对方的用户信息
                    val req = FamilyUserDataInfoReq(CacheData.mUserId, groupId, this@FamilyChatGiftCallback.userId)
                    mFamilyChatPresenter.getFamilyUserDataInfo(req, FamilyGiftUserInfoCallback(chatActivity, giftList, giftType, giftId))
                } else {
                    // When familyGiftAgent is null, no dialog is shown.
                    familyGiftAgent?.run {
                        //显示礼物弹窗
                        show(chatActivity, giftList, this@FamilyChatGiftCallback.userId, name, avatar, mFamilyChatPresenter, groupId, null, giftType, giftId)
                    }
                }
            }
        }
    }
}
