/*
 * Forwards the row view to IMNChatMsgBaseHolder and adds nothing, so only its type distinguishes
 * it.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 表白消息类
 */
public class IMConfessionHolder extends IMNChatMsgBaseHolder {

    public IMConfessionHolder(View itemView) {
        super(itemView);
    }
}
