/*
 * Bare RecyclerView holder for an item view; it caches no child views at all.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IMNChatHalfScreenHolder extends RecyclerView.ViewHolder {

    public IMNChatHalfScreenHolder(View itemView) {
        super(itemView);
    }
}
