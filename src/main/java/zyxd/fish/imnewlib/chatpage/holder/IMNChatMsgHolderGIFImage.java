/*
 * Chat row holder that adds a single content image view, found by chatPageContentIcon, to the base
 * views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderGIFImage extends IMNChatMsgBaseHolder {
    public ImageView contentIcon;

    public IMNChatMsgHolderGIFImage(View itemView) {
        super(itemView);
        contentIcon = itemView.findViewById(R.id.chatPageContentIcon);
    }
}
