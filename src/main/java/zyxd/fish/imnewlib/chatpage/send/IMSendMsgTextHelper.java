/*
 * Sends a chat text message in two stages. sendText adds a provisional local message to the list
 * at once. It then makes a request through IMSendMsgHelper.sendMessage, whose callback calls
 * startSend on code 0 or 8. startSend builds a new text message and, when a LiveAct came back,
 * attaches JSON cloud custom data built from it. It sends that message through the Tencent IM
 * message manager and swaps it into the list in place of the provisional one. Each send result
 * updates the displayed status through IMMsgDataHelper and is reported with
 * IMSendMsgHelper.trackText.
 */
package zyxd.fish.imnewlib.chatpage.send;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.JumpInfo;
import com.callenia.baselibrary.bean.JumpInfo2;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.TipsInfoDataV3;
import com.callenia.baselibrary.bean.chatReplyMsgData;
import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.HashMap;
import java.util.List;

import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;

public class IMSendMsgTextHelper {
    private static final String TAG = "IMSendMsgTextHelper_";

    private int flag;

    /**
     * When content is null or empty, the method shows a toast, records a failed track and returns
     * before any message object is created.
     */
    public void sendText(String content, String friendUserId, IMMsgDataHelper imDataHelper) {
        ShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("发送内容不能为空");
            IMSendMsgHelper.trackText(friendUserId, false, "发送内容为空");
            return;
        }

        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(content);

        //本地消息立即展示
        if (imDataHelper != null) {
            // The provisional message gets empty local custom data and is shown right away. When
            // imDataHelper is null, nothing is shown and nothing is sent, because the request
            // below is also made only inside an imDataHelper check.
            msg.setLocalCustomData("");
            imDataHelper.receiveNewMsg(msg, true);
        }
        // 发送信息
        LogUtil.print("消息发送信息 1");


