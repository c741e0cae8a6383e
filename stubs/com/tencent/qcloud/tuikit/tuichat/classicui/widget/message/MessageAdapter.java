// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the chat list's adapter, one text row a message, own messages on the right.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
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
    public MessageBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(row);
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
