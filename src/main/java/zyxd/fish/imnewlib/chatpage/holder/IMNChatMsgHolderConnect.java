/*
 * Chat row holder that adds a button-style TextView and a content label, both looked up by id, to
 * the views found by the base holder.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderConnect extends IMNChatMsgBaseHolder {
    public TextView connectButton;
    public TextView connectContent;



    public IMNChatMsgHolderConnect(View itemView) {
        super(itemView);
        connectButton = itemView.findViewById(R.id.chatPageConnectButton);
        connectContent = itemView.findViewById(R.id.chatPageConnectContent);
    }
}
