/*
 * Sends a recorded voice file as a chat message. sendVoice first requests a server decision
 * through IMSendMsgHelper with empty content. On reply codes 0 or 8, sendMessage measures the file
 * duration, builds a Tencent IM sound message, attaches server-supplied values as cloud custom
 * JSON when present, sends it to targetUserId and passes it to IMMsgDataHelper. Everything after
 * the duration lookup runs inside that lookup's callback, and the recorder is released only after
 * a successful send.
 */
package zyxd.garvirio.imnewlib.chatpage.send;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.LiveAct;
import com.garvirio.baselibrary.callback.IMRequestBack;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.RecordVoiceMedia;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import zyxd.garvirio.imnewlib.bean.MsgCustomInfoBean;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMSendMsgVoiceHelper {
    private final String TAG = "IMSendMsgVoiceHelper_";

    public void sendVoice(final String path, final String targetUserId, final IMMsgDataHelper helper, final RecordVoiceMedia recordVoiceMedia) {
        IMNLog.e(TAG + "\u8def\u5f84\uff1a" + path);

        // Code 0 forwards the action as a LiveAct and code 8 sends without custom data; other
        // codes drop the voice message silently. The test toast shows the raw code.
        IMRequestBack iMRequestBack = (action, msg, code, data) -> {
            IMNLog.e(TAG + code + "_" + msg);
            AppUtils.showTestToast("\u53d1\u9001code:" + code);
            if (code == 0) {
                sendMessage(path, targetUserId, (LiveAct) action, helper, recordVoiceMedia);
            } else if (code == 8) {
                sendMessage(path, targetUserId, null, helper, recordVoiceMedia);
            }
        };

        if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            return;
        }

        IMSendMsgHelper imSendMsgHelper = new IMSendMsgHelper();
        // Empty content is passed because the payload is the file at path; the reply goes to
        // iMRequestBack.
        imSendMsgHelper.sendMessage(targetUserId, "", 3, helper.getChatUserInfo(), iMRequestBack);
    }

    private void sendMessage(final String path, final String targetUserId,
                             final LiveAct action, final IMMsgDataHelper helper,
                             final RecordVoiceMedia recordVoiceMedia) {
        AppUtils.getVoiceDuration(path, duration -> {
            // Values above 60 are divided by 1000 with integer division: 4500 becomes 4, 45 stays
            // 45, and 800 becomes 0 and is then rejected below.
            if (duration > 60) {
                duration = duration / 1000;
            }

            IMNLog.e(TAG + "\u8bed\u97f3\u65f6\u957f\uff1a" + duration);
            // A zero or negative duration stops here, after the server request has already been
            // made.
            if (duration < 1) {
                //时长不足1秒的语音不发送，并提示
                ToastUtil.showToast("\u8bed\u97f3\u6d88\u606f\u592a\u77ed");
                return;
            }

            V2TIMMessage sendMessage = V2TIMManager.getMessageManager()
                    .createSoundMessage(path, duration);
            IMNLog.e(TAG + "\u51c6\u5907\uff1a" + sendMessage.getStatus() + "_ID:" + sendMessage.getMsgID());

            // Unlike text sending, only intimacy, income and income user are copied; no uuid or
            // violation content is set.
            if (action != null) {
                MsgCustomInfoBean bean = new MsgCustomInfoBean();
                bean.setIntimacy(action.getE());
                bean.setIncome(action.getN());
                bean.setIncomeUserId(action.getM());
                Gson gson = new Gson();
                String strText = gson.toJson(bean);
                LogUtil.logLogic("\u81ea\u5b9a\u4e49\u7684\u6d88\u606f\u4f53\u5185\u5bb9\uff1a" + strText);
                sendMessage.setCloudCustomData(strText);
            }


            // One-to-one send to targetUserId with no group id, not limited to online users, and
            // without offline push info.
            V2TIMManager.getMessageManager().sendMessage(sendMessage,
                    targetUserId, null, 2,
                    false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage message) {
                            AppUtils.showTestToast("\u53d1\u9001code\u6210\u529f");
                            // The recorder is recycled only on success; on error it is left as it
                            // is.
                            if (recordVoiceMedia != null) {
                                recordVoiceMedia.recycle();
                            }

                            IMNLog.e(TAG + " \u6210\u529f\uff1a" + message.getStatus() + "_ID:" + message.getMsgID());
                            if (helper != null) {
                                helper.updateMessage(message);
                            }
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                            ToastUtil.showToast(desc);
                            IMNLog.e(TAG + " \u5931\u8d25\uff1a" + code + "_" + desc);
                            if (helper != null) {
                                // The local sendMessage is passed on failure because the error
                                // callback supplies no message object.
                                helper.updateMessage(sendMessage);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });

            IMNLog.e(TAG + " \u51c6\u5907\uff1a" + sendMessage.getStatus() + "_ID:" + sendMessage.getMsgID());

            // Called right after the send is issued, still inside the duration callback, so the
            // message appears before the SDK result and is later refreshed through updateMessage.
            if (helper != null) {
                helper.receiveNewMsg(sendMessage);
            }
        });
    }
}
