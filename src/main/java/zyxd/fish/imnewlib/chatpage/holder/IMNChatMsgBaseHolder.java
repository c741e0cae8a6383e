/*
 * Base RecyclerView holder shared by most chat message rows. Its constructor looks up the common
 * row views once: the avatar and its two cover overlays, the content frame, the time label, the
 * row container, the intimacy icon and the diamond counter. Subclasses call super(itemView) and
 * then add their own lookups. Each lookup returns null when the inflated layout lacks that id, so
 * binding code must check before use.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgBaseHolder extends RecyclerView.ViewHolder {
    //头像
    public ImageView icon;
    public ImageView iconCoverVip;
    public ImageView iconCoverSVip;
    //内容布局
    public FrameLayout contentBg;
    /**
     * Row type tag. The constructor never sets it, so it stays 0 until setViewType is called.
     */
    public int viewType;
    //显示时间
    public TextView chatTime;
    public LinearLayout itemParent;
    //亲密度级别图标
    public ImageView intimacyIcon;

    public LinearLayout diamondParent;
    public TextView diamondCount;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public IMNChatMsgBaseHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.chatPageIcon);
        iconCoverVip = itemView.findViewById(R.id.chatPageIconCoverVip);
        iconCoverSVip = itemView.findViewById(R.id.chatPageIconCoverSVip);

        contentBg = itemView.findViewById(R.id.chatPageBg);
        chatTime = itemView.findViewById(R.id.chatPageTime);

        itemParent = itemView.findViewById(R.id.chatPageItemParent);
        intimacyIcon = itemView.findViewById(R.id.chatPageIconIntimacy);

        diamondParent = itemView.findViewById(R.id.chatPageDiamondParent);
        diamondCount = itemView.findViewById(R.id.chatPageDiamondCount);
    }
}
