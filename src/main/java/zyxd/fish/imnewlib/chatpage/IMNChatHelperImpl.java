/*
 * Declares the handlers for each region of the chat page. Most take the IMNChatActivity, and many
 * also take the peer's impageinfo. initData is the one method that receives the message data
 * helper, the history and user info callbacks, and the presenter.
 */
package zyxd.fish.imnewlib.chatpage;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.impageinfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.fish.imnewlib.callback.IMHistoryResultCallback;
import zyxd.fish.imnewlib.callback.IMUserInfoCallback;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;

/**
 * 聊天页各区域的处理，由 IMNChatHelper 实现
 */
public interface IMNChatHelperImpl {

    /**
     * Like updateMsgAllRead, initBusiness and loadVideoCover, this takes no arguments, so each of
     * these acts without being handed a page or a user.
     */
    void release();
    void initData(IMNChatActivity activity, IMMsgDataHelper msgDataHelper, IMHistoryResultCallback resultCallback, IMUserInfoCallback infoCallback, ChatPagePresenter presenter);
    void back(IMNChatActivity activity);
    void topUserIcon(IMNChatActivity activity, impageinfo info);
    void onlineSate(IMNChatActivity activity, impageinfo info);
    void intimacy(IMNChatActivity activity, impageinfo info, long r);
    void remindRisk(IMNChatActivity activity, impageinfo info);
    void clickVideo(IMNChatActivity activity, impageinfo info);
    void clickSendGiftMsg(IMNChatActivity activity, impageinfo info);
    void questionAnswerMsg(IMNChatActivity activity, impageinfo info);
    void intimacyRaiseTips(IMNChatActivity activity, impageinfo info);
    void callVideoFreeTips(IMNChatActivity activity, impageinfo info);
    void clickInputText(IMNChatActivity context, impageinfo userInfo);
    /**
     * Receives the GIF RecyclerView together with the current input text.
     */
    void checkCuteEmoJi(IMNChatActivity context, RecyclerView gifRecycleView, String inputText);
    void clickSendMsg(IMNChatActivity activity);
    void clickSendImageMsg(IMNChatActivity activity);
    void clickEmoJiIcon(IMNChatActivity activity);
    void clickVoiceIcon(IMNChatActivity activity);
    void initSoftKeyBoard(IMNChatActivity activity);
    void longClickRecordVoice(IMNChatActivity activity);
    /**
     * Loads messages into the given RecyclerView. curPage and pageSize select the slice, and
     * scrollToBottom chooses whether the list ends scrolled to its end.
     */
    void loadChatContent(IMNChatActivity context, RecyclerView recycleView, List<V2TIMMessage> messageList, int curPage, int pageSize, boolean scrollToBottom);
    void loadChatBg(IMNChatActivity activity, impageinfo info);
    void businessPosition(IMNChatActivity activity, impageinfo info);
    void quickHelloData(IMNChatActivity activity, impageinfo info);
    void quickHelloAdd(IMNChatActivity activity, impageinfo info);
    void moreDialog(IMNChatActivity activity, impageinfo info);
    void clickRandomGift(IMNChatActivity activity, impageinfo info);
    void forbidDialog(IMNChatActivity activity, impageinfo info);
    void scrollScreen(IMNChatActivity activity, impageinfo info, int height);
    void loadUserName(IMNChatActivity activity, impageinfo info);
    void initNextUser(IMNChatActivity activity);
    void updateMsgAllRead();
    void clickTopCentreIntimacyIcon(IMNChatActivity activity, impageinfo info);
    /**
     * The three emoji listener setups take only the activity.
     */
    void emoJiDeleteListener(IMNChatActivity activity);
    void emoJiGiftListener(IMNChatActivity activity);
    void emoJiCommonListener(IMNChatActivity activity);
    void contentScrollListener(IMNChatActivity activity);
    void setGaoSiBg(IMNChatActivity activity);
    void clickBottomMore(IMNChatActivity activity);
    void showReplyRedPacket(IMNChatActivity activity, impageinfo info);
    void userRelation(IMNChatActivity activity, impageinfo info);
    void initBusiness();
    /**
     * The parameter is named c2cMsg but is an impageinfo, like the peer info the other handlers
     * take.
     */
    void hideSVipBg(IMNChatActivity activity, impageinfo c2cMsg);
    void quickHello(IMNChatActivity activity, impageinfo info);
    void loadVideoCover();
    /**
     * Unlike userRelation or guard, this gets no impageinfo and works from the activity alone.
     */
    void callVideoEndUpdateUserInfo(IMNChatActivity activity);
    void giftTagIcon(IMNChatActivity activity, impageinfo info);
    void guard(IMNChatActivity activity, impageinfo info);
}
