/*
 * Chat row holder with the same extra lookups as the call holder: a content label and a content
 * icon on top of the base views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 展示电话用户时间
 */
public class IMNChatMsgHolderCallTime extends IMNChatMsgBaseHolder {
    public TextView content;
    public ImageView contentIcon;
    public IMNChatMsgHolderCallTime(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.chatPageContent);
        contentIcon = itemView.findViewById(R.id.chatPageContentIcon);
    }
}
