// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the group chat's data. It loads the group's history from V2TIM, adds the group's
// new messages as they arrive, sends text to the group, and tells the list to redraw.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FamilyGiftMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TipMessageBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupChatPresenter {
    public interface DataChangeListener {
        void onDataChanged();
    }

    private static final int PAGE_SIZE = 20;

    private final List<TUIMessageBean> loadedMessages = new ArrayList<>();
    private GroupInfo groupInfo;
    private DataChangeListener dataChangeListener;
    private V2TIMAdvancedMsgListener msgListener;

    public void initListener() {
        if (msgListener != null) return;
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (msg != null && groupInfo != null && groupInfo.getId() != null && groupInfo.getId().equals(msg.getGroupID())) {
                    add(msg);
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void destroy() {
        if (msgListener != null) V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        msgListener = null;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    public List<TUIMessageBean> getLoadedMessageList() {
        return loadedMessages;
    }

    /** The loaded message with this id, or null. */
    public TUIMessageBean getLoadedMessage(String msgId) {
        if (msgId == null) return null;
        for (TUIMessageBean bean : loadedMessages) {
            if (msgId.equals(bean.getId())) return bean;
        }
        return null;
    }

    public void clearLoadedMessage() {
        loadedMessages.clear();
        changed();
    }

    /** Loads the latest page of the group's history, oldest first. */
    public void loadMessages() {
        if (groupInfo == null || groupInfo.getId() == null) return;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(groupInfo.getId());
        // Only this one page of up to 20 local messages is ever loaded, and a failed load leaves
        // the list as it was; TUIKit's presenter loads further older pages as the user scrolls up.
        option.setCount(PAGE_SIZE);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<V2TIMMessage> list = new ArrayList<>(messages);
                Collections.reverse(list);
                loadedMessages.clear();
                for (V2TIMMessage msg : list) loadedMessages.add(bean(msg));
                changed();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void sendTextMessage(String text) {
        if (groupInfo == null || groupInfo.getId() == null || text == null || text.isEmpty()) return;
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The sent message joins the list only once the send succeeds, so a failed
                        // send shows nothing; TUIKit's presenter lists the message at once with a
                        // sending state.
                        add(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    private void add(V2TIMMessage msg) {
        if (getLoadedMessage(msg.getMsgID()) != null) return;
        loadedMessages.add(bean(msg));
        changed();
    }

    /** The family's tip and gift messages by the marker in their custom data; others show as text. */
    private static TUIMessageBean bean(V2TIMMessage msg) {
        String data = msg.getCustomElem() == null || msg.getCustomElem().getData() == null ? ""
                : new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        TUIMessageBean bean = data.contains("Family:Biz:Tip") ? new TipMessageBean()
                : data.contains("Family:Biz:Gift") ? new FamilyGiftMessageBean() : new TUIMessageBean();
        bean.setCommonAttribute(msg);
        return bean;
    }

    private void changed() {
        if (dataChangeListener != null) dataChangeListener.onDataChanged();
    }
}
