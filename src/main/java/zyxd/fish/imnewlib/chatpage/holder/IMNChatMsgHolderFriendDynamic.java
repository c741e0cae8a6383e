/*
 * Holder for a row showing a friend's post: picture, date, text, its container and the row's time
 * label. It extends RecyclerView.ViewHolder directly, so it declares its own itemParent and
 * chatTime instead of inheriting them from the base chat holder.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderFriendDynamic extends RecyclerView.ViewHolder {
    public ImageView dynamicPic;
    public TextView dynamicDate;
    public TextView dynamicContent;
    public LinearLayout dynamicParent;
    public TextView chatTime;
    public LinearLayout itemParent;
    public IMNChatMsgHolderFriendDynamic(View itemView) {
        super(itemView);
        dynamicPic = itemView.findViewById(R.id.chatPageFriendDynamicPicture);
        dynamicDate = itemView.findViewById(R.id.chatPageFriendDynamicDate);
        dynamicContent = itemView.findViewById(R.id.chatPageFriendDynamicContent);
        // dynamicParent is read from circle_friends_lin and is null if the layout lacks that id.
        dynamicParent = itemView.findViewById(R.id.circle_friends_lin);
        chatTime = itemView.findViewById(R.id.chatPageTime);
        itemParent = itemView.findViewById(R.id.chatPageItemParent);
    }
}
