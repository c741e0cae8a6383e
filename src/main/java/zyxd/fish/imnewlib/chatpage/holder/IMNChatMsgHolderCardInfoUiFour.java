/*
 * Holds the views of one info-card item in a RecyclerView, looked up once when the holder is
 * created. An adapter can then fill them and show or hide them directly. All fields are public and
 * are assigned only in the constructor.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * As a RecyclerView.ViewHolder it keeps its itemView across reuse, so these fields stay bound to
 * the same views for every position the holder shows.
 */
public class IMNChatMsgHolderCardInfoUiFour extends RecyclerView.ViewHolder {
    public ImageView moreIcon;
    public TextView userAge, heightLine, height, professionLine, profession, address, suggest;
    public LinearLayout suggestParent, dynamicParent, dynamicLl;
    public LinearLayout infoCardParent;
    public TextView title;
    public LinearLayout infoCardClickBg;
    public TextView chat_card_real_1,chat_card_real_2,chat_card_real_3;
    public LinearLayout infocard_real_lin;
    public LinearLayout infocard_address_lin;

    /**
     * Each field comes from findViewById on itemView, so a field is null if the inflated layout
     * lacks that id.
     */
    public IMNChatMsgHolderCardInfoUiFour(View itemView) {
        super(itemView);
        moreIcon = itemView.findViewById(R.id.infoCardUserMore);
        userAge = itemView.findViewById(R.id.infoCardUserAge);
        heightLine = itemView.findViewById(R.id.infoCardHeightLine);
        height = itemView.findViewById(R.id.infoCardHeight);
        professionLine = itemView.findViewById(R.id.infoCardProfessionLine);
        profession = itemView.findViewById(R.id.infoCardProfession);
        address = itemView.findViewById(R.id.infoCardAddress);
        suggest = itemView.findViewById(R.id.infoCardSuggest);
        suggestParent = itemView.findViewById(R.id.infoCardSuggestParent);
        dynamicParent = itemView.findViewById(R.id.infoCardUserDynamicParent);
        infoCardParent = itemView.findViewById(R.id.infoCardParent);
        title = itemView.findViewById(R.id.infoCardSuggestTagTitle);
        infoCardClickBg = itemView.findViewById(R.id.infoCardUserClickBg);
        chat_card_real_1 = itemView.findViewById(R.id.chat_card_real_1);
        chat_card_real_2 = itemView.findViewById(R.id.chat_card_real_2);
        chat_card_real_3 = itemView.findViewById(R.id.chat_card_real_3);
        infocard_address_lin = itemView.findViewById(R.id.infocard_address_lin);
        infocard_real_lin = itemView.findViewById(R.id.infocard_real_lin);
        dynamicLl = itemView.findViewById(R.id.infoCardDynamicLl);
    }
}
