/*
 * View holder for a tip row with a title, description, call button and time, all looked up by id
 * once, at construction.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 聊天页面-提示 - 打视频增亲密度
 */
public class IMNChatMsgHolderTipsCallIntimacy extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    /**
     * Looked up from chatIntimacyVideo; the holder attaches no listener itself.
     */
    public TextView tipsCall;
    public TextView chatTime;
    public TextView tipsTitle;

    public IMNChatMsgHolderTipsCallIntimacy(View view) {
        super(view);
        this.tipsContent = view.findViewById(R.id.chatIntimacyDesc);
        this.tipsCall = view.findViewById(R.id.chatIntimacyVideo);
        this.chatTime = view.findViewById(R.id.chatPageTime);

        this.tipsTitle = view.findViewById(R.id.chatIntimacyTitle);
    }

}
