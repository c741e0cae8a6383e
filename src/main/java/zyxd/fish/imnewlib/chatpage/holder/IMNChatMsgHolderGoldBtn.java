/*
 * Chat row holder that adds a prompt text and two button containers to the base views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 * 提示消息
 */
public class IMNChatMsgHolderGoldBtn extends IMNChatMsgBaseHolder {
  /**
   * chatTime hides the base field of the same name; both are filled from chatPageTime.
   */
  public TextView chat_tip_text,chatTime;
  public LinearLayout chat_tip_btn,chat_tip_btn2;
    public IMNChatMsgHolderGoldBtn(View itemView) {
        super(itemView);
        chat_tip_text = itemView.findViewById(R.id.chat_tip_text);
        chat_tip_btn = itemView.findViewById(R.id.chat_tip_btn);
        chat_tip_btn2 = itemView.findViewById(R.id.chat_tip_btn2);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
