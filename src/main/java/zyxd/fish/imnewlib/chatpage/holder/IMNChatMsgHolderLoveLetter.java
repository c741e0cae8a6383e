/*
 * Holder for a card-style row with a background image, title, name, body text and time label;
 * every id except the time label's comes from the chatCard set. It extends RecyclerView.ViewHolder
 * directly, so none of the base chat views are looked up.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * 情书
 */
public class IMNChatMsgHolderLoveLetter extends RecyclerView.ViewHolder {
    public ImageView loveLetterBg;

    public TextView loveLetterTittle;

    public TextView loveLetterName;

    public TextView loveLetterContent;

    public TextView chatTime;

    public IMNChatMsgHolderLoveLetter(View itemView) {
        super(itemView);
        loveLetterBg = itemView.findViewById(R.id.chatCardBg);
        loveLetterTittle = itemView.findViewById(R.id.chatCardTitle);
        loveLetterName = itemView.findViewById(R.id.chatCardName);
        loveLetterContent = itemView.findViewById(R.id.chatCardContent);
        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
