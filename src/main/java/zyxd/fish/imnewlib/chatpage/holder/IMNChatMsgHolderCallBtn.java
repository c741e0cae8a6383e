/*
 * Chat row holder that adds a prompt text, a button container and the button's label to the base
 * holder's views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 通话提示
 */
public class IMNChatMsgHolderCallBtn extends IMNChatMsgBaseHolder {
  /**
   * This chatTime hides the base field of the same name; both are read from chatPageTime, so both
   * refer to the same view.
   */
  public TextView chat_tip_text,chat_tip_btn_text,chatTime;
  public LinearLayout chat_tip_btn;
    public IMNChatMsgHolderCallBtn(View itemView) {
        super(itemView);
        chat_tip_text = itemView.findViewById(R.id.chat_tip_text);
        chat_tip_btn_text = itemView.findViewById(R.id.chat_tip_btn_text);
        chatTime = itemView.findViewById(R.id.chatPageTime);
        chat_tip_btn = itemView.findViewById(R.id.chat_tip_btn);
    }
}
