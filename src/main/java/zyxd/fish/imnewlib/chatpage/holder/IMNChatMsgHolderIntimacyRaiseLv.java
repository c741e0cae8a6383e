/*
 * Holder for a one-line notice row. It extends RecyclerView.ViewHolder directly and caches only
 * the notice label, with no time or avatar views.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.fish.imnewlib.R;

/**
 * 提示亲密度改变
 */
public class IMNChatMsgHolderIntimacyRaiseLv extends RecyclerView.ViewHolder {
    public TextView intimacyLvContentTv;

    public IMNChatMsgHolderIntimacyRaiseLv(View itemView) {
        super(itemView);
        intimacyLvContentTv = itemView.findViewById(R.id.chatPageTipsRaiseIntimacyLv);
    }
}
