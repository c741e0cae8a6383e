/*
 * Screens each incoming one-to-one IM message and forwards the ones that pass to the
 * IMMsgDataHelper given with the call, posting EventBus events for task, red packet countdown and
 * modified-message cases. onRecvNewMessage runs its checks in a fixed order: task and typing
 * custom elements, then the sender check, then a substring block list, then the red packet
 * countdown, and only then the read mark and data helper updates. Revocations and read receipts go
 * straight to the data helper. init and removeReceiveListener manage a soft reference to a data
 * helper and the SDK listener registration.
 */
package zyxd.fish.imnewlib.data;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.LiveRoomMsg;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.c2cmsgData2;
import com.callenia.baselibrary.event.IMessageEvent;
import com.callenia.baselibrary.event.RedpackretEve;
import com.callenia.baselibrary.event.TaskC2CEve;
import com.callenia.baselibrary.eventbus.EventReceiveMsgEvent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.callback.IMNReceiverMsgResult;
import zyxd.fish.imnewlib.init.IMNInitSdk;
import zyxd.fish.imnewlib.util.IMNMsgParser;

public class IMNewMsgHelper {

    private static final String TAG = "IMNewMsgHelper_";
    /**
     * Held only softly, so the garbage collector may clear it under memory pressure.
     */
    private SoftReference<IMMsgDataHelper> dataHelperRef;
    private EventReceiveMsgEvent receiveMsgEvent;
    private IMNReceiverMsgResult receiverMsgListener;

    /**
     * Matched as substrings of the parsed content, so a message is dropped if its content contains
     * one of these words anywhere.
     */
    private final String[] filterMsgList = { "gbsxt","dksxt","gameGifType","InsufficientBalance","answerHeart" };


  /**
   * Clears the referent before dropping the reference, so get() on this SoftReference returns null
   * for anyone still holding it.
   */
  private void clearDataHelper() {
        if (dataHelperRef != null) {
            dataHelperRef.clear();
            dataHelperRef = null;
        }
    }

