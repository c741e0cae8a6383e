// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the chat page body, the message list over the input bar. Text sent from the bar
// goes to the presenter.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class ChatView extends LinearLayout {
    public InputView mInputView;
    private final MessageRecyclerView messageLayout;
    private GroupChatPresenter presenter;
    private int jumpMessageBottomMargin;
    private boolean jumpMessageShown;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageLayout = new MessageRecyclerView(context);
        mInputView = new InputView(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(mInputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mInputView.setOnSendListener(text -> {
            if (presenter != null) presenter.sendTextMessage(text);
        });
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        messageLayout.setPresenter(presenter);
        if (presenter != null) {
            presenter.setDataChangeListener(() -> {
                messageLayout.mAdapter.notifyDataSetChanged();
                scrollToEnd();
            });
        }
    }

    public InputView getInputLayout() {
        return mInputView;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }

    /** Where the "jump to new messages" tip sits above the bottom; no such tip is drawn here. */
    public void updateJumpMessageLayoutParams(int bottomMargin) {
        jumpMessageBottomMargin = bottomMargin;
    }

    public void updateJumpMessageLayoutShowStatus(boolean show) {
        jumpMessageShown = show;
    }

    public void hideJumpMessageLayouts() {
        jumpMessageShown = false;
    }
}
