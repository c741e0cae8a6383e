/*
 * Forwards the row view to IMNChatMsgBaseHolder, so only its distinct type sets it apart.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 活动消息类
 */
public class IMNChatMsgHolderActiviy extends IMNChatMsgBaseHolder {

    public IMNChatMsgHolderActiviy(View itemView) {
        super(itemView);
    }
}
