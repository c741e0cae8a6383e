/*
 * Sends a recorded voice file as a chat message. sendVoice makes a request through
 * IMSendMsgHelper.sendMessage, and its callback calls sendMessage on code 0 or 8. sendMessage
 * reads the file's duration asynchronously, rejects anything under one second and builds a sound
 * message. When a LiveAct came back, it attaches the same JSON cloud custom data the text helper
 * builds, minus the relation and violation fields. Unlike the text flow, no provisional message is
 * shown first: the sound message joins the list only after the SDK send is started. Results update
 * the list through IMMsgDataHelper and are reported with IMSendMsgHelper.trackVoice.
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
import com.callenia.baselibrary.utils.RecordVoiceMedia;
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

public class IMSendMsgVoiceHelper {
    private final String TAG = "IMSendMsgVoiceHelper_";

    /**
     * The path is only logged here; the duration check happens later, in sendMessage.
     */
    public void sendVoice(String path, String friendUserId, IMMsgDataHelper imDataHelper, RecordVoiceMedia recordVoiceMedia) {
        ShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        LogUtil.d(TAG, "路径：" + path);
        // As in the text flow, 0 forwards data as a LiveAct and 8 sends without custom data. Any
        // other code ends the flow with nothing sent or shown. Every code is passed to
        // showTestToast.
        IMRequestBack requestBack = (data, sendPrivateDesc, sendPrivateCode, joinRoomDesc) -> {
            LogUtil.d(TAG, sendPrivateCode + "_" + sendPrivateDesc);
            AppUtils.showTestToast("发送code:" + sendPrivateCode);
            if (sendPrivateCode == 0) {
                sendMessage(path, friendUserId, (LiveAct) data, imDataHelper, recordVoiceMedia);
            } else if (sendPrivateCode == 8) {
                sendMessage(path, friendUserId, null, imDataHelper, recordVoiceMedia);
            }
        };
        // When the current activity is finished, the request is not made and nothing is sent.
        if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            IMSendMsgHelper baseSendMsgHelper = new IMSendMsgHelper();
            // The request gets an empty content string and 3; the file path stays captured in the
            // callback above.
            baseSendMsgHelper.sendMessage(friendUserId, "", 3, imDataHelper.getChatUserInfo(), requestBack);
        }
    }

    /**
     * Everything below runs inside the duration callback, so the message is built and sent only
     * once the duration is known.
     */
    private void sendMessage(String path, String friendUserId, LiveAct sendPrivateMsg, IMMsgDataHelper imDataHelper, RecordVoiceMedia recordVoiceMedia) {
        AppUtils.getVoiceDuration(path, duration -> {
            int realDuration = duration;
            // 时长大于 60 时按毫秒换算成秒
            if (realDuration > 60) {
                realDuration = realDuration / 1000;
            }

            LogUtil.d(TAG, "语音时长：" + realDuration);

            // A duration of 0 or less shows a toast, records a failed track and returns; no
            // message is created or shown.
            if (realDuration < 1) {
                ToastUtil.showToast("语音消息太短");
                IMSendMsgHelper.trackVoice(friendUserId, false, "语音消息太短");
                return;
            }
            V2TIMMessage messageSound = V2TIMManager.getMessageManager().createSoundMessage(path, realDuration);
            LogUtil.d(TAG, "准备：" + messageSound.getStatus() + "_ID:" + messageSound.getMsgID());
            // Custom data is built only when a LiveAct came back. Compared with the text helper,
            // getB4, getD4, getE4 and violationContent are not set, and getT() does not change
            // what is sent.
            if (sendPrivateMsg != null) {
                MsgCustomInfoBean sendCustomInfoBean = new MsgCustomInfoBean();
                sendCustomInfoBean.setIntimacy(sendPrivateMsg.getE());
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
                // The entries of getA2() go into the shared static replyMsglist. The
                // quoted-message update then runs synchronously inside this callback rather than
                // in a posted task.
                if (sendPrivateMsg.getA2() != null) {
                    LogUtil.print("voice_是否回复方= " + sendPrivateMsg.getA3() + "_内容= " + sendPrivateMsg);
                    if (sendPrivateMsg.getA2().size() > 0) {
                        IMMsgDataHelper.replyMsglist.addAll(sendPrivateMsg.getA2());
                        // Each entry is matched against the parsed uuid of every listed message
                        // that has non-empty cloud custom data. On a match, getB, getC and getD
                        // replace the default content, expire content and expire time. The
                        // rewritten JSON is then passed on through modifyMsg.
                        for (chatReplyMsgData replyMsgData : sendPrivateMsg.getA2()) {
                            List<V2TIMMessage> childV2TIMMessageList = imDataHelper.getDataList();//获取聊天引用的所有消息
                            for (V2TIMMessage childV2TIMMessage : childV2TIMMessageList) {//每一个消息去判断
                                if (childV2TIMMessage.getCloudCustomData() != null) {
                                    String cloudCustomData = childV2TIMMessage.getCloudCustomData();
                                    if (!TextUtils.isEmpty(cloudCustomData)) {
                                        MsgCustomInfoBean msgCustomInfoBean = new Gson().fromJson(cloudCustomData, MsgCustomInfoBean.class);
                                        if (replyMsgData.getA().equals(msgCustomInfoBean.getUuid())) {
                                            msgCustomInfoBean.setDefaultContent(replyMsgData.getB());
                                            msgCustomInfoBean.setExpireContent(replyMsgData.getC());
                                            msgCustomInfoBean.setExpireTime(replyMsgData.getD());
                                            childV2TIMMessage.setCloudCustomData(new Gson().toJson(msgCustomInfoBean));//修改当前消息的cloudCustomData
                                            //更新本地和云端的消息到一致
                                            new IMSendMsgHelper().modifyMsg(childV2TIMMessage);
                                        }
                                    }
                                }
                            }
                        }
                        LogUtil.d(TAG, "是回复消息:" + imDataHelper.getDataList().size());
                    }
                }

                // Only the first element of getA8() fills this sound message's own default
                // content, expire content and expire time.
                if (sendPrivateMsg.getA8() != null) {
                    if (sendPrivateMsg.getA8().size() > 0) {
                        sendCustomInfoBean.setDefaultContent(sendPrivateMsg.getA8().get(0).getB());
                        sendCustomInfoBean.setExpireContent(sendPrivateMsg.getA8().get(0).getC());
                        sendCustomInfoBean.setExpireTime(sendPrivateMsg.getA8().get(0).getD());
                    }
                }

                if (sendPrivateMsg.getA1() != null) {
                    // Each button map keeps only the first list element, keyed by its getE(). The
                    // tips object takes the remaining positional arguments as null, empty strings
                    // and 0, matching the text helper.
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
                    sendCustomInfoBean.setChatTipsMsg(new TipsInfoDataV3(sendPrivateMsg.getA1().getA(), sendPrivateMsg.getA1().getB(), sendPrivateMsg.getA1().getC(), buttonMap, sendPrivateMsg.getA1().getE(), sendPrivateMsg.getA1().getF(), sendPrivateMsg.getA1().getG(), sendPrivateMsg.getA1().getH(), rightButtonMap, sendPrivateMsg.getA1().getJ(), null, "", "", "", null, "", "", "", null, "", 0, "", "", "", "", null));
                }

                // getA10() is handled the same way as getA1() and stored as the unexpired tips.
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
                String messageCustomInfo = new Gson().toJson(sendCustomInfoBean);
                LogUtil.logLogic("自定义的消息体内容：" + messageCustomInfo);
                messageSound.setCloudCustomData(new String(messageCustomInfo));
            }
            // 发送语音消息
            V2TIMManager.getMessageManager().sendMessage(messageSound, friendUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // 刷新快捷消息，因为发过了
                    IMNAppUtil.refreshQuickHelloMessage();
                    AppUtils.showTestToast("发送code成功");
                    // The recording is recycled only on success; on error recordVoiceMedia is left
                    // untouched.
                    if (recordVoiceMedia != null) {
                        recordVoiceMedia.recycle();
                    }
                    LogUtil.d(TAG, " 成功：" + v2TIMMessage.getStatus() + "_ID:" + v2TIMMessage.getMsgID());
                    if (imDataHelper != null) {
                        // The returned message updates the list with 10 and is passed to
                        // receiveRedPkgTask. The error path below marks the locally held
                        // messageSound with 11, because that callback gives no message.
                        imDataHelper.updateMessage(v2TIMMessage, 10);
                        imDataHelper.receiveRedPkgTask(v2TIMMessage);
                    }
                    IMSendMsgHelper.trackVoice(friendUserId, true, "");
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.showToast(desc);
                    LogUtil.d(TAG, " 失败：" + code + "_" + desc);
                    if (imDataHelper != null) {
                        imDataHelper.updateMessage(messageSound, 11);
                    }
                    IMSendMsgHelper.trackVoice(friendUserId, false, "语音发送失败：" + code + "_" + desc);
                }
            });
            LogUtil.d(TAG, " 准备：" + messageSound.getStatus() + "_ID:" + messageSound.getMsgID());
            // The sound message enters the list only after sendMessage is called, so unlike the
            // text helper there is no provisional entry to remove.
            if (imDataHelper != null) {
                imDataHelper.receiveNewMsg(messageSound, true);
            }
        });
    }
}
