/*
 * Only forwards the row view to IMNChatMsgBaseHolder, so its type alone distinguishes it.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

/**
 * 话题结果消息类
 */
public class IMTopicThemeResultHolder extends IMNChatMsgBaseHolder {

    public IMTopicThemeResultHolder(View itemView) {
        super(itemView);
    }
}
