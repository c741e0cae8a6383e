/*
 * Chat row holder that adds one content image view to the base holder's common views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;

import zyxd.fish.imnewlib.R;

/**
 * 图片消息类
 */
public class IMNChatMsgHolderImage extends IMNChatMsgBaseHolder {
    public ImageView contentIcon;

    public IMNChatMsgHolderImage(View itemView) {
        super(itemView);
        contentIcon = itemView.findViewById(R.id.chatPageContentIcon);
    }
}
