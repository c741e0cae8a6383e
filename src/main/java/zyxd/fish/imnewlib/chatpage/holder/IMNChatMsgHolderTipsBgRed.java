/*
 * View holder for a tip row with the same shape as the black variant: tip text and time views
 * looked up by id, plus a content string managed by callers.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 提示层
 */
public class IMNChatMsgHolderTipsBgRed extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;
    /**
     * Not filled by the constructor; stays null until setContent is called.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMNChatMsgHolderTipsBgRed(View view) {
        super(view);
        this.tipsContent = view.findViewById(R.id.chatPageTipsContent);
        this.chatTime = view.findViewById(R.id.chatPageTime);
    }

}
