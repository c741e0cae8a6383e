/*
 * Chat row holder for a gift entry: the base views plus a price label, a name label and an icon,
 * each looked up once when the holder is created.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

public class IMNChatMsgHolderGift extends IMNChatMsgBaseHolder {
    public TextView giftPrice;
    public TextView giftName;
    public ImageView giftIcon;
    public IMNChatMsgHolderGift(View itemView) {
        super(itemView);
        giftPrice = itemView.findViewById(R.id.chatPageGiftPrice);
        giftName = itemView.findViewById(R.id.chatPageGiftName);
        giftIcon = itemView.findViewById(R.id.chatPageGiftIcon);
    }

}
