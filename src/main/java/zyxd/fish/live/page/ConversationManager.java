/*
 * Static helpers behind a batch conversation-management screen, all UI work posted back to the
 * main thread through ZyBaseAgent.HANDLER. loadData filters the IM conversation list on a worker
 * thread and delivers the kept items to a callback; updateEmpty swaps in the empty-state views
 * when nothing is left. allCheck and updateAllCheck scan the items' delete marks to set the
 * select-all icon, while delete counts marked items, arms the delete button and, once confirmed,
 * removes them locally and through IMAgent. Worker threads iterate over snapshot copies, so
 * main-thread edits to the live list cannot disturb the scan. The static isRecycle flag lets
 * recycle() abort a running load.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.page.DialogStyle1;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.ConversationDataHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.adapter.ConversationManagerAdapter;
import zyxd.fish.live.callback.CallbackConversation;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.event.accostMsgEve;

public abstract class ConversationManager {
    /**
     * Cleared by recycle(); nothing in this class reads or sets it otherwise.
     */
    private static boolean isAllCheck;
    /**
     * Holds the last select-all result computed by updateAllCheck; recycle() clears it.
     */
    private static boolean isAutoAllCheck;
    /**
     * Volatile because recycle() writes it on the main thread while a loadData worker polls it.
     */
    private static volatile boolean isRecycle;

    /**
     * Type "1" keeps only ungrouped conversations, "2" and "3" load their own lists, and any other
     * non-null type keeps the base list; every type also drops items whose user id converts to 0.
     */
    public static void loadData(CallbackConversation listener, String type) {
        // Clears any cancel left over from an earlier recycle() so this new load is not aborted at
        // once.
        isRecycle = false;
        new Thread(() -> {
            List<IMConversation> data = new ArrayList<>();
            List<IMConversation> dataTemp = NewConversationTask.getConversationList();
            // A null type ends the worker before the callback, so the listener never hears back.
            if (type == null) {
                return;
            } else if (type.equals("2")) {
                // For types "2" and "3" the base list is emptied and refilled with the type's own
                // list.
                dataTemp.clear();
                dataTemp.addAll(NewConversationTask.getConversationList2(null));
            } else if (type.equals("3")) {
                dataTemp.clear();
                dataTemp.addAll(NewConversationTask.getConversationList3(null));
            }

            List<IMConversation> arr = new ArrayList<>();
            if (dataTemp.size() > 0) {
                data.addAll(dataTemp);
            }
            if (data.size() > 0) {
                for (IMConversation cmd : data) {
                    // Checked before each item so recycle() stops a long scan early. Resetting the
                    // flag means the cancel is used up and does not stop the next load.
                    if (isRecycle) {
                        isRecycle = false;
                        return;
                    }
                    // For type "1", if a group list is present it must be empty. If it is absent,
                    // only the user id check applies.
                    if (type.equals("1")) {
                        if (cmd.getConversation() != null
                                && cmd.getConversation().getConversationGroupList() != null) {
                            if (cmd.getConversation().getConversationGroupList().size() == 0
                                    && AppUtils.toLong(cmd.getC2cUserID()) != 0) {
                                LogUtil.logLogic("ConversationManager_添加的用户信息：" + cmd.getC2cNickname());
                                // Every kept item starts unmarked, so a reload clears all earlier
                                // delete selections.
                                cmd.setCheckDelete(false);
                                arr.add(cmd);
                            }
                        } else {
                            if (AppUtils.toLong(cmd.getC2cUserID()) != 0) {
                                LogUtil.logLogic("ConversationManager_添加的用户信息：" + cmd.getC2cNickname());
                                cmd.setCheckDelete(false);
                                arr.add(cmd);
                            }
                        }
                    } else {
                        if (AppUtils.toLong(cmd.getC2cUserID()) != 0) {
                            LogUtil.logLogic("ConversationManager_添加的用户信息：" + cmd.getC2cNickname());
                            cmd.setCheckDelete(false);
                            arr.add(cmd);
                        }
                    }
                }
            }

            // Checked again after the loop, so a recycle() that arrives after the last item still
            // drops the result.
            if (isRecycle) {
                isRecycle = false;
                return;
            }
            if (listener != null) {
                // The callback runs on the handler's thread, not the worker, because receivers
                // update views.
                ZyBaseAgent.HANDLER.post(() -> {
                    if (listener != null) {
                        listener.onCallback(arr);
                    }
                });
            }

        }).start();
    }

    /**
     * Fills the empty-state icon, tip text and button label. The button is made visible here
     * because its label invites the user to go and chat.
     */
    public static void loadEmptyDesc(Activity context) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        ImageView iconImg = context.findViewById(R.id.nullIcon);
        iconImg.setImageResource(R.mipmap.common_empty_chat_ic);

        TextView descTv = context.findViewById(R.id.nullTip);
        descTv.setText(R.string.chat_null);

        TextView btnTv = context.findViewById(R.id.nullBtn);
        btnTv.setVisibility(View.VISIBLE);
        btnTv.setText(R.string.flirt_btn);
    }

    /**
     * A null list is treated like an empty one and shows the empty state.
     */
    public static void updateEmpty(Activity context, List<IMConversation> conversationList) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;
        LinearLayout ll = context.findViewById(R.id.conversationManagerEmptyParent);
        if (conversationList != null && conversationList.size() > 0) {
            ll.setVisibility(View.GONE);
        } else {
            loadEmptyDesc(context);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only raises the cancel flag. A running loadData sees it at its next check and clears it. If
     * no load is running, the flag stays set until the next loadData resets it.
     */
    public static void recycle() {
        isRecycle = true;
        isAllCheck = false;
        isAutoAllCheck = false;
    }

    /**
     * The icon is set unchecked at once, then a worker confirms. It posts unchecked at the first
     * unmarked item, otherwise checked. An empty list therefore ends as checked.
     */
    public static void allCheck(ConversationManagerPage mActivity, List<IMConversation> dataList) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            LogUtil.logLogic("ConversationManager_设置全选: null finish destroy");
            return;
        }
        handleSelectIconStatus(mActivity, false);
        // Copied on the calling thread so the worker's loop never sees later edits to dataList.
        List<IMConversation> snapshot = new ArrayList<>(dataList);
        new Thread(() -> {
            for (IMConversation temp : snapshot) {
                if (!temp.isCheckDelete()) {
                    ZyBaseAgent.HANDLER.post(() -> {
                        LogUtil.logLogic("ConversationManager_未全选");
                        handleSelectIconStatus(mActivity, false);
                    });
                    return;
                }
            }
            ZyBaseAgent.HANDLER.post(() -> {
                LogUtil.logLogic("ConversationManager_全选");
                handleSelectIconStatus(mActivity, true);
            });
        }).start();
    }

    /**
     * Unlike allCheck, a null or empty list yields unchecked here. Example: marks [true, false]
     * give false, and [true, true] give true.
     */
    public static void updateAllCheck(ConversationManagerPage mActivity, List<IMConversation> dataList) {
        List<IMConversation> snapshot = dataList == null ? null : new ArrayList<>(dataList);
        new Thread(() -> {
            boolean check = false;
            if (snapshot != null && snapshot.size() > 0) {
                check = true;
                for (IMConversation cmd : snapshot) {
                    if (!cmd.isCheckDelete()) {
                        check = false;
                        break;
                    }
                }
            }
            // Written on the worker before the icon update is posted.
            isAutoAllCheck = check;
            final boolean result = check;

            ZyBaseAgent.HANDLER.post(() -> {
                handleSelectIconStatus(mActivity, result);
            });
        }).start();
    }

    /**
     * Touches views directly, so it must run on the main thread; the posted calls above ensure
     * that.
     */
    public static void handleSelectIconStatus(ConversationManagerPage mActivity, boolean isSelected) {
        ImageView iconImg = mActivity.findViewById(R.id.conversationManagerAllCheck);
        if (isSelected) {
            iconImg.setSelected(true);
            iconImg.setBackgroundResource(R.mipmap.conversation_manager_icon_check);
        } else {
            iconImg.setSelected(false);
            iconImg.setBackgroundResource(R.mipmap.conversation_manager_icon_un_check);
        }
    }

    /**
     * With no items the button is disabled synchronously. Otherwise the marked items are counted
     * on a worker, and the button is armed or disabled on the main thread.
     */
    public static void delete(ConversationManagerPage activity, List<IMConversation> dataList, String typePage) {
        TextView deleteTv = activity.findViewById(R.id.conversationManagerDelete);
        if (dataList == null || dataList.size() == 0) {
            deleteTv.setClickable(false);
            deleteTv.setText("删除");
            deleteTv.setTextColor(Color.parseColor("#999999"));
            deleteTv.setBackgroundResource(R.drawable.conversation_delete_un_check_bg);
            return;
        }

        List<IMConversation> snapshot = new ArrayList<>(dataList);
        new Thread(() -> {
            List<IMConversation> arr = new ArrayList<>();
            for (IMConversation cmd : snapshot) {
                if (cmd.isCheckDelete()) {
                    arr.add(cmd);
                }
            }

            ZyBaseAgent.HANDLER.post(() -> {
                if (arr.size() == 0) {
                    deleteTv.setClickable(false);
                    deleteTv.setText("删除");
                    deleteTv.setTextColor(Color.parseColor("#999999"));
                    deleteTv.setBackgroundResource(R.drawable.conversation_delete_un_check_bg);
                } else {
                    // The label shows the count, e.g. three marked items give "删除(3)".
                    deleteTv.setText("删除(" + arr.size() + ")");
                    deleteTv.setClickable(true);
                    deleteTv.setTextColor(Color.parseColor("#ffffffff"));
                    deleteTv.setBackgroundResource(R.drawable.conversation_delete_bg);
                    // The listener captures this pass's marked list. A later call to delete
                    // replaces it with a fresh listener and count.
                    deleteTv.setOnClickListener(v -> {
                        String title = "确定删除这" + arr.size() + "个会话吗？";
                        new DialogStyle1().show(activity, title, "删除对话将永久删除聊天记录", "取消", "确认", new CallbackInt() {
                            @Override
                            public void onBack(int state) {
                                // Only state 1 from the dialog carries out the removal; any other
                                // state leaves everything unchanged.
                                if (state == 1) {
                                    MyLoadViewManager.show(activity);
                                    for (IMConversation item : arr) {
                                        // Items leave the live adapter list first. Page types "2"
                                        // and "3" also drop them from their matching cache, found
                                        // by the list's remove(Object) lookup.
                                        dataList.remove(item);
                                        if (typePage.equals("2")) {
                                            ConversationDataHelper.Companion.getCacheData2().remove(item);
                                        } else if (typePage.equals("3")) {
                                            ConversationDataHelper.Companion.getCacheData3().remove(item);
                                        }
                                    }
                                    if (typePage.equals("2") || typePage.equals("3")) {
                                        // Posted once after the loop, only for the two cached page
                                        // types.
                                        EventBus.getDefault().post(new accostMsgEve());
                                    }
                                    MyLoadViewManager.close();
                                    ToastUtil.showToast("列表删除成功");
                                    // The page refreshes, then the removed items are broadcast
                                    // over EventBus before IMAgent.deleteConversation runs, so the
                                    // toast and refresh come before the IM call.
                                    activity.update();
                                    EventBus.getDefault().post(arr);
                                    IMAgent.deleteConversation(arr);
                                }
                            }
                        });

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            });
        }).start();
    }

    /**
     * 去聊天
     */
    public static void clickChat(ConversationManagerPage context) {
        // Binds the empty-state button, which closes this page and switches the home screen to the
        // nearby tab.
        LogUtil.logLogic("ConversationManager_点击去聊天 1");
        context.findViewById(R.id.nullBtn).setOnClickListener(v -> {
            LogUtil.logLogic("ConversationManager_点击去聊天 2");
            // When the home page is already finished the click is only tracked and nothing else
            // happens.
            if (AppUtils.isPageFinish(HomePageData.getPage())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LogUtil.d("ConversationManager_点击去聊天3");
            context.finish();
            // Set before the tab event is sent.
            Constants.updateByCloseChat = true;
            AppUtils.sendBottomTabEvent(HomePageIndex.NEARBY);
            // 关闭聊天list、manager
            try {
                // The page's own cleanup runs in a try block, so an exception there is printed and
                // the click is still tracked.
                context.recycle();
                context.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static void clickItemView(Activity activity, ConversationManagerAdapter.VH viewHolder, IMConversation cmd) {
        // Skips binding on a finishing activity, so rows bound then do not respond to taps.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        viewHolder.containerViewRight.setOnClickListener(v -> {
            if (cmd != null) {
                // Opens a chat with the conversation's user id, nickname and avatar, tagged with
                // the batch-cleanup source label; a null conversation only tracks the click.
                IMNAgent.startChatActivity(activity, cmd.getC2cUserID(), cmd.getC2cNickname(), cmd.getC2cFaceUrl(), "批量清理消息");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
