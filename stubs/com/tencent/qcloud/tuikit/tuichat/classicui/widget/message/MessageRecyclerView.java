// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the chat's message list, drawn from the presenter's loaded messages.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class MessageRecyclerView extends RecyclerView {
    public MessageAdapter mAdapter;
    private GroupChatPresenter presenter;

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MessageAdapter();
        setAdapter(mAdapter);
    }

    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        mAdapter.setPresenter(presenter);
        mAdapter.notifyDataSetChanged();
    }

    public void scrollToEnd() {
        if (mAdapter.getItemCount() > 0) scrollToPosition(mAdapter.getItemCount() - 1);
    }
}
