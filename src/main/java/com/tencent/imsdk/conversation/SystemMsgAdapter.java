/*
 * Adapter for a single system-message row in the conversation list. It always reports one item,
 * and when the conversation list is non-empty it binds that row by setting the system icon on the
 * avatar. Rows use the item_chat_list layout, and each holder looks up that layout's views once.
 */
package com.tencent.imsdk.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.fish.live.ui.view.TextViewVip;
import zyxd.fish.live.ui.view.TextViewVip2;

public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.VH> {

    /**
     * Held by reference; a CopyOnWriteArrayList lets this adapter read while other threads replace
     * the list's contents.
     */
    private CopyOnWriteArrayList<Conversation> mConversations;
    public SystemMsgAdapter(CopyOnWriteArrayList<Conversation> conversations) {
        mConversations = conversations;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView chatTag;

        public RelativeLayout unReadView;
        public TextView unReadCount;
        public TextView nickName;
        public TextView msgContent;
        public TextView msgTime;
        public RelativeLayout containerView;
        public TextViewVip nickNameVip;
        public TextViewVip2 nickNameSVip;

        /**
         * Looks up the row's views once per holder, so each binding reuses them.
         */
        public VH(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_avatar);
            unReadView = view.findViewById(R.id.layout_unread_num);
            unReadCount = view.findViewById(R.id.tv_unread_num);
            nickName = view.findViewById(R.id.tv_nick);
            nickNameVip = view.findViewById(R.id.tv_nick2);

            msgContent = view.findViewById(R.id.tv_content);
            msgTime = view.findViewById(R.id.tv_time);
            chatTag = view.findViewById(R.id.chat_item_ic);

            containerView = view.findViewById(R.id.msg_item);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the activity from ZyBaseAgent instead of the parent's context.
        View view = LayoutInflater.from(ZyBaseAgent.getActivity())
                .inflate(R.layout.item_chat_list, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // With a null or empty list, the single row stays unbound and shows whatever the layout
        // holds.
        if (null == mConversations || mConversations.size() == 0) {
            return;
        }

        Conversation conversation = mConversations.get(position);
        if (conversation == null) {
            return;
        }

        // Only the avatar is set; every other view keeps its layout default.
        holder.icon.setBackgroundResource(R.mipmap.system_icon);

    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, so position is always 0 and only the first conversation
        // is ever read.
        return 1;
    }

}
