/*
 * Chat row holder that adds a tips label and a time label, plus a plain string slot that binding
 * code can store and read back.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 自定义提示消息类
 */
public class IMNChatMsgHolderCustomTip extends IMNChatMsgBaseHolder {

    public TextView tipsContent;
    public TextView chatTime;

    /**
     * Not tied to any view; it stays null until setContent is called.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMNChatMsgHolderCustomTip(View itemView) {
        super(itemView);
        tipsContent = itemView.findViewById(R.id.chatPageTipsContent);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
