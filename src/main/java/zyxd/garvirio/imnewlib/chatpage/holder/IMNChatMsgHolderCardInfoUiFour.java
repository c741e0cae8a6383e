/*
 * Holder for a fuller profile card row. It caches age, height, profession, address and suggestion
 * labels, the heightLine and professionLine text views, a suggestion title, three verification
 * tags, a more icon and several containers. It extends RecyclerView.ViewHolder directly and has no
 * time label. Any field whose id is missing from the inflated layout is null, which binding code
 * must check before hiding or filling a section.
 */
package zyxd.garvirio.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.garvirio.imnewlib.R;

public class IMNChatMsgHolderCardInfoUiFour extends RecyclerView.ViewHolder {
    public ImageView moreIcon;
  /**
   * heightLine and professionLine are TextViews of their own, separate from the height and
   * profession value labels.
   */
  public TextView userAge,heightLine,height,professionLine,profession,address,suggest,title;
  public LinearLayout suggestParent,dynamicParent,infoCardParent,infoCardClickBg;
  public TextView chat_card_real_1,chat_card_real_2,chat_card_real_3;
    public LinearLayout infocard_address_lin,infocard_real_lin,dynamicLl;
    public IMNChatMsgHolderCardInfoUiFour(View itemView) {
        super(itemView);
        moreIcon = itemView.findViewById(R.id.infoCardUserMore);

        userAge =itemView.findViewById(R.id.infoCardUserAge);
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
        infoCardClickBg = itemView.findViewById(R.id.infoCardUserClickBg); //点击事件

        chat_card_real_1 = itemView.findViewById(R.id.chat_card_real_1);//真人认证标签
        chat_card_real_2 = itemView.findViewById(R.id.chat_card_real_2);
        chat_card_real_3 = itemView.findViewById(R.id.chat_card_real_3);
        infocard_address_lin = itemView.findViewById(R.id.infocard_address_lin);//地址
        infocard_real_lin = itemView.findViewById(R.id.infocard_real_lin);//认证标签

        // dynamicLl is read from a different id than dynamicParent, so the two fields refer to
        // separate containers.
        dynamicLl = itemView.findViewById(R.id.infoCardDynamicLl);
    }
}
