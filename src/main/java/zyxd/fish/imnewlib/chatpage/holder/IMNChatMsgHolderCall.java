/*
 * Chat row holder that adds a content label and a content icon, both looked up by id, to the base
 * holder's views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 通话提示
 */
public class IMNChatMsgHolderCall extends IMNChatMsgBaseHolder {
    public TextView content;
    public ImageView contentIcon;
    public IMNChatMsgHolderCall(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.chatPageContent);
        contentIcon = itemView.findViewById(R.id.chatPageContentIcon);
    }
}
