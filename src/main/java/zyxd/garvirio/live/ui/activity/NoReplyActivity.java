/*
 * Lists the conversations that NewConversationTask reports as unreplied, or shows an empty-state
 * panel when that list is null or empty. initView picks the list, sets up the empty state and the
 * recycler view, and builds the adapter on first access through a lazy holder. The empty-state
 * button only closes the screen.
 */
package zyxd.garvirio.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.conversation.ConversationFraAdapter;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.utils.AppUtil;

public final class NoReplyActivity extends BaseActivity {
    /**
     * Empty until initView replaces it; the adapter copies whatever this field holds at the moment
     * it is first created.
     */
    private List<IMConversation> mConversations = new ArrayList<>();
    // 首次取用时才用当前的会话列表创建适配器
    private final Lazy<ConversationFraAdapter> mAdapterLazy = LazyKt.lazy(() -> {
        ConversationFraAdapter adapter = new ConversationFraAdapter();
        // The lazy body runs once, so reassigning mConversations after the first getMAdapter()
        // call does not change the adapter's data.
        adapter.getData().addAll(NoReplyActivity.this.mConversations);
        return adapter;
    });

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_no_reply;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        AppUtil.initBackView(this, "未回复消息", 0, true, null);
        // A null result and an empty list both lead to the same empty-state panel; only a
        // non-empty list hides it.
        if (NewConversationTask.getUnReplyConversation() != null) {
            List<IMConversation> unReplyConversation = NewConversationTask.getUnReplyConversation();
            this.mConversations = unReplyConversation;
            if (unReplyConversation.size() > 0) {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_icon_null_chat_close);
                ((TextView) findViewById(R.id.nullTip)).setText("暂时还没有未回复的消息哦~");
                ((TextView) findViewById(R.id.nullBtn)).setText("去聊天");
            }
        } else {
            ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_icon_null_chat_close);
            ((TextView) findViewById(R.id.nullTip)).setText("暂时还没有未回复的消息哦~");
            ((TextView) findViewById(R.id.nullBtn)).setText("去聊天");
        }
        RecyclerView recyclerView = findViewById(R.id.reply_list);
        // This first getMAdapter() call builds the adapter, so it has to come after mConversations
        // is assigned above.
        recyclerView.setAdapter(getMAdapter());
        // The list is vertical and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((TextView) findViewById(R.id.nullBtn)).setOnClickListener(view -> finish());
    }

    private ConversationFraAdapter getMAdapter() {
        return this.mAdapterLazy.getValue();
    }

    @Override
    public void start() {
    }
}
