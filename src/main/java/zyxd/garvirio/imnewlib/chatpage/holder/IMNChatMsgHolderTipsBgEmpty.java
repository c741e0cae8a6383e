/*
 * View holder for a tip row: tip text and time views looked up by id at construction, plus a
 * content string that only callers set and read.
 */
package zyxd.garvirio.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.garvirio.imnewlib.R;

/**
 * @Remark : 提示层
 */
public class IMNChatMsgHolderTipsBgEmpty extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Expects a layout containing chatPageTipsContent and chatPageTime.
     */
    public IMNChatMsgHolderTipsBgEmpty(View view) {
        super(view);
        this.tipsContent = view.findViewById(R.id.chatPageTipsContent);
        this.chatTime = view.findViewById(R.id.chatPageTime);
    }

}
