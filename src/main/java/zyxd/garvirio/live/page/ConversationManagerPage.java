/*
 * Lists IM conversations so they can be checked and managed in bulk, with ConversationManager
 * holding the shared data. The page registers with the manager on create, and the manager's loaded
 * listener refills the page's own conversations list. Each refresh runs the same chain, with
 * thread checks: make sure the views exist, create the adapter once, call notifyDataSetChanged,
 * then push the check state back through setAllChecked and updateCheckState. Leaving by the title
 * bar back or the back key calls clearAll, which drops the views, adapter and list and clears the
 * manager.
 */
package zyxd.garvirio.live.page;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvirio.baselibrary.manager.MyLinearLayoutManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.conversation.IMConversation;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.ConversationAdapter;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class ConversationManagerPage extends BasePage {

    private RecyclerView recyclerView;// 消息列表
    private SmartRefreshLayout refreshLayout;// 下拉刷新
    private List<IMConversation> conversations;
    private ConversationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logLogic("ConversationManagerPage_onCreate");
        // Releases views held from an earlier create before the new layout is set; on a first
        // create both fields are null and nothing happens.
        releaseViews();
        setContentView(R.layout.conversation_manager_layout);
        ConversationManager.getInstance().register(this);
        initViews();
        registerListener();
        // This callback runs on the title bar's back action: it does the same cleanup as
        // onBackPressed and then finishes.
        TitleBarUtil.initTitleBar(this, "消息列表管理", 0, false, new ResultCallback2() {
            @Override
            public void callback(BackClickListener backClickListener) {
                clearAll();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logLogic("ConversationManagerPage_onResume");
    }

    private void registerListener() {
        final ConversationManagerPage page = ConversationManagerPage.this;
        ConversationManager.getInstance().setOnLoadedListener(list2 -> page.onConversationsLoaded(list2));
    }

    private void onConversationsLoaded(List list2) {
        // Loads can be reported off the UI thread; in that case the call is reposted through
        // ZyBaseAgent.HANDLER and rerun from the top, so the code below only touches views after
        // the thread check passes.
        if (!AppUtils.isUiThread()) {
            ZyBaseAgent.HANDLER.post(() -> onConversationsLoaded(list2));
            return;
        }
        LogUtil.logLogic("ConversationManagerPage_添加的用户信息:" + list2.size());
        // The same list object is reused and refilled in place rather than replaced; createAdapter
        // builds the adapter only once, from the list it is given the first time.
        if (conversations == null) {
            conversations = new ArrayList<>();
        } else {
            conversations.clear();
        }
        // An empty load leaves the list empty, and the refresh below then clears the old rows.
        if (list2.size() > 0) {
            conversations.addAll(list2);
        }
        // Same sequence as refreshConversations. Because this point is on the UI thread,
        // refreshCheckState takes its direct branch, so setAllChecked runs twice when an adapter
        // exists: once inside refreshCheckState and once just below.
        initViews();
        postAdapterUpdate(conversations);
        refreshCheckState(conversations);
        LogUtil.logLogic("ConversationManagerPage_设置全选: 入口");
        ConversationManager.getInstance().setAllChecked(this, conversations);
        ConversationManager.getInstance().updateCheckState(this, conversations);
    }

    /**
     * Redraws from the current list without a new load; it does not check the thread itself, but
     * postAdapterUpdate and refreshCheckState each do.
     */
    public void refreshConversations() {
        initViews();
        postAdapterUpdate(conversations);
        refreshCheckState(conversations);
        LogUtil.logLogic("ConversationManagerPage_设置全选: 入口");
        ConversationManager.getInstance().setAllChecked(this, conversations);
        ConversationManager.getInstance().updateCheckState(this, conversations);
    }

    private void initViews() {
        // Runs only when a view reference is missing, such as on the first call or after
        // releaseViews; otherwise the fields already found are kept.
        if (refreshLayout == null || recyclerView == null) {
            releaseViews();
            recyclerView = findViewById(R.id.conversationManagerRecyclerView);
            refreshLayout = findViewById(R.id.conversationManagerRefreshLayout);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // The cast assumes the default item animator; setItemAnimator(null) right after
            // removes item animations entirely, so this setting only matters if an animator is set
            // again later.
            if (itemAnimator != null) {
                ((DefaultItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
            }
            recyclerView.setItemAnimator(null);
            // The layout manager gets the activity from ZyBaseAgent as its context, not this page.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false));
        }
    }

    private void postAdapterUpdate(List<IMConversation> list) {
        if (AppUtils.isUiThread()) {
            createAdapter(list);
        } else {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    createAdapter(list);
                }
            });
        }
    }

    private void createAdapter(List<IMConversation> list) {
        // Built only once: later calls keep the existing adapter and ignore the list they are
        // given. If recyclerView is null at that moment, the adapter is kept but not attached.
        if (adapter == null) {
            adapter = new ConversationAdapter(list);
            // Must be set before the adapter is attached, because RecyclerView does not allow the
            // change once the adapter has observers.
            adapter.setHasStableIds(true);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    private void refreshCheckState(final List<IMConversation> list) {
        // On the UI thread it refreshes directly; from any other thread it posts
        // refreshCheckStateUi, which does the same work without the per-item log.
        if (AppUtils.isUiThread()) {
            if (adapter != null) {
                LogUtil.logLogic("ConversationManagerPage_设置全选 刷新 1");
                for (IMConversation v : list) {
                    LogUtil.logLogic("ConversationManagerPage_设置全选 刷新 isDelete:" + v.isCheckDelete());
                }
                adapter.notifyDataSetChanged();
                // Passes the list to the manager after the rows are redrawn.
                ConversationManager.getInstance().setAllChecked(this, list);
            }
        } else {
            final ConversationManagerPage page = ConversationManagerPage.this;
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    page.refreshCheckStateUi(list);
                }
            });
        }
    }

    private void refreshCheckStateUi(List list) {
        if (adapter != null) {
            LogUtil.logLogic("ConversationManagerPage_设置全选 刷新2");
            adapter.notifyDataSetChanged();
            ConversationManager.getInstance().setAllChecked(this, list);
        }
    }

    /**
     * Detaching the adapter before dropping the reference unhooks it from this RecyclerView;
     * refreshLayout is only forgotten.
     */
    private void releaseViews() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the page first, and clearAll then drops the list and
        // clears the manager.
        super.onBackPressed();
        clearAll();
    }

    /**
     * Views go first, then the adapter and the list, then the shared manager. Because adapter is
     * null afterwards, a later initViews and createAdapter would build fresh ones, and
     * conversations stays a list that is empty but not null.
     */
    public void clearAll() {
        releaseViews();
        adapter = null;
        if (conversations != null) {
            conversations.clear();
        }
        ConversationManager.getInstance().clear();
    }
}
