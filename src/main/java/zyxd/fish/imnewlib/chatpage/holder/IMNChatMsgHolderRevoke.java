/*
 * Holder for a notice row that extends RecyclerView.ViewHolder directly; it reads the same two ids
 * as the free-tips holder, a message label and a time label.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderRevoke extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;

    public IMNChatMsgHolderRevoke(View itemView) {
        super(itemView);
        tipsContent = itemView.findViewById(R.id.chatPageFreeMsg);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
