/*
 * Holder for a tip row that extends RecyclerView.ViewHolder directly, so none of the base chat
 * views exist here; it caches only a message label and a time label.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderFreeTips extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;

    public IMNChatMsgHolderFreeTips(View itemView) {
        super(itemView);
        tipsContent = itemView.findViewById(R.id.chatPageFreeMsg);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
