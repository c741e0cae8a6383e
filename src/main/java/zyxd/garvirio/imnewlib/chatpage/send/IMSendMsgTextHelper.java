/*
 * Sends a text chat message in two stages. sendText first asks IMSendMsgHelper for a server
 * decision on the content, and the reply callback calls startSend. startSend builds a Tencent IM
 * text message, attaches server-supplied values as cloud custom JSON, sends it one-to-one and
 * hands it to IMMsgDataHelper. The helper sees each message twice: through receiveNewMsg right
 * after the send is issued, then through updateMessage when the SDK reports success or failure.
 */
package zyxd.garvirio.imnewlib.chatpage.send;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.LiveAct;
import com.garvirio.baselibrary.callback.IMRequestBack;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import zyxd.garvirio.imnewlib.bean.MsgCustomInfoBean;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMSendMsgTextHelper {
    private static final String TAG = "IMSendMsgTextHelper_";

    /**
     * Returns without any request when content is empty, when the current activity is finishing,
     * or when helper is null.
     */
    public void sendText(String content, final String targetUserId, final IMMsgDataHelper helper) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("\u53d1\u9001\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // Only reply codes 0 and 8 lead to a send. Code 0 passes the returned action as a LiveAct
        // so its values travel with the message, 8 sends the plain text without custom data, and
        // any other code drops the message without a toast.
        IMRequestBack iMRequestBack = (action, msg, code, data) -> {
            IMNLog.e(TAG + code + "_" + msg + "_data:" + action);
            if (code == 0) {
                startSend(content, targetUserId, (LiveAct) action, helper);
            } else if (code == 8) {
                startSend(content, targetUserId, null, helper);
            }
        };

        if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            return;
        }

        if (helper != null) {
            IMSendMsgHelper imSendMsgHelper = new IMSendMsgHelper();
            // The reply arrives in iMRequestBack; the chat user info is read from helper.
            imSendMsgHelper.sendMessage(targetUserId, content, 1, helper.getChatUserInfo(), iMRequestBack);
        }
    }

    public void startSend(String text, final String targetUserId, LiveAct action, final IMMsgDataHelper helper) {
        String sendContent;
        // When getT() is true, the server-supplied getU() text is sent instead of what the user
        // typed, and the typed text is stored below as the violation content.
        if (action != null && action.getT()) {
            sendContent = action.getU();
        } else {
            sendContent = text;
        }
        V2TIMMessage sendMessage = V2TIMManager.getMessageManager().createTextMessage(sendContent);

        // A null action (reply code 8) leaves cloud custom data unset, so the message goes out as
        // plain text only.
        if (action != null) {
            MsgCustomInfoBean bean = new MsgCustomInfoBean();
            //亲密度
            bean.setIntimacy(action.getE());
            //收益值
            bean.setIncome(action.getN());
            //收益人
            bean.setIncomeUserId(action.getM());
            //设置服务端的消息id
            bean.setUuid(action.getUuid());
            //设置违规消息内容
            if (action.getT()) {
                bean.setViolationContent(text);
            }
            Gson gson = new Gson();
            String strText = gson.toJson(bean);
            LogUtil.logLogic("\u81ea\u5b9a\u4e49\u7684\u6d88\u606f\u4f53\u5185\u5bb9\uff1a" + strText);
            sendMessage.setCloudCustomData(strText);
        }

        LogUtil.e("\u53d1\u9001\u7684\u6d88\u606f\u7684\u72b6\u6001 \u51c6\u5907\uff1a" + sendMessage.getStatus() + "_ID:" + sendMessage.getMsgID());
        // One-to-one send to targetUserId: the group id is null, delivery is not limited to online
        // users, and there is no offline push info.
        V2TIMManager.getMessageManager().sendMessage(sendMessage, targetUserId, null, 2,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        IMNLog.e(TAG + "\u6210\u529f\uff1a" + message.getStatus() + "_ID:" + message.getMsgID());
                        if (helper != null) {
                            helper.updateMessage(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        IMNLog.e(TAG + " \u5931\u8d25\uff1a" + code + "_" + desc);

                        ToastUtil.showToast(desc);
                        // On failure the locally created sendMessage is passed to updateMessage,
                        // because the error callback supplies no message object.
                        if (helper != null) {
                            helper.updateMessage(sendMessage);
                        }
                    }
                });

        IMNLog.e(TAG + " \u5f00\u59cb\uff1a" + sendMessage.getStatus() + "_ID:" + sendMessage.getMsgID());
        // Runs as soon as the send is issued, so the message is inserted into the list before the
        // SDK result arrives; the callbacks above then report it again through updateMessage.
        if (helper != null) {
            helper.receiveNewMsg(sendMessage);
        }
    }
}
