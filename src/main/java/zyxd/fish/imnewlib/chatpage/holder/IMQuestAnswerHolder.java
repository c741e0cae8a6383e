/*
 * Passes the row view to IMNChatMsgBaseHolder, so only its own holder type tells it apart.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 问答消息类
 */
public class IMQuestAnswerHolder extends IMNChatMsgBaseHolder {

    public IMQuestAnswerHolder(View itemView) {
        super(itemView);
    }
}
