/*
 * Chat page screen. It picks a layout by the configured UI type, builds an IMNChatHelper and an
 * IMMsgDataHelper, and gives the helper two callbacks: one for user details and one for message
 * lists. When details arrive, the helper wires up the header, input, gift, call and other
 * controls. When a list arrives, it is copied into dataList, which IMNChatAdapter shares by
 * reference, and the RecyclerView is notified and scrolled. Pulling the refresh layout calls
 * dataHelper.getMoreMessage; release tears these pieces down, and onResume rebuilds them when
 * either helper is missing.
 */
package zyxd.garvirio.imnewlib.chatpage;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.em.AppUiType;
import com.garvirio.baselibrary.event.ChatPageEventRsp;
import com.garvirio.baselibrary.manager.HomePageTimer2;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.ConfigValue;
import com.garvirio.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.m;

import zyxd.garvirio.imnewlib.IMBaseActivity;
import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.callback.IMHistoryResultCallback;
import zyxd.garvirio.imnewlib.callback.IMUserInfoCallback;
import zyxd.garvirio.imnewlib.chatpage.emoji.IMChatPageFaceManager;
import zyxd.garvirio.imnewlib.chatpage.manager.IMNChatPlayVoiceManager;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.data.IntoChat;
import zyxd.garvirio.imnewlib.manager.IMMediaVoiceManager;
import zyxd.garvirio.imnewlib.util.IMNLinearLayoutManager;

public class IMNChatActivity extends IMBaseActivity {

    // 数据集合
    private List<V2TIMMessage> dataList = new ArrayList<>();

    // 历史消息回调
    private IMHistoryResultCallback msgListCallback;
    // 详细的用户信息回调
    private IMUserInfoCallback initCallback;

    // RecyclerView
    private RecyclerView recyclerView;
    /**
     * recyclerView and refreshLayout are looked up lazily in initView and nulled in release, so a
     * later init finds them again.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Created on the first non-empty message list and holds this same dataList object, so dataList
     * must be changed in place and never reassigned.
     */
    private IMNChatAdapter chatAdapter;

