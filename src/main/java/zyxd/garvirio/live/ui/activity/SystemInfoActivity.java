/*
 * System-message screen. loadData clears the system-message unread counts, then fetches the
 * message list through a callback. It either fills a RecyclerView with the newest message at the
 * bottom, or shows a toast and an empty-state view. IMAgent.isChatIng is set true while messages
 * are shown and reset to false on the title-bar back, the back key and onDestroy. Both back paths
 * also clear the system message list held in AppUtils.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.baselibrary.utils.AppUtils;
import com.tencent.imsdk.conversation.ConversationUtil;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.SystemConversationManager;

import java.util.Collections;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.SystemMsgAdapter;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;
import zyxd.garvirio.live.utils.UnreadCounter;

/**
 * 系统消息页面
 */
public final class SystemInfoActivity extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_layout);
        initView();
    }

    public final void initView() {
        loadData();
        TitleBarUtil.initTitleBar(this, "系统消息", 0, false, v -> {
            AppUtils.setSystemMsgList(null);
            IMAgent.isChatIng = false;
            finish();
        });
    }

    private void loadData() {
        // 清除系统消息的未读数
        UnreadCounter.INSTANCE.clear("key_system_msg_count");
        SystemConversationManager.getInstance().updateAllRead();
        ConversationUtil.cleanConversationUnreadMessageCount("nights_service");
        LinearLayout container = findViewById(R.id.system_content_container);
        SystemConversationManager.getInstance().getSystemMsgList(list -> {
            // A null or empty list falls through to the toast and the empty view below.
            if (list != null && list.size() != 0) {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.GONE);
                IMAgent.isChatIng = true;
                // A read mark is sent for the conversation only while the manager still reports
                // unread messages.
                if (SystemConversationManager.getInstance().getUnreadCount() > 0L) {
                    IMAgent.setRead("nights_service", 3);
                }
                // 最新的消息显示在底部
                Collections.reverse(list);
                RecyclerView recyclerView = findViewById(R.id.system_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new SystemMsgAdapter(this, list));
                // Scrolls to the last position, which after the reverse holds the newest message.
                if (list.size() > 0) {
                    ((RecyclerView) findViewById(R.id.system_list)).scrollToPosition(list.size() - 1);
                }
                return;
            }
            ToastUtil3.showToast(this, this, "没有消息");
            showNullView();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IMAgent.isChatIng = false;
        AppUtils.setSystemMsgList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMAgent.isChatIng = false;
    }

    /**
     * Configures the shared empty-state layout: sets its icon and tip text and hides its button.
     */
    private void showNullView() {
        ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_icon_null_chat_close);
        ((TextView) findViewById(R.id.nullTip)).setText(getString(R.string.system_null));
        ((TextView) findViewById(R.id.nullBtn)).setVisibility(View.GONE);
    }
}
