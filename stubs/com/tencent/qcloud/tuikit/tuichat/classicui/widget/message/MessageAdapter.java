// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the chat list's adapter. The app's family messages get their own holders; any
// other message is one text row, own messages on the right.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AtAllMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FamilyGiftMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GifMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedTipsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TipMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.AtAllMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomTipsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.GIFMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedGiftMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedTipsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

import java.util.Collections;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
    private GroupChatPresenter presenter;

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    private List<TUIMessageBean> data() {
        return presenter == null ? Collections.emptyList() : presenter.getLoadedMessageList();
    }

    /** Empties the list. */
    public void creanMsg() {
        if (presenter != null) presenter.clearLoadedMessage();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TUIMessageBean msg = data().get(position);
        if (msg instanceof TipMessageBean) return 1;
        if (msg instanceof FamilyGiftMessageBean) return 2;
        if (msg instanceof RedTipsMessageBean) return 3;
        if (msg instanceof AtAllMessageBean) return 4;
        if (msg instanceof GifMessageBean) return 5;
        return 0;
    }

    @Override
    public MessageBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MessageBaseHolder holder;
        switch (viewType) {
            case 1: holder = new CustomTipsMessageHolder(row); break;
            case 2: holder = new RedGiftMessageHolder(row); break;
            case 3: holder = new RedTipsMessageHolder(row); break;
            case 4: holder = new AtAllMessageHolder(row); break;
            case 5: holder = new GIFMessageHolder(row); break;
            // Any other message, an image or a file included, falls to this plain text row, which
            // shows only a text message's text or a custom message's description and is otherwise
            // empty; TUIKit's own adapter gives each built-in message type a holder of its own.
            default: holder = new TextHolder(row);
        }
        // No page here listens for message clicks.
        holder.setOnItemClickListener((view, messageBean) -> { });
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageBaseHolder holder, int position) {
        holder.layoutViews(data().get(position), position);
    }

    @Override
    public int getItemCount() {
        return data().size();
    }

    static final class TextHolder extends MessageContentHolder {
        private final TextView text;

        TextHolder(FrameLayout row) {
            super(row);
            text = new TextView(row.getContext());
            int pad = (int) (8 * row.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void layoutVariableViews(TUIMessageBean msg, int position) {
            text.setText(msg.onGetDisplayString());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) text.getLayoutParams();
            lp.gravity = msg.isSelf() ? Gravity.END : Gravity.START;
            text.setLayoutParams(lp);
        }
    }
}
