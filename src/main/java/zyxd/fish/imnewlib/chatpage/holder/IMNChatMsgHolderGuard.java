/*
 * Holder for a prompt row with a description, a coin amount, cancel and confirm containers, and a
 * time label. It extends RecyclerView.ViewHolder directly, so the avatar and the other base chat
 * views are not available here.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * 守护
 */
public class IMNChatMsgHolderGuard extends RecyclerView.ViewHolder {
    public TextView guardContent;
    public LinearLayout guardCancel;
    public LinearLayout guardSure;
    public TextView guardCoins;
    public TextView chatTime;

    public IMNChatMsgHolderGuard(View itemView) {
        super(itemView);
        guardContent = itemView.findViewById(R.id.chatGuardDesc);
        guardCancel = itemView.findViewById(R.id.chatGuardCancel);
        guardSure = itemView.findViewById(R.id.chatGuardSure);
        guardCoins = itemView.findViewById(R.id.chatGuardMoney);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
