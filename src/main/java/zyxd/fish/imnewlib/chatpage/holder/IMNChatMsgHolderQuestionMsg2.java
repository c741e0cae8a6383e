/*
 * Chat row holder for a question paired with an answer. Beyond the base views it caches title,
 * question and answer labels, three icons and the answer's container. Unlike the first question
 * holder, it uses no nested list.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zyxd.fish.imnewlib.R;

/**
 *  问题 2消息
 */
public class IMNChatMsgHolderQuestionMsg2 extends IMNChatMsgBaseHolder {
   public TextView item_question_title,item_question,item_answer;
    public ImageView item_icon,item_question_icon,item_answer_icon;
    public LinearLayout item_answer_lin;

    public IMNChatMsgHolderQuestionMsg2(View itemView) {
        super(itemView);
        item_question_title = itemView.findViewById(R.id.item_question_title);
        item_question = itemView.findViewById(R.id.item_question);
        item_answer_lin = itemView.findViewById(R.id.item_answer_lin);
       item_answer = itemView.findViewById(R.id.item_answer);
        item_icon = itemView.findViewById(R.id.item_icon);
        item_question_icon = itemView.findViewById(R.id.item_question_icon);
        item_answer_icon = itemView.findViewById(R.id.item_answer_icon);
    }
}
