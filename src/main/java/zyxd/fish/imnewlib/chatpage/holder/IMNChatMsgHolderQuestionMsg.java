/*
 * Chat row holder for a question message. On top of the base views it exposes a nested
 * RecyclerView, title and question labels, icons, a tip area and its containers. All lookups run
 * once in the constructor. No adapter or layout manager is attached to the nested list here, so it
 * shows nothing until one is set.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 *  问题 消息
 */
public class IMNChatMsgHolderQuestionMsg extends IMNChatMsgBaseHolder {
    public RecyclerView item_question_list;

    public TextView item_question_title,item_question;
    public ImageView item_icon,item_question_tip_icon;
    public TextView item_question_tip;
    public LinearLayout item_question_tip_lin,item_question_lin;
    public RelativeLayout item_question_re;


    /**
     * Read from chatPageContent, the same id that the text and call holders use for their content
     * label.
     */
    public TextView chatPageContent;

    public IMNChatMsgHolderQuestionMsg(View itemView) {
        super(itemView);

        item_question_list = itemView.findViewById(R.id.item_question_list);
        item_question_title = itemView.findViewById(R.id.item_question_title);
        item_question = itemView.findViewById(R.id.item_question);
        item_icon = itemView.findViewById(R.id.item_icon);
        item_question_tip_icon = itemView.findViewById(R.id.item_question_tip_icon);

        item_question_tip = itemView.findViewById(R.id.item_question_tip);
        item_question_tip_lin = itemView.findViewById(R.id.item_question_tip_lin);
        item_question_lin = itemView.findViewById(R.id.item_question_lin);
        item_question_re = itemView.findViewById(R.id.item_question_re);
        chatPageContent = itemView.findViewById(R.id.chatPageContent);
    }
}
