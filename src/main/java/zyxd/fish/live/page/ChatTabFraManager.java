/*
 * Holds one ChatTabFraHelper and one ConversationFraHelper in static fields so other code can
 * reach them, and release clears both.
 */
package zyxd.fish.live.page;

import com.callenia.baselibrary.event.InitCallRecordEvent;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.manager.ConversationFraHelper;

public abstract class ChatTabFraManager {
    private static ChatTabFraHelper helper;
    private static ConversationFraHelper conversationFraHelper;


    public static void release() {
        helper = null;
        conversationFraHelper = null;
    }


    public static void setHelper(ChatTabFraHelper helper1) {
        helper = helper1;
    }

    public static void setConversationFraHelper(ConversationFraHelper helper1) {
        conversationFraHelper = helper1;
        // An InitCallRecordEvent is posted on every set, even when the helper passed in is null.
        InitCallRecordEvent event = new InitCallRecordEvent();
        EventBus.getDefault().post(event);
    }


}
