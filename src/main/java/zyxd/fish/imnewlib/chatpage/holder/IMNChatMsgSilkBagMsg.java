/*
 * View holder for a tip-style row that reuses the tip text id while extending the shared base
 * holder.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * @Remark : 提示层
 */
 public class IMNChatMsgSilkBagMsg extends IMNChatMsgBaseHolder {
    public TextView content;

    public IMNChatMsgSilkBagMsg(View view) {
        super(view);
        this.content = view.findViewById(R.id.chatPageTipsContent);
    }
}
