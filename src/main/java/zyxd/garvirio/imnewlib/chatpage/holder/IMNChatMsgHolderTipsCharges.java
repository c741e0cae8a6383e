/*
 * View holder for a charging tip row that caches the tip text and time views by id and holds no
 * other state.
 */
package zyxd.garvirio.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.garvirio.imnewlib.R;

/**
 * @Remark : 聊天页面-提示 - 收费使用
 */
public class IMNChatMsgHolderTipsCharges extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;

    public IMNChatMsgHolderTipsCharges(View view) {
        super(view);
        this.tipsContent = view.findViewById(R.id.chatPageTipsContent);
        this.chatTime = view.findViewById(R.id.chatPageTime);
    }

}
