/*
 * Wraps the IM SDK's conversation manager as a process-wide singleton that relays SDK conversation
 * events to one app-supplied listener and pages the one-to-one conversation list. init builds a
 * single internal listener and registers it with V2TIMManager's conversation manager. Each
 * callback checks mConversationListener and forwards the same arguments, so events that arrive
 * while no app listener is set are dropped. setConversationListener may be called before or after
 * init, because the field is read when each event arrives. getConversationList runs only once
 * BaseManager reports the SDK initialised. It then subscribes an unread-count filter and fetches a
 * page of conversations through the SDK.
 */
package com.tencent.imsdk.conversation;

import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.manager.BaseManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import zyxd.fish.live.utils.HomeInit;

public class IMConversationManagerTwo {

    private static final String TAG = "ConversationManager";
    /**
     * Created on the first init and reused afterwards, so repeated init calls register this same
     * object with the SDK.
     */
    private V2TIMConversationListener mInternalConversationListener;
    /**
     * Single app-side target for relayed events; setConversationListener replaces it rather than
     * adding to it, and it may be null.
     */
    private V2TIMConversationListener mConversationListener;

    /**
     * Holder class idiom: the JVM loads this nested class on the first getInstance call, which
     * gives lazy, thread-safe creation of the single instance without locking.
     */
    private static class ConversationManagerHolder {
        private static final IMConversationManagerTwo conversationManager = new IMConversationManagerTwo();
    }

    public static IMConversationManagerTwo getInstance() {
        return ConversationManagerHolder.conversationManager;
    }

    public void init() {
        LogUtil.logLogic("获取会话消息成功 init");
        initInternalConversationListener();
    }

    private void initInternalConversationListener() {
        // Keeps one listener instance across init calls, while the registration below still runs
        // on every call.
        if (mInternalConversationListener == null) {
            mInternalConversationListener = new V2TIMConversationListener() {
                @Override
                public void onSyncServerStart() {
                    // The field is read at event time, so a listener set after init still receives
                    // later events.
                    if (mConversationListener != null) {
                        mConversationListener.onSyncServerStart();
                    }
                }

                @Override
                public void onSyncServerFinish() {
                    if (mConversationListener != null) {
                        mConversationListener.onSyncServerFinish();
                    }

                }

                @Override
                public void onSyncServerFailed() {
                    if (mConversationListener != null) {
                        mConversationListener.onSyncServerFailed();
                    }

                }

                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {
                    if (mConversationListener != null) {
                        mConversationListener.onNewConversation(conversationList);
                    }

                }

                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {
                    if (mConversationListener != null) {
                        mConversationListener.onConversationChanged(conversationList);
                    }

                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    if (mConversationListener != null) {
                        mConversationListener.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    }
                }

                @Override
                public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
                    super.onConversationGroupCreated(groupName, conversationList);
                    if (mConversationListener != null) {
                        mConversationListener.onConversationGroupCreated(groupName, conversationList);
                    }
                }

                @Override
                public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) {
                    super.onConversationsAddedToGroup(groupName, conversationList);
                    if (mConversationListener != null) {
                        mConversationListener.onConversationsAddedToGroup(groupName, conversationList);
                    }

                }

                @Override
                public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversationList) {
                    super.onConversationsDeletedFromGroup(groupName, conversationList);
                    if (mConversationListener != null) {
                        mConversationListener.onConversationsDeletedFromGroup(groupName, conversationList);
                    }
                }

                @Override
                public void onUnreadMessageCountChangedByFilter(V2TIMConversationListFilter filter, long totalUnreadCount) {
                    super.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount);
                    if (mConversationListener != null) {
                        mConversationListener.onUnreadMessageCountChangedByFilter(filter, totalUnreadCount);
                    }
                }
            };
        }

        V2TIMManager.getConversationManager().setConversationListener(mInternalConversationListener);
    }


    public void setConversationListener(V2TIMConversationListener listener) {
        mConversationListener = listener;
    }


    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        // Before the SDK is ready, the request is answered at once with code 6013 and "sdk not
        // init", and no SDK call is made; with a null callback this is a silent return.
        if (!BaseManager.getInstance().isInited()) {
            if (callback != null) {
                callback.onError(6013, "sdk not init");
            }
            return;
        }

        // filter1 only drives the unread-count subscription below; the list query uses the
        // separate filter built afterwards.
        V2TIMConversationListFilter filter1 = new V2TIMConversationListFilter();
        if (HomeInit.getInitInfo() != null) {
            if (HomeInit.getInitInfo().getC1()) {
                // The group name is the cached user id plus a suffix; for example, user id 1001
                // gives 1001_c2c_1.
                filter1.setConversationGroup(CacheData.INSTANCE.getMUserId() + "_c2c_1");
            }
            if (HomeInit.getInitInfo().getD1()) {
                // This is set after the _c2c_1 group, so when both flags are true this group is
                // the one left on the filter. When init info is null or both flags are false, the
                // filter carries no group.
                filter1.setConversationGroup(CacheData.INSTANCE.getMUserId() + "_c2c_2");
            }
        }


        // The subscription runs on every call, including each paging request.
        V2TIMManager.getConversationManager().subscribeUnreadMessageCountByFilter(filter1);

        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        // Limits the page to one-to-one conversations; nextSeq and count pass to the SDK
        // unchanged, and the SDK delivers the result or error to callback.
        filter.setConversationType(V2TIMConversation.V2TIM_C2C);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, nextSeq, count, callback);
    }

}
