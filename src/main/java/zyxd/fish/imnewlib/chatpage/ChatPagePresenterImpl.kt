/*
 * Declares the chat page's business operations: loading and updating the peer's info, quick hello,
 * pricing, picture sending, red packet and diamond tasks, gifts and several operation slots.
 */
package zyxd.fish.imnewlib.chatpage

import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.RequestDataBack
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.imnewlib.data.IMMsgDataHelper

/**
 * 聊天页的业务处理，由 ChatPagePresenter 实现
 */
interface ChatPagePresenterImpl {
    fun initRewardTaskRequest(activity: IMNChatActivity?, isActiveCenter: Boolean)
    fun initUserInfo(chatUserId: String, dataHelper: IMMsgDataHelper)
    /**
     * The message list passed here may be null.
     */
    fun checkAngelState(messageList: List<V2TIMMessage>?)
    fun updateUserInfo(chatUserId: String)
    fun loadQuickHelleGirl(userInfo: impageinfo)
    fun hideQuickHelleGirl(flag: Int)
    /**
     * priceSetting and priceReport take the same EventPriceSetting type.
     */
    fun priceSetting(event: EventPriceSetting)
    fun priceReport(event: EventPriceSetting)
    fun clickSendPictureIcon(activity: IMNChatActivity, userInfo: impageinfo, dataHelper: IMMsgDataHelper, isInit: Boolean)
    fun requestRedPkgTask()
    fun reportRedPkgTask()
    fun updateInputHintBoy()
    fun requestGiftInfo(resultBack: RequestDataBack)
    fun checkQuickHelloState()
    /**
     * The operation slots come in init and receive pairs. Left-bottom data arrives as an
     * EventBannerInfo, the next unread user as a possibly null V2TIMConversation, and the banner
     * as a possibly null list.
     */
    fun initOperationLeftBottom(entranceIconHelper: EntranceIconHelper?)
    fun receiveOperationLeftBottomData(event: EventBannerInfo)
    fun initVideoShow()
    fun initOperationNetUser()
    fun receiveOperationNetUserData(conversation: V2TIMConversation?)
    fun initOperationQuickGift()
    fun initOperationBanner()
    fun receiveOperationBannerData(dataList: MutableList<banner>?)
    fun requestIncomeDiamondTaskInfo(info: impageinfo)
    fun reportInviteVerify(type: Int)
}
