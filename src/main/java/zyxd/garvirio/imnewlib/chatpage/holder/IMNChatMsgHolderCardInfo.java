/*
 * Holder for a profile card row in another package, bound to that package's R class. It caches the
 * avatar, tag image, name, age, city, hometown, profession, character, signature, card background
 * and time label. It extends RecyclerView.ViewHolder directly, so no base chat views exist, and
 * each listed view is found once in the constructor.
 */
package zyxd.garvirio.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.garvirio.imnewlib.R;

public class IMNChatMsgHolderCardInfo extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView outstandingIcon;
    public TextView name;
    public TextView age;
    public TextView city;
    public TextView hometown;
    public TextView profession;
    public TextView character;
    public TextView sign;
    public FrameLayout parent;
    public TextView chatTime;

    public IMNChatMsgHolderCardInfo(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.chatPageCardInfoIcon);
        outstandingIcon = itemView.findViewById(R.id.chatPageCardInfoTag);
        name = itemView.findViewById(R.id.chatPageCardInfoName);
        age =itemView.findViewById(R.id.chatPageCardInfoAge);
        city = itemView.findViewById(R.id.chatPageCardInfoCity);
        hometown = itemView.findViewById(R.id.chatPageCardInfoHometown);
        profession = itemView.findViewById(R.id.chatPageCardInfoProfession);
        character = itemView.findViewById(R.id.chatPageCardInfoCharacter);
        sign = itemView.findViewById(R.id.chatPageCardInfoSign);

        // parent is the card's background frame, read from chatPageCardInfoBg rather than taken
        // from the row root.
        parent = itemView.findViewById(R.id.chatPageCardInfoBg);

        chatTime = itemView.findViewById(R.id.chatPageTime);
    }
}
