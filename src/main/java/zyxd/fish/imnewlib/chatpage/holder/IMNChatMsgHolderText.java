/*
 * Chat row holder for text. Beyond the base views it caches the content label, a progress bar and
 * a failure icon for send state, and a question icon.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 文本消息类
 */
public class IMNChatMsgHolderText extends IMNChatMsgBaseHolder {
    public TextView content;
    /**
     * Both send-state views are only looked up here; showing or hiding either one happens outside
     * this holder.
     */
    public ProgressBar sendStateProgress;
    public ImageView sendStateFailIcon;
    public ImageView chatPage_QuestionIcon;

    public IMNChatMsgHolderText(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.chatPageContent);
        sendStateProgress = itemView.findViewById(R.id.chatPageMsgSendStateProgress);
        sendStateFailIcon = itemView.findViewById(R.id.chatPageMsgSendStateFail);
        chatPage_QuestionIcon = itemView.findViewById(R.id.chatPage_QuestionIcon);
    }
}
