/*
 * Lets the user mark conversations for deletion. It loads conversations through
 * ConversationManager, keeps only the unpinned ones in a shared list, and shows them in a
 * RecyclerView whose adapter is created once and then refreshed with notifyDataSetChanged. A
 * drop-down menu of three filters marks entries by setting each conversation's check-delete flag.
 * After a filter runs, ConversationManager.delete receives the same list and type, and the adapter
 * is notified. The select-all icon either clears every flag or re-runs the filter chosen last, and
 * recycle releases views, adapter and list before the page closes.
 */
package zyxd.fish.live.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.DateTimeUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.IMConversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zyxd.fish.live.adapter.ConversationManagerAdapter;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.utils.AppUtil;

public class ConversationManagerPage extends BasePage {

    /**
     * Static, so the value is shared class-wide; it is cleared and then reassigned in onCreate,
     * and passed to ConversationManager for both loading and deletion.
     */
    public static String type = "";
    private ConversationManagerAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built on this exact list instance, which is why loadData clears and refills
     * it instead of assigning a new list.
     */
    private List conversationList;

    /**
     * Intimacy threshold for the seven-day filter: 30 unless the intent supplies minIntimacyNum,
     * and also shown in that menu item's label.
     */
    private long minIntimacyNum = 30;
    private RelativeLayout mRlPopMenu;
    private TextView mTv7day;
    private TextView mTv0Intimacy;
    private TextView mTvAll;
    private TextView mTvAllConversation;
    /**
     * Filter chosen last; select-all replays it, so it starts as the "all" item.
     */
    private TextView mTvCurrMenu;
    /**
     * The three filter items, restyled together by handleMenuClick.
     */
    private ArrayList mMenuList = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logLogic("ConversationManagerPage_onCreate");
        // Clears any leftover view references so initView looks the views up again in the content
        // view set next.
        resetView();
        setContentView(R.layout.conversation_manager_layout);
        type = "";
        // Overwrites the cleared value; null if the intent carries no "type" extra.
        type = getIntent().getStringExtra("type");
        minIntimacyNum = getIntent().getLongExtra("minIntimacyNum", minIntimacyNum);
        ConversationManager.clickChat(this);
        // Prepares the RecyclerView before data arrives; the later initView call in the load
        // callback does nothing because its null check then fails.
        initView();
        loadData();
        // The back button releases views and data before finishing, as onBackPressed does.
        AppUtil.initBackView(this, AppUtils.getString(R.string.chat_manage_conversation), 0, false, new EventCallback() {
            @Override
            public void callback(EventType type) {
                recycle();
                finish();
            }
        });
        //构造一个下拉弹层
        initMenu();



