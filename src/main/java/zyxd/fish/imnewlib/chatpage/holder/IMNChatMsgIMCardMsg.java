/*
 * Adds nothing to IMNChatMsgBaseHolder beyond passing the row view up, so only its type differs.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 名片消息类
 */
public class IMNChatMsgIMCardMsg extends IMNChatMsgBaseHolder {

    public IMNChatMsgIMCardMsg(View itemView) {
        super(itemView);
    }
}
