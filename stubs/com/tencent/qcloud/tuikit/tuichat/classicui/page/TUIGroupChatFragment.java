// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the group chat page. It reads its group from the "chatInfo" argument, shows the
// ChatView, and has the presenter load the group's messages.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class TUIGroupChatFragment extends Fragment {
    public static final String CHAT_INFO = "chatInfo";

    private ChatView chatView;
    private GroupChatPresenter presenter;
    private GroupInfo groupInfo;

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    public ChatView getChatView() {
        return chatView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatView = new ChatView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null && args.getSerializable(CHAT_INFO) instanceof GroupInfo) {
            groupInfo = (GroupInfo) args.getSerializable(CHAT_INFO);
        }
        if (presenter == null) {
            presenter = new GroupChatPresenter();
            presenter.initListener();
        }
        presenter.setGroupInfo(groupInfo);
        chatView.setPresenter(presenter);
        presenter.loadMessages();
        return chatView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.destroy();
        super.onDestroy();
    }
}
