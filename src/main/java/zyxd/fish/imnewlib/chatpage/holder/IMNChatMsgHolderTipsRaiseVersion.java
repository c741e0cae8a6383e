/*
 * View holder for a version tip row: it caches the tip text and time views by id and carries a
 * content string that callers set and read.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 提升版本的提示
 */
public class IMNChatMsgHolderTipsRaiseVersion extends RecyclerView.ViewHolder {
    public TextView tipsContent;
    public TextView chatTime;
    /**
     * Starts null; only setContent assigns it.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMNChatMsgHolderTipsRaiseVersion(View view) {
        super(view);
        this.tipsContent = view.findViewById(R.id.chatPageTipsContent);
        this.chatTime = view.findViewById(R.id.chatPageTime);
    }

}
