/*
 * View holder for a tip row: it caches the tip text and time views by id and carries a content
 * string that callers set and read back.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 提示层
 */
public class IMNChatMsgHolderTipsBgBlack extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMNChatMsgHolderTipsBgBlack(View view) {
        super(view);
        // Either field is null if the inflated layout lacks that id.
        this.tipsContent = view.findViewById(R.id.chatPageTipsContent);
        this.chatTime = view.findViewById(R.id.chatPageTime);
    }

}
