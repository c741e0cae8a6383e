/*
 * View holder for a voice message row: the constructor looks up each child view once by id,
 * covering the content text and icon, read marker, send progress and failure icon, and the
 * translate button, result text and reminder icon.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 语音消息
 */
public class IMNChatMsgHolderVoice extends IMNChatMsgBaseHolder {
    public TextView content;
    public ImageView contentIcon;
    public View readStateView;
    public ProgressBar sendStateProgress;
    public ImageView sendStateFailIcon;
    public TextView translateBt;
    public TextView translateContent;
    public ImageView translateRemindSVip;

    public IMNChatMsgHolderVoice(View view) {
        super(view);
        this.content = view.findViewById(R.id.chatPageContent);
        this.contentIcon = view.findViewById(R.id.chatPageContentIcon);
        this.readStateView = view.findViewById(R.id.chatPageReadStateView);
        this.sendStateProgress = view.findViewById(R.id.chatPageMsgSendStateProgress);
        this.sendStateFailIcon = view.findViewById(R.id.chatPageMsgSendStateFail);
        // chatTime is inherited from IMNChatMsgBaseHolder; this constructor fills it from the same
        // time id the tip holders use.
        this.chatTime = view.findViewById(R.id.chatPageTime);
        this.translateBt = view.findViewById(R.id.chatPageVoiceTranslateBt);
        this.translateContent = view.findViewById(R.id.chatPageVoiceTranslateContent);
        this.translateRemindSVip = view.findViewById(R.id.chatPageVoiceTranslateRemind);
    }


}
