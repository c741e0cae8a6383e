/*
 * Adds to IMNChatMsgBaseHolder only an int message type, stored through setMsgType and defaulting
 * to 0.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 动态配置的消息类型，msgType 为该布局对应的消息类型
 */
public class IMLoadHolder extends IMNChatMsgBaseHolder {

    private int msgType;

    public IMLoadHolder(View itemView) {
        super(itemView);
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
