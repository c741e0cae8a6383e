/*
 * Lists the callbacks the chat screen exposes for showing results: peer info, quick hello and
 * quick messages, dialogs, red packet and diamond tasks, gifts, video show, guard and operation
 * slots.
 */
package zyxd.fish.imnewlib.chatpage

import com.callenia.baselibrary.bean.IncomeDiamondTaskInfo
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.RedPkgTaskInfo
import com.callenia.baselibrary.bean.VideoShowRespond
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.utils.QuickHelloHelper
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * 聊天页的界面，由 IMNChatActivity 实现，ChatPagePresenter 调用
 */
interface ChatPageView {
    fun updateInputHintBoy(hint: String)
    /**
     * Two init-success callbacks and one update callback all take the same impageinfo, so the
     * implementer chooses which views each one refreshes.
     */
    fun initUerInfoSuccess(userInfo: impageinfo)
    fun initUerInfoSuccess2(userInfo: impageinfo)
    fun updateUerInfoSuccess(userInfo: impageinfo)
    fun loadQuickHelloGirl(helloInfo: MyHelloContentCfg, quickHelloGirlHelper: QuickHelloHelper, hasQuickHello: Boolean, showEnterBtn: Boolean, uploadState: Boolean, isCondition: Boolean)
    fun hideQuickHelloGirl()
    fun showQuickDialog(eventType: Int)
    fun loadGiftIconGuide(userInfo: impageinfo)
    fun loadSendPictureIcon(userInfo: impageinfo)
    fun showPicturesIntimacyDialog()
    fun showPicturesWarningDialog()
    /**
     * taskInfo is nullable here, as are the video show info, the quick hello guide's user info and
     * the next unread conversation, so implementations must handle null for each.
     */
    fun loadRedPkgTask(taskInfo: RedPkgTaskInfo?)
    fun showGiftDialog()
    fun initRewardTask(isActiveCenter: Boolean)
    fun showQuickHelloGuide(userInfo: impageinfo?)
    fun refreshQuickHelloQuickMsgEnterView(showQuickHello: Boolean, showQuickMsg: Boolean)
    fun loadQuickMessage(userInfo: impageinfo)
    fun loadOperationLeftBottomUp(infoList: MutableList<banner>?)
    fun loadOperationLeftBottomDown(infoList: MutableList<banner>?)
    fun updateMoveOperationPosition()
    fun loadVideoShow(info: VideoShowRespond?)
    fun loadGuard(info: impageinfo)
    fun loadNextUnReadUser(conversation: V2TIMConversation?)
    fun loadOperationBanner(dataList: MutableList<banner>)
    /**
     * The full and shrunk diamond task views take the same IncomeDiamondTaskInfo.
     */
    fun loadDiamondTask(incomeTaskInfo: IncomeDiamondTaskInfo)
    fun loadDiamondTaskShrink(incomeTaskInfo: IncomeDiamondTaskInfo)
}