    /**
     * chatHelper is nulled by release, which is how callbacks and onResume detect a torn-down
     * page.
     */
    private IMNChatHelper chatHelper;
    /**
     * dataHelper is not cleared by release; only init replaces it.
     */
    private IMMsgDataHelper dataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UI6 gets chat_page_layout3 and every other UI type gets chat_page_layout2; both must
        // contain chatPageRecycle and chatPageRefresh, which initView looks up.
        if (ConfigValue.UI_TYPE == AppUiType.UI6) {
            setContentView(R.layout.chat_page_layout3);
        } else {
            setContentView(R.layout.chat_page_layout2);
        }
        init();
    }

    // 这里针对IM场景，只需调用这里此操作即可
    private void init() {
        // Fresh helpers are created on every init, including the rebuild triggered from onResume.
        chatHelper = new IMNChatHelper();
        dataHelper = new IMMsgDataHelper();

        // 监听事件
        initBase();
        // 各种信息加载
        receiveInitCallback();
        // Both callback fields must be assigned before initData, since it receives their current
        // values; calling initData first would pass null.
        receiveMsgListCallback();
        chatHelper.initData(this, dataHelper, msgListCallback, initCallback);
        // The list callback also calls initView, and its null checks mean the views are looked up
        // only once.
        initView();
    }

    /**
     * Wires the controls that work before user details load; topUserIcon gets null info here and
     * is called again with the real info once it arrives.
     */
    private void initBase() {
        // 返回按钮
        chatHelper.back(this);
        // 右上角用户头像
        chatHelper.topUserIcon(this, null);
        // 输入框内容改变监听
        chatHelper.clickInputText(this);
        // 点击发送消息
        chatHelper.clickSendMsg(this);
    }

    private void receiveInitCallback() {
        // Runs once user details are available and configures every info-dependent control through
        // chatHelper; it also re-registers the input, send and scroll handlers.
        initCallback = new IMUserInfoCallback() {
            @Override
            public void onCallback(impageinfo info) {
                // chatHelper is null after release, so a late callback after leaving the page does
                // nothing.
                if (chatHelper == null) {
                    return;
                }
                // 右上角用户头像
                chatHelper.topUserIcon(IMNChatActivity.this, info);
                // 右上角头像底下的在线状态
                chatHelper.onlineSate(IMNChatActivity.this, info);
                // 右上角亲密度值设置
                chatHelper.intimacy(IMNChatActivity.this, info, info.getR());
                // 风险提醒
                chatHelper.remindRisk(IMNChatActivity.this, info);
                // 视频通话和语音通话点击事件
                chatHelper.clickVideo(IMNChatActivity.this, info);
                // 业务设置，比如公开场景
                chatHelper.businessPosition(IMNChatActivity.this, info);
                // 几个快捷打招呼和亲密度不足提示
                chatHelper.quickHello(IMNChatActivity.this, info);
                // 聊天背景
                chatHelper.loadChatBg(IMNChatActivity.this, info);
                // 礼物
                chatHelper.clickSendGiftMsg(IMNChatActivity.this, info);
                // 隐藏至尊标识
                chatHelper.hideSVipBg(IMNChatActivity.this, info);
                // 问答
                chatHelper.questionAnswerMsg(IMNChatActivity.this, info);
                // 亲密度升级tips
                chatHelper.intimacyRaiseTips(IMNChatActivity.this, info);
                // 通话免费气泡
                chatHelper.callVideoFreeTips(IMNChatActivity.this, info);
                // 礼物标签入口
                chatHelper.giftTagIcon(IMNChatActivity.this, info);
                // 守护相关
                chatHelper.guard(IMNChatActivity.this, info);
                // 输入框回调
                chatHelper.clickInputText(IMNChatActivity.this);
                // 发送按钮
                chatHelper.clickSendMsg(IMNChatActivity.this);
                // 发送图片
                chatHelper.clickSendImageMsg(IMNChatActivity.this);
                // 表情按钮
                chatHelper.clickEmoJiIcon(IMNChatActivity.this);
                // 语音按钮点击
                chatHelper.clickVoiceIcon(IMNChatActivity.this);
                // 长按录制语音
                chatHelper.longClickRecordVoice(IMNChatActivity.this);
                // 初始化业务
                chatHelper.initBusiness(IMNChatActivity.this);
                // 获取下一个用户数据
                chatHelper.initNextUser(IMNChatActivity.this);
                // 更多选项弹窗
                chatHelper.moreDialog(IMNChatActivity.this, info);
                // 点击礼物圆点
                chatHelper.clickRandomGift(IMNChatActivity.this, info);
                // 亲密度等级图片点击
                chatHelper.clickTopCentreIntimacyIcon(IMNChatActivity.this, info);
                // 聊天内容滑动监听
                chatHelper.contentScrollListener(IMNChatActivity.this);
            }
        };
    }

    private void receiveMsgListCallback() {
        // The delivered list is treated as the full conversation, because dataList is cleared and
        // refilled from it rather than appended to.
        msgListCallback = new IMHistoryResultCallback() {
            @Override
            public void onCallback(List<V2TIMMessage> list, boolean isPrepend) {
                // Null or empty lists leave the current rows and adapter untouched.
                if (chatHelper == null || list == null) {
                    return;
                }
                if (list.size() == 0) {
                    return;
                }
                // Ensures recyclerView is found even if this callback fires during initData,
                // before init has reached its own initView call.
                initView();
                // preSize is read before clearing so the prepend branch can work out how many rows
                // were added.
                int preSize = dataList.size();
                int currentSize = list.size();
                // Cleared and refilled in place because the adapter holds this same list object.
                dataList.clear();
                dataList.addAll(list);
                if (chatHelper != null && dataHelper != null) {
                    chatHelper.updateViewByUserInfo(IMNChatActivity.this);
                }
                // On the first list, create the adapter and jump to the newest (last) row.
                if (chatAdapter == null) {
                    chatAdapter = new IMNChatAdapter(dataList, dataHelper);
                    recyclerView.setAdapter(chatAdapter);
                    chatAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(dataList.size() - 1);
                } else {
                    // Non-prepend update: full refresh, then scroll to the bottom; for example, 12
                    // rows scroll to index 11.
                    if (!isPrepend) {
                        chatAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(dataList.size() - 1);
                    } else {
                        // New size minus old size is the number of rows added at the top; for
                        // example, 20 old rows and a 35-row list give 15 inserted at index 0, then
                        // a scroll to index 14, the last inserted row.
                        int count = currentSize - preSize;
                        chatAdapter.notifyItemRangeInserted(0, count);
                        recyclerView.scrollToPosition(count - 1);
                    }
                }
                // 加载数据
                chatHelper.loadChatContent(IMNChatActivity.this, recyclerView, dataList, preSize, currentSize, isPrepend);
            }
        };
    }

    private void initView() {
        // Built once; recyclerView stays non-null until release clears it.
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.chatPageRecycle);
            recyclerView.setAdapter(null);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            // 保证item刷新不闪烁
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            recyclerView.setItemAnimator(null);
            IMNLinearLayoutManager layoutManager = new IMNLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Stacking from the end keeps short conversations anchored to the bottom of the list.
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
        }
        // dataHelper is read when the pull gesture happens, not when the lambda is created, hence
        // the null check inside it.
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.chatPageRefresh);
            refreshLayout.e(0.0f);
            // 下拉加载更多历史消息
            refreshLayout.a((d_2) refresh -> {
                refresh.b(300);
                if (dataHelper != null) {
                    dataHelper.getMoreMessage();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with HomePageTimer2.onPause in onPause.
        HomePageTimer2.onResume(2);
        // A missing helper means the page lost its state while in the background; release(false)
        // clears leftovers without finishing, then init rebuilds everything.
        if (chatHelper == null || dataHelper == null) {
            LogUtil.print("后台回来数据被回收之后，重新加载");
            release(false);
            init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomePageTimer2.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // false keeps release from calling finish itself; leaving is left to super.onBackPressed.
        release(false);
    }

    @m(a = ThreadMode.MAIN)
    public void receiveChatPageEvent(ChatPageEventRsp event) {
        // Flag 50 only refreshes user info through chatHelper; every other flag goes to both
        // chatHelper and the adapter, each skipped when null.
        if (event.getFlag() == 50) {
            // 通话结束了，将用户数据刷新一遍
            if (chatHelper != null) {
                LogUtil.print("通话时长信息 3");
                chatHelper.callVideoEndUpdateUserInfo(IMNChatActivity.this);
            }
        } else {
            if (chatHelper != null) {
                chatHelper.receiveChatPageEvent(event);
            }
            if (chatAdapter != null) {
                chatAdapter.receiveChatPageEvent(event);
            }
        }
    }

    /**
     * Can run more than once, because each reference is null-checked or simply reset; hasExit true
     * also finishes the activity.
     */
    public void release(boolean hasExit) {

        initCallback = null;
        msgListCallback = null;
        refreshLayout = null;
        AppUtils.removeClickTask();
        IMChatPageFaceManager.recycle();
        // 我目前没有进入任何人的聊天页面
        c_2.a().d(new IntoChat());
        // Rows are cleared and the adapter is notified before the references are dropped, so the
        // RecyclerView does not keep drawing stale messages.
        if (recyclerView != null) {
            dataList.clear();
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
                chatAdapter = null;
            }
            recyclerView = null;
        }
        // 更新消息已读
        if (chatHelper != null) {
            // Messages are marked read before chatHelper releases its own state and is nulled,
            // after which it can no longer be called.
            chatHelper.updateMsgAllRead();
            chatHelper.release();
            chatHelper = null;
        }

        // Voice playback and animation state is reset whether or not views existed.
        IMNChatPlayVoiceManager.recycleAnimation();
        IMMediaVoiceManager.getInstance().stopVoice();

        if (hasExit) {
            finish();
        }
    }

    /**
     * Returns null when dataHelper is absent; callers must handle that.
     */
    public impageinfo getUserBaseInfo() {
        if (dataHelper != null) {
            return dataHelper.getChatUserInfo();
        } else {
            return null;
        }
    }

    /**
     * Null only before init runs; release never clears it.
     */
    public IMMsgDataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * Returns null after release until init runs again.
     */
    public IMNChatHelper getChatHelper() {
        return chatHelper;
    }

}