    /**
     * 接收到一条新消息
     * @param v2TIMMessage 消息
     * @param converId 单聊或者群聊的userId或者groupId
     * @param dataHelper 聊天界面的数据处理类
     */
    public void onRecvNewMessage(V2TIMMessage v2TIMMessage, String converId, IMMsgDataHelper dataHelper) {

        String getContent = IMNMsgParser.getContent(v2TIMMessage);

        if (TextUtils.equals("answerHeart",getContent)){
            getContent = IMNMsgParser.getContent(v2TIMMessage);
        }
        LogUtil.d(TAG, "新消息接收内容 onRecvNewMessage,内容:" + getContent);
        LogUtil.d(TAG, "新消息接收内容 onRecvNewMessage,内容:" + v2TIMMessage.getCloudCustomData());
        String receiver = v2TIMMessage.getUserID();
        String formatStrLog = "新消息接收内容 onRecvNewMessage,解析:%s_%s_%s_%s_cloud：%s";
        String strLog = String.format(formatStrLog, receiver, Constants.chatPageUserId, converId, getContent, v2TIMMessage.getCloudCustomData());
        LogUtil.d(TAG, strLog);

        // 判断消息类型
        if (v2TIMMessage.getCustomElem() != null && v2TIMMessage.getCustomElem().getData() != null) {
            // The custom element bytes are decoded with the platform default charset; task and
            // typing status messages stop here and never reach the data helper.
            String customEleStr = new String(v2TIMMessage.getCustomElem().getData());
            if (customEleStr.contains("TASK_C2C")) {
                Gson json = new Gson();
                // The task body is serialized back to JSON and parsed again as c2cmsgData2; the
                // event is posted only when its male id equals the open chat page's user id.
                LiveRoomMsg LiveRoomMsg = json.fromJson(customEleStr, LiveRoomMsg.class);
                c2cmsgData2 c2cmsgData = json.fromJson(json.toJson(LiveRoomMsg.getBody()), c2cmsgData2.class);
                if ((Constants.chatPageUserId).equals(c2cmsgData.getMaleId())) {
                    EventBus.getDefault().post(new TaskC2CEve(c2cmsgData));
                }
                return;
            } else if (customEleStr.contains("user_typing_status")) {
                return;
            }
        }

        // Continues only when the message's user id equals converId or AppUtils.getUserIdStr();
        // for example, a message from a third user is dropped while converId names someone else.
        if (!TextUtils.equals(converId,receiver) && !TextUtils.equals(receiver, AppUtils.getUserIdStr())) {//判断接收人必须是自己，而发送人是对方或者自己
            return;
        }

        //屏蔽指定类型的消息
        if (!TextUtils.isEmpty(getContent)) {
            for (String filterMsg : filterMsgList) {
                if (getContent.contains(filterMsg)) {
                    return;
                }
            }
        }

        // The red packet countdown is read only from messages whose user id is the open chat
        // page's peer, and is posted only when it is above zero.
        if (v2TIMMessage.getCloudCustomData() != null && v2TIMMessage.getUserID().equals(Constants.chatPageUserId)) {
            Gson json = new Gson();
            MsgCustomInfoBean customInfoBean = json.fromJson(v2TIMMessage.getCloudCustomData(), MsgCustomInfoBean.class);
            if (customInfoBean != null && customInfoBean.getReceiverRedPacketCountdown() > 0) {
                EventBus.getDefault().post(new RedpackretEve(customInfoBean.getReceiverRedPacketCountdown()));
            }
        }

        LogUtil.d(TAG, "新消息接收内容 onRecvNewMessage,内容:" + getContent);
        LogUtil.d(TAG, "新消息接收内容 onRecvNewMessage,内容:" + v2TIMMessage.getCloudCustomData());
        // With no data helper, the message is still parsed and may post events, but there is no
        // read mark, list update or page info change.
        if (dataHelper != null) {
            // Only element type 1 messages from the other side mark the conversation with that
            // user as read; the result is only logged.
            if (v2TIMMessage.getElemType() == 1 && !v2TIMMessage.isSelf()) {// 标识旧消息已读
                V2TIMManager.getMessageManager().markC2CMessageAsRead(v2TIMMessage.getUserID(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "markC2CMessageAsRead" + v2TIMMessage.getUserID() + "成功");
                    }
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.d(TAG, "markC2CMessageAsRead" + v2TIMMessage.getUserID() + "失败");
                    }
                });
            }

            // The message goes to the list first, then to the red packet task check, and last to
            // the gift or guard handling below.
            dataHelper.receiveNewMsg(v2TIMMessage, false);

            dataHelper.receiveRedPkgTask(v2TIMMessage);

            // 礼物的处理
            if (getContent.contains("chatGift") || getContent.contains("videoGift") || getContent.contains("GIFT")) {
                AppUtils.updateChatPageInfo(6);
                dataHelper.checkGift(v2TIMMessage);
            }
            else if (getContent.contains("chatguard")) {
                // Guard messages update the page info only for action 22 or 23, matched as the
                // literal JSON text with no space after the colon.
                if (getContent.contains("\"action\":22") || getContent.contains("\"action\":23")) {
                    AppUtils.updateChatPageInfo(7);
                }
            }
        }
    }

    /**
     * 收到消息撤回回调
     * @param msgId 消息id
     * @param dataHelper 聊天界面的数据处理类
     */
    public void onRecvMessageRevoked(String msgId,IMMsgDataHelper dataHelper) {
        LogUtil.logLogic(TAG, "撤回消息："+msgId);
        if (dataHelper != null) {
            dataHelper.receiveRevokeMsg(msgId);
        }
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList, IMMsgDataHelper s_dataHelper) {
        // Only the last index acts, so any non-empty receipt list triggers exactly one
        // notifyDataChange(false, 1), and an empty list triggers none; the receipts' contents are
        // never read.
        for(int i = 0 ; i < receiptList.size(); i++) {

            if(i == receiptList.size()-1){
                if (s_dataHelper != null) {
                    s_dataHelper.notifyDataChange(false,1);
                }
            }
        }
    }


    /**
     * 消息内容修改回调
     */
    public void onRecvMessageModified(V2TIMMessage msg) {
        LogUtil.d(TAG, "当前的话匣子数据的消息Id 更新：" + msg.getMsgID());
        LogUtil.d(TAG, "当前的话匣子数据的消息Id 更新：" + msg.getCloudCustomData());
        String msgContent = IMNMsgParser.getContent(msg);

        // Only modified messages whose content contains ChatDiceQ or HotHeartQ are posted as
        // IMessageEvent; any exception while posting is printed and swallowed.
        if (!TextUtils.isEmpty(msgContent)) {
            if (msgContent.contains("ChatDiceQ") || msgContent.contains("HotHeartQ")) {
                try {
                    IMessageEvent iMessageEvent = new IMessageEvent();
                    iMessageEvent.setMessage(msg);
                    EventBus.getDefault().post(iMessageEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 单聊/群聊的消息接收
     * @param dataHelper im消息数据
     */
    public void init(IMMsgDataHelper dataHelper,String userId) {
        // Removes the previous listener registration and drops the old helper before storing the
        // new one.
        removeReceiveListener();
        clearDataHelper();
        dataHelperRef = new SoftReference<>(dataHelper);
    }

    /**
     * 移除收/发消息的监听器
     */
    public void removeReceiveListener() {
        // An exception from any step skips the steps after it and is only printed.
        try {
            LogUtil.d(TAG, "移除监听");

            IMNInitSdk.getReceiveNewMsgHelper().removeAdvancedMsgListener(receiverMsgListener);
            clearDataHelper();

            receiverMsgListener = null;
            IMNInitSdk.releaseReceiverListener();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
