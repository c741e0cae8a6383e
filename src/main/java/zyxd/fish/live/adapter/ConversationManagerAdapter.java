/*
 * Lists conversations for bulk deletion; each IMConversation carries its own check flag, so check
 * state lives on the shared objects and not in the adapter. Tapping the check icon flips that flag
 * and redraws the row. When the context is ConversationManagerPage, the tap then passes the whole
 * list to ConversationManager.updateAllCheck and delete. Clicks on the rest of the row are set up
 * by ConversationManager.clickItemView.
 */
package zyxd.fish.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.conversation.IMConversation;

import java.util.List;

import zyxd.fish.live.page.ConversationManager;
import zyxd.fish.live.page.ConversationManagerPage;

/**
 * 批量清理消息的会话列表：勾选要删除的会话，点右侧进入聊天
 */
public class ConversationManagerAdapter extends RecyclerView.Adapter<ConversationManagerAdapter.VH> {

    /**
     * The same list instance is handed to ConversationManager, so its calls see every flag change
     * made here.
     */
    private final List<IMConversation> mDataList;

    public ConversationManagerAdapter(List<IMConversation> dataList) {
        mDataList = dataList;
    }

    /**
     * Looks up its views once when the holder is created, so binding does not repeat findViewById.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public View containerViewRight;
        public ImageView icon;
        public TextView nickName;
        public TextView msgContent;

        public VH(View view) {
            super(view);
            checkIcon = view.findViewById(R.id.conversationManagerItemCheck);
            containerViewRight = view.findViewById(R.id.conversationManagerItemRight);
            icon = view.findViewById(R.id.conversationManagerItemIcon);
            nickName = view.findViewById(R.id.conversationManagerItemName);
            msgContent = view.findViewById(R.id.conversationManagerItemContent);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_manager_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        IMConversation cmd = mDataList.get(position);
        holder.nickName.setText(cmd.getC2cNickname());
        holder.msgContent.setText(IMConversationManager.getContent(cmd.getLastMessage()));
        GlideUtilNew.load(holder.icon, cmd.getC2cFaceUrl());
        // The icon is chosen on every bind, so a recycled row never keeps another conversation's
        // check state.
        holder.checkIcon.setBackgroundResource(cmd.isCheckDelete()
                ? R.mipmap.conversation_manager_icon_check : R.mipmap.conversation_manager_icon_un_check);
        holder.checkIcon.setOnClickListener(v -> {
            cmd.setCheckDelete(!cmd.isCheckDelete());
            // The position is read at tap time, so the redraw hits the row's current place even
            // after the list has shifted.
            notifyItemChanged(holder.getAdapterPosition());
            // The page-wide updates run only when the view sits directly in a
            // ConversationManagerPage context; the flag still flips in any other context.
            if (v.getContext() instanceof ConversationManagerPage) {
                ConversationManagerPage page = (ConversationManagerPage) v.getContext();
                ConversationManager.updateAllCheck(page, mDataList);
                ConversationManager.delete(page, mDataList, ConversationManagerPage.type);
            }
        });
        // Row clicks are wired only when the context is an Activity, because clickItemView takes
        // one.
        if (holder.itemView.getContext() instanceof Activity) {
            ConversationManager.clickItemView((Activity) holder.itemView.getContext(), holder, cmd);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the conversation object's hashCode, so it follows the object and not
        // its position.
        return mDataList.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }
}
