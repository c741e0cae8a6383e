// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Makes, sends, stores, reads and deletes messages.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMLocalService service = V2TIMLocalService.get();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !service.advancedMsgListeners.contains(listener)) service.advancedMsgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        service.advancedMsgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        V2TIMMessage msg = new V2TIMMessage();
        msg.setElem(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.setData(data);
        V2TIMMessage msg = new V2TIMMessage();
        msg.setElem(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.setPath(imagePath);
        V2TIMMessage msg = new V2TIMMessage();
        msg.setElem(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
        return msg;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMSoundElem elem = new V2TIMSoundElem();
        elem.setPath(soundPath);
        elem.setDuration(duration);
        V2TIMMessage msg = new V2TIMMessage();
        msg.setElem(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, elem);
        return msg;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id, null when it failed. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message != null) {
            message.priority = priority;
            message.offlinePushInfo = offlinePushInfo;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        }
        int code = service.send(message, receiver, groupID, onlineUserOnly);
        if (code != 0 && message != null) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        if (callback != null) {
            service.post(() -> {
                if (code == 0) {
                    // onProgress is called once, with 100, and only on success; the real SDK
                    // reports upload progress as it goes.
                    callback.onProgress(100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(code, "sendMessage failed: " + code);
                }
            });
        }
        return code == 0 ? message.getMsgID() : null;
    }

    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        int code = service.insertC2C(message, userID, sender);
        Callbacks.value(callback, code, message, "insertC2CMessageToLocalStorage");
        return code == 0 ? message.getMsgID() : null;
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (option == null) {
            Callbacks.value(callback, V2TIMLocalService.ERR_INVALID_PARAMETERS, null, "getHistoryMessageList");
            return;
        }
        Callbacks.value(callback, 0, service.history(option), "getHistoryMessageList");
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        Callbacks.done(callback, service.delete(messages), "deleteMessages");
    }

    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMMessage stored = service.modify(message);
        if (callback == null) return;
        service.post(() -> {
            if (stored != null) callback.onComplete(0, "", stored);
            else callback.onComplete(V2TIMLocalService.ERR_NOT_FOUND, "message not found", message);
        });
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        Callbacks.done(callback, service.markC2CRead(userID), "markC2CMessageAsRead");
    }

    /**
     * Nothing is sent and the list's messages are not looked at: any non-null list is reported as
     * success, where the real SDK sends read receipts to the senders.
     */
    public void sendMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        Callbacks.done(callback, messageList == null ? V2TIMLocalService.ERR_INVALID_PARAMETERS : 0, "sendMessageReadReceipts");
    }
}
