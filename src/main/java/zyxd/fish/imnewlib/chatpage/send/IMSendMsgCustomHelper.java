/*
 * Sends a text payload as a custom IM message to one user through the Tencent IM SDK. The content
 * is turned into bytes and wrapped as a custom message, and the message is added to the chat data
 * helper right after the send call so it shows while sending. The send callback then updates that
 * same message with a success status or an error status.
 */
package zyxd.fish.imnewlib.chatpage.send;

import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import zyxd.fish.imnewlib.data.IMMsgDataHelper;

public class IMSendMsgCustomHelper {

    private final String TAG = "发送自定义消息_";

    public void sendCustom(String content, String sendUserId, IMMsgDataHelper msgDataHelper) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }

        // The payload bytes use the platform default charset, which on Android is UTF-8.
        byte[] data = content.getBytes();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data);

        // A null group ID makes this a one-to-one send to sendUserId. The callback may run after
        // receiveNewMsg below has already added the message.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, sendUserId, null, 2, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtil.d(TAG, "成功：" + v2TIMMessage.getStatus() + "_ID:" + v2TIMMessage.getMsgID());
                if (msgDataHelper != null) {
                    LogUtil.d(TAG, "成功：回调刷新");
                    // Only a successful send goes on to receiveRedPkgTask; the error path just
                    // updates the status and shows the SDK's error text.
                    msgDataHelper.updateMessage(v2TIMMessage, 1);
                    msgDataHelper.receiveRedPkgTask(v2TIMMessage);
                } else {
                    LogUtil.d(TAG, "成功：dataHelper null");
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.d(TAG, " 失败：" + i + "_" + s);
                ToastUtil.showToast(s);
                if (msgDataHelper != null){
                    msgDataHelper.updateMessage(v2TIMMessage, 2);
                }
            }

            @Override
            public void onProgress(int i) {

            }
        });

        LogUtil.d(TAG, " 开始：" + v2TIMMessage.getStatus() + "_ID:" + v2TIMMessage.getMsgID());
        if (msgDataHelper != null){
            LogUtil.d(TAG, "add new");
            // The message is added as soon as sendMessage returns, without waiting for the
            // callbacks above, which later update this same message object.
            msgDataHelper.receiveNewMsg(v2TIMMessage,true);
        }
    }

}
