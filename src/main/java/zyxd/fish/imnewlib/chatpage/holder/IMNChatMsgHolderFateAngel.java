/*
 * Chat row holder that extends the base views with two labels, an icon, a linear container and a
 * diamond image, all found by id in the constructor.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 命运天使
 */
public class IMNChatMsgHolderFateAngel extends IMNChatMsgBaseHolder {
    public TextView content;
    public TextView chatPageTipsContent;
    public ImageView item_fate_icon;
    public LinearLayout item_fate_lin;
    /**
     * Separate from the base holder's diamondParent and diamondCount, which are read from other
     * ids.
     */
    public ImageView chatPageDiamond;
    public IMNChatMsgHolderFateAngel(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.chatPageContent);
        chatPageTipsContent = itemView.findViewById(R.id.chatPageTipsContent);
        item_fate_icon = itemView.findViewById(R.id.item_fate_icon);
        item_fate_lin = itemView.findViewById(R.id.item_fate_lin);
        chatPageDiamond = itemView.findViewById(R.id.chatPageDiamond);
    }

}