        ImageView imageView = (ImageView) findViewById(R.id.conversationManagerAllCheck);
        LogUtil.logLogic("ConversationManagerPage_设置全选 初始");
        // A selected icon means entries are ticked, so every flag is cleared. Otherwise the
        // current filter is clicked again, so "select all" selects what that filter matches; with
        // the default "all" item, that is every listed conversation.
        imageView.setOnClickListener(v -> {
            if (imageView.isSelected()) {
                unselectAllConversation(conversationList);
                ConversationManager.handleSelectIconStatus(this, false);
            } else {
                //全选
                if (mTvCurrMenu != null) {
                    mTvCurrMenu.performClick();
                }

            }
            LogUtil.logLogic("ConversationManagerPage_设置全选 点击");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logLogic("ConversationManagerPage_onResume");

    }

    /**
     * Fills the shared list from the manager's result, skipping pinned conversations. For example,
     * 5 conversations with 2 pinned leave 3 entries. It then builds the views and adapter and
     * refreshes them. initAdapter and refreshView work from either thread.
     */
    private void loadData() {

        ConversationManager.loadData(conversations -> {
            LogUtil.logLogic("ConversationManagerPage_添加的用户信息:" + conversations.size());
            if (conversationList == null) {
                conversationList = new ArrayList<IMConversation>();
            } else {
                conversationList.clear();
            }

            if (conversations.size() > 0) {
                for (IMConversation conversation : conversations) {
                    // Pinned conversations are never listed here, so they cannot be marked for
                    // deletion on this page.
                    if (!conversation.isPinned()) {
                        conversationList.add(conversation);
                    }

                }
            }

            // Order matters: the views must exist before the adapter is attached, and the list
            // must be filled before allCheck and delete read it.
            initView();
            initAdapter(conversationList);
            refreshView(conversationList);
            LogUtil.logLogic("ConversationManagerPage_设置全选: 入口");
            ConversationManager.allCheck(this, conversationList);

            ConversationManager.delete(this, conversationList, type);

            //消息全部
            mTvAllConversation.setOnClickListener(v -> {
                // This listener is attached in the load callback, and each reload simply replaces
                // it.
                handleMenuPop(true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });

        }, type);


    }

    /**
     * Re-runs the post-load steps on the existing list without fetching again.
     */
    public void update() {
        initView();
        initAdapter(conversationList);
        refreshView(conversationList);
        LogUtil.logLogic("ConversationManagerPage_设置全选: 入口");
        ConversationManager.allCheck(this, conversationList);
        ConversationManager.delete(this, conversationList, type);
    }

    /**
     * Runs its setup only when a view reference is missing, so repeated calls are cheap.
     */
    private void initView() {
        if (refreshLayout == null || recyclerView == null) {
            resetView();
            recyclerView = findViewById(R.id.conversationManagerRecyclerView);
            refreshLayout = findViewById(R.id.conversationManagerRefreshLayout);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // With no item animator, notifyDataSetChanged redraws rows without animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }


    /**
     * Adapter creation touches views, so it is posted to the main handler when called off the UI
     * thread.
     */
    private void initAdapter(List conversations) {
        if (AppUtils.isUiThread()) {
            startInitAdapter(conversations);
        } else {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    startInitAdapter(conversations);
                }
            });
        }

    }

    /**
     * Creates the adapter only once; later calls keep the existing adapter, which still reads the
     * same list object. If recyclerView is null, the adapter is created but not attached.
     */
    private void startInitAdapter(List list) {
        if (adapter == null) {
            adapter = new ConversationManagerAdapter(list);
            adapter.setHasStableIds(true);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Every element is cast to IMConversation, so the list must hold only those. Nothing happens
     * when the adapter has not been created yet.
     */
    private void refreshView(List list) {
        if (AppUtils.isUiThread()) {
            if (adapter != null) {
                LogUtil.logLogic("ConversationManagerPage_设置全选 刷新 1");
                for (Object o : list) {
                    IMConversation user = (IMConversation) o;
                    LogUtil.logLogic("ConversationManagerPage_设置全选 刷新 isDelete:" + user.isCheckDelete());
                }
                adapter.notifyDataSetChanged();
                ConversationManager.updateEmpty(this, list);
            }
        } else {

            ZyBaseAgent.HANDLER.post(() -> {
                if (adapter != null) {
                    LogUtil.logLogic("ConversationManagerPage_设置全选 刷新2");
                    adapter.notifyDataSetChanged();
                    ConversationManager.updateEmpty(this, list);

                }
            });

        }
    }

    /**
     * Detaches the adapter first so the RecyclerView drops its reference to it, then forgets both
     * views.
     */
    private void resetView() {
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
        super.onBackPressed();
        recycle();
    }

    /**
     * Clearing the list also empties what the adapter would show.
     */
    public void recycle() {
        resetView();
        adapter = null;
        if (conversationList != null) {
            conversationList.clear();
        }
        ConversationManager.recycle();
    }

    /**
     * Each filter item follows the same order: mark matching entries, hide the menu, then
     * highlight the item and copy its label into the header.
     */
    private void initMenu() {
        mRlPopMenu = (RelativeLayout) findViewById(R.id.rlPopMenu);
        mTv7day = (TextView) findViewById(R.id.tv7days);
        mTv0Intimacy = (TextView) findViewById(R.id.tv0Intimacy);
        mTvAll = (TextView) findViewById(R.id.tvAll);
        mTvAllConversation = (TextView) findViewById(R.id.tvAllConversation);
        // For example, with a threshold of 30 the label shows 30.
        mTv7day.setText("7天前亲密度＜" + minIntimacyNum + "的对话");
        mMenuList.add(mTv7day);
        mMenuList.add(mTv0Intimacy);
        mMenuList.add(mTvAll);
        // Tapping the backdrop only hides the menu and leaves the selection unchanged.
        mRlPopMenu.setOnClickListener(v -> {
            handleMenuPop(false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        mTv7day.setOnClickListener(v -> {
            filtrate7DayIntimacyConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTv7day);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        mTv0Intimacy.setOnClickListener(v -> {
            filtrate0IntimacyConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTv0Intimacy);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        mTvAll.setOnClickListener(v -> {
            filtrateAllConversation(conversationList);
            handleMenuPop(false);
            handleMenuClick(mTvAll);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        mTvCurrMenu = mTvAll;
    }

    private void handleMenuPop(boolean isShow) {
        View view = mRlPopMenu;
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Colors the clicked item and turns the others black, then records it as current so select-all
     * replays it.
     */
    private void handleMenuClick(TextView tvClick) {
        mMenuList.forEach(view -> {
            handleMenuItemStyle((TextView) view, view == tvClick);
        });
        mTvCurrMenu = tvClick;
        mTvAllConversation.setText(tvClick.getText());
    }

    private void handleMenuItemStyle(TextView view, boolean isSolid) {
        if (isSolid) {
            view.setTextColor(AppUtils.getColor(R.color.color_FF096C));
        } else {
            view.setTextColor(AppUtils.getColor(R.color.black));
        }
    }

    /**
     * Sets each flag to true exactly when intimacy is 0 and false otherwise, so any earlier
     * selection is replaced rather than added to. The icon shows selected only if at least one
     * conversation matched; with no match a toast is shown.
     */
    private void filtrate0IntimacyConversation(List conversationList) {
        List selectList = new ArrayList<IMConversation>();
        conversationList.forEach(conversation -> {
            IMConversation info = (IMConversation) conversation;
            boolean needReadNum = info.getIntimacyNum() == 0;
            if (needReadNum) {
                selectList.add(conversation);
            }
            info.setCheckDelete(needReadNum);
        });
        ConversationManager.delete(this, conversationList, type);
        if (adapter != null) adapter.notifyDataSetChanged();
        boolean isEmpty = selectList.isEmpty();
        if (isEmpty) ToastUtil.showToast("暂无符合条件的对话~");
        ConversationManager.handleSelectIconStatus(this, !isEmpty);
    }

    /**
     * Marks a conversation only when both tests pass. For example, with a threshold of 30, one
     * whose last message DateTimeUtil.isSevenDaysAgo accepts is marked at intimacy 12 but not at
     * 30, since the comparison is strict. All other flags are cleared.
     */
    private void filtrate7DayIntimacyConversation(List conversationList) {
        List list = new ArrayList<IMConversation>();
        conversationList.forEach(conversation -> {
            IMConversation info = (IMConversation) conversation;
            long timestamp = info.getLastMessage().getTimestamp();
            // The message timestamp is in seconds, so it is multiplied by 1000 to build a
            // millisecond Date.
            boolean needReadNum = DateTimeUtil.isSevenDaysAgo(new Date(timestamp * 1000)) && info.getIntimacyNum() < minIntimacyNum;

            if (needReadNum) {
                list.add(conversation);
            }
            info.setCheckDelete(needReadNum);
        });
        ConversationManager.delete(this, conversationList, type);
        if (adapter != null) adapter.notifyDataSetChanged();
        boolean isEmpty = list.isEmpty();
        if (isEmpty) ToastUtil.showToast("暂无符合条件的对话~");
        ConversationManager.handleSelectIconStatus(this, !isEmpty);
    }


    /**
     * The only filter with a null guard; it marks every conversation and lets
     * ConversationManager.updateAllCheck set the icon.
     */
    private void filtrateAllConversation(List conversationList) {
        if (conversationList == null) return;
        conversationList.forEach(conversation -> {
            IMConversation info = (IMConversation) conversation;
            info.setCheckDelete(true);
        });

        ConversationManager.updateAllCheck(this, conversationList);
        ConversationManager.delete(this, conversationList, type);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Clears every flag, and then the delete step and the rows are refreshed to match.
     */
    private void unselectAllConversation(List conversationList) {

        conversationList.forEach(conversation -> {
            IMConversation info = (IMConversation) conversation;
            info.setCheckDelete(false);
        });


        ConversationManager.delete(this, conversationList, type);
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