        // Only codes 0 and 8 continue. Code 0 casts data to LiveAct so its fields decorate the
        // message, and code 8 sends with no custom data. Any other code sends nothing and leaves
        // the provisional message in the list.
        IMRequestBack requestBack = (data, sendPrivateDesc, sendPrivateCode, joinRoomDesc) -> {
            LogUtil.d(TAG, sendPrivateCode + "_" + sendPrivateDesc + "_data:" + data);
            if (sendPrivateCode == 0) {
                startSend(msg, content, friendUserId, (LiveAct) data, imDataHelper);
            } else if (sendPrivateCode == 8) {
                startSend(msg, content, friendUserId, null, imDataHelper);
            }
        };
        // If the current activity is finished, the request is skipped, but the provisional message
        // was already added above and stays in the list.
        if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            LogUtil.print("消息发送信息 a");
            if (imDataHelper != null) {
                LogUtil.print("消息发送信息 b");
                IMSendMsgHelper baseSendMsgHelper = new IMSendMsgHelper();
                // The helper is handed the provisional message before the request is made; the
                // request passes 1 where the voice helper passes 3.
                baseSendMsgHelper.setLocalMsg(msg);
                baseSendMsgHelper.sendMessage(friendUserId, content, 1, imDataHelper.getChatUserInfo(), requestBack);
            }
        }

    }

    /**
     * Runs from the request callback and receives the provisional msg. It does not send msg
     * itself: it creates a second message with the final text, and at the end removes msg from the
     * list.
     */
    public void startSend(V2TIMMessage msg, String content, String friendUserId, LiveAct sendPrivateMsg, IMMsgDataHelper imDataHelper) {
        LogUtil.print("消息发送信息 3");
        String sendContent = content;
        // When getT() is true, the text sent is getU() instead of what the user typed. The typed
        // text is then stored below as violationContent, so it still travels in the custom data.
        if (sendPrivateMsg != null) {
            if (sendPrivateMsg.getT()) {
                sendContent = sendPrivateMsg.getU();
            }
        }
        // 更新实际消息体
        V2TIMMessage replyV2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(sendContent);
        // Custom data is attached only when a LiveAct came back. On code 8 the message goes out
        // with no cloud custom data at all.
        if (sendPrivateMsg != null) {
            MsgCustomInfoBean sendCustomInfoBean = new MsgCustomInfoBean();
            LogUtil.print(TAG, "当前新的消息亲密度值 startSend：" + sendPrivateMsg.getE());
            sendCustomInfoBean.setIntimacy(sendPrivateMsg.getE());
            sendCustomInfoBean.setShowRelationUI(sendPrivateMsg.getB4());
            sendCustomInfoBean.setRelationDesc(sendPrivateMsg.getD4());
            sendCustomInfoBean.setRelationProgress(sendPrivateMsg.getE4());

            sendCustomInfoBean.setIncome(sendPrivateMsg.getN());
            sendCustomInfoBean.setIncomeUserId(sendPrivateMsg.getM());
            sendCustomInfoBean.setUuid(sendPrivateMsg.getUuid());
            sendCustomInfoBean.setReceiverRedPacketCountdown(sendPrivateMsg.getA5());
            sendCustomInfoBean.setReceiverShortPrefix(sendPrivateMsg.getA4());
            sendCustomInfoBean.setIconType(sendPrivateMsg.getA6());
            //回复消息主字段
            sendCustomInfoBean.setSenderContent(sendPrivateMsg.getD1());
            sendCustomInfoBean.setSenderType(sendPrivateMsg.getC1());
            sendCustomInfoBean.setSenderUrl(sendPrivateMsg.getE1());
            // The entries of getA2() are appended to the shared static
            // IMMsgDataHelper.replyMsglist before the message list is scanned.
            if (sendPrivateMsg.getA2() != null) {
                if (sendPrivateMsg.getA2().size() > 0) {
                    IMMsgDataHelper.replyMsglist.addAll(sendPrivateMsg.getA2());
                    // The scan runs in a task posted to ZyBaseAgent.HANDLER, so it happens after
                    // startSend returns and after the swap at the end of this method. The voice
                    // helper does the same work inline.
                    ZyBaseAgent.HANDLER.post(() -> {
                        // For every entry, each listed message with non-empty cloud custom data is
                        // parsed with Gson. Parsing repeats per entry, so 3 entries over 50
                        // messages means 150 parses. When the entry's getA() equals the parsed
                        // uuid, getB, getC and getD overwrite the default content, expire content
                        // and expire time. The JSON is then written back and modifyMsg is called
                        // on that message.
                        for (chatReplyMsgData replyMsgData : sendPrivateMsg.getA2()) {

                            List<V2TIMMessage> childV2TIMMessageList = imDataHelper.getDataList();//获取聊天引用的所有消息
                            for (V2TIMMessage childV2TIMMessag : childV2TIMMessageList) {//每一个消息去判断
                                if (childV2TIMMessag.getCloudCustomData() != null) {
                                    String cloudCustomData = childV2TIMMessag.getCloudCustomData();
                                    if (!TextUtils.isEmpty(cloudCustomData)) {
                                        MsgCustomInfoBean msgCustomInfoBean = new Gson().fromJson(cloudCustomData, MsgCustomInfoBean.class);
                                        if (replyMsgData.getA().equals(msgCustomInfoBean.getUuid())) {
                                            msgCustomInfoBean.setDefaultContent(replyMsgData.getB());
                                            msgCustomInfoBean.setExpireContent(replyMsgData.getC());
                                            msgCustomInfoBean.setExpireTime(replyMsgData.getD());
                                            childV2TIMMessag.setCloudCustomData(new Gson().toJson(msgCustomInfoBean));//修改当前消息的cloudCustomData
                                            //更新本地和云端的消息到一致
                                            new IMSendMsgHelper().modifyMsg(childV2TIMMessag);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            // Only the first element of getA8() is used, and it fills this new message's own
            // default content, expire content and expire time.
            if (sendPrivateMsg.getA8() != null) {
                if (sendPrivateMsg.getA8().size() > 0) {
                    sendCustomInfoBean.setDefaultContent(sendPrivateMsg.getA8().get(0).getB());
                    sendCustomInfoBean.setExpireContent(sendPrivateMsg.getA8().get(0).getC());
                    sendCustomInfoBean.setExpireTime(sendPrivateMsg.getA8().get(0).getD());
                }
            }

            if (sendPrivateMsg.getA1() != null) {
                // Each button map holds at most one entry: the first list element, keyed by its
                // getE() value. Its first four getters fill the JumpInfo, and 0 and an empty
                // string fill the last two arguments.
                HashMap<String, JumpInfo> buttonMap = new HashMap<>();
                if (sendPrivateMsg.getA1().getD() != null) {
                    if (sendPrivateMsg.getA1().getD().size() > 0) {
                        buttonMap.put(sendPrivateMsg.getA1().getD().get(0).getE(), new JumpInfo(sendPrivateMsg.getA1().getD().get(0).getA(), sendPrivateMsg.getA1().getD().get(0).getB(), sendPrivateMsg.getA1().getD().get(0).getC(), sendPrivateMsg.getA1().getD().get(0).getD(), 0, ""));
                    }
                }
                HashMap<String, JumpInfo> rightButtonMap = new HashMap<>();
                if (sendPrivateMsg.getA1().getI() != null) {
                    if (sendPrivateMsg.getA1().getI().size() > 0) {
                        rightButtonMap.put(sendPrivateMsg.getA1().getI().get(0).getE(), new JumpInfo(sendPrivateMsg.getA1().getI().get(0).getA(), sendPrivateMsg.getA1().getI().get(0).getB(), sendPrivateMsg.getA1().getI().get(0).getC(), sendPrivateMsg.getA1().getI().get(0).getD(), 0, ""));
                    }
                }
                // After the ten values taken from getA1(), the remaining TipsInfoDataV3
                // constructor arguments are filled positionally with null, empty strings and 0.
                sendCustomInfoBean.setChatTipsMsg(new TipsInfoDataV3(sendPrivateMsg.getA1().getA(), sendPrivateMsg.getA1().getB(), sendPrivateMsg.getA1().getC(), buttonMap, sendPrivateMsg.getA1().getE(), sendPrivateMsg.getA1().getF(), sendPrivateMsg.getA1().getG(), sendPrivateMsg.getA1().getH(), rightButtonMap, sendPrivateMsg.getA1().getJ(), null, "", "", "", null, "", "", "", null, "", 0, "", "", "", "", null));

            }

            // Same construction as for getA1(), applied to getA10() and stored as the unexpired
            // tips.
            if (sendPrivateMsg.getA10() != null) {
                HashMap<String, JumpInfo> buttonMapUnexpired = new HashMap<>();
                if (sendPrivateMsg.getA10().getD() != null) {
                    if (sendPrivateMsg.getA10().getD().size() > 0) {
                        buttonMapUnexpired.put(sendPrivateMsg.getA10().getD().get(0).getE(), new JumpInfo(sendPrivateMsg.getA10().getD().get(0).getA(), sendPrivateMsg.getA10().getD().get(0).getB(), sendPrivateMsg.getA10().getD().get(0).getC(), sendPrivateMsg.getA10().getD().get(0).getD(), 0, ""));
                    }
                }
                HashMap<String, JumpInfo> rightButtonMapUnexpired = new HashMap<>();
                if (sendPrivateMsg.getA10().getI() != null) {
                    if (sendPrivateMsg.getA10().getI().size() > 0) {
                        rightButtonMapUnexpired.put(sendPrivateMsg.getA10().getI().get(0).getE(), new JumpInfo(sendPrivateMsg.getA10().getI().get(0).getA(), sendPrivateMsg.getA10().getI().get(0).getB(), sendPrivateMsg.getA10().getI().get(0).getC(), sendPrivateMsg.getA10().getI().get(0).getD(), 0, ""));
                    }
                }
                sendCustomInfoBean.setChatTipsMsgUnexpired(new TipsInfoDataV3(sendPrivateMsg.getA10().getA(), sendPrivateMsg.getA10().getB(), sendPrivateMsg.getA10().getC(), buttonMapUnexpired, sendPrivateMsg.getA10().getE(), sendPrivateMsg.getA10().getF(), sendPrivateMsg.getA10().getG(), sendPrivateMsg.getA10().getH(), rightButtonMapUnexpired, sendPrivateMsg.getA10().getJ(), null, "", "", "", null, "", "", "", null, "", 0, "", "", "", "", null));
            }
            if (sendPrivateMsg.getT()) {
                sendCustomInfoBean.setViolationContent(content);
            }
            // The whole bean is serialised to JSON and set as the cloud custom data of the message
            // being sent, not of the provisional one.
            String messageCustomInfo = new Gson().toJson(sendCustomInfoBean);
            LogUtil.d(TAG, "自定义的消息体内容：" + messageCustomInfo);

            replyV2TIMMessage.setCloudCustomData(new String(messageCustomInfo));
        }

        LogUtil.d(TAG, "发送的消息的状态 准备：" + replyV2TIMMessage.getStatus() + "_ID:" + replyV2TIMMessage.getMsgID());
        // 发送回复消息
        V2TIMManager.getMessageManager().sendMessage(replyV2TIMMessage, friendUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            // refreshQuickHelloMessage runs on every success, even when imDataHelper is null. The
            // message returned by the SDK is passed to updateMessage with 8 and then to
            // receiveRedPkgTask.
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtil.d(TAG, "成功：" + v2TIMMessage.getStatus() + "_ID:" + v2TIMMessage.getMsgID());
                // 刷新快捷消息，因为发过了
                IMNAppUtil.refreshQuickHelloMessage();
                if (imDataHelper != null) {
                    // 更新实际展示
                    imDataHelper.updateMessage(v2TIMMessage, 8);
                    imDataHelper.receiveRedPkgTask(v2TIMMessage);
                }

                IMSendMsgHelper.trackText(friendUserId, true, "");
            }

            // The error callback gives no message object, so the locally held replyV2TIMMessage is
            // marked with 9. The SDK's desc text is shown to the user as a toast.
            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, " 失败：" + code + "_" + desc);
                ToastUtil.showToast(desc);
                if (imDataHelper != null) {
                    // 更新消息展示状态
                    imDataHelper.updateMessage(replyV2TIMMessage, 9);
                }
                IMSendMsgHelper.trackText(friendUserId, false, "发送消息失败：" + code + "_" + desc);
            }
        });
        LogUtil.d(TAG, " 开始：" + replyV2TIMMessage.getStatus() + "_ID:" + replyV2TIMMessage.getMsgID());
        // 刷新列表
        if (imDataHelper != null) {
            // This swap runs right after sendMessage is called, not after it completes. The real
            // message is therefore already in the list when the callbacks above update its status.
            imDataHelper.removeMessageLocal(msg);
            imDataHelper.receiveNewMsg(replyV2TIMMessage, true);
        }
    }

    /**
     * Stores msg in flag, records the tracking event, and delegates to the three-argument
     * sendText.
     */
    public void sendText(String content, String friendUserId, IMMsgDataHelper imDataHelper, int msg) {
        flag = msg;
        ShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        sendText(content,friendUserId,imDataHelper);
    }
}
