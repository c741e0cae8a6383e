/*
 * Shows the message-tab dialogs on the chat list. showOfficialChatDialog polls every 2 s until the
 * home init helper has finished, then shows an official-helper tip and chains into
 * showRewardTipChat. showRewardTipChat gates a reward-claim window by a switch, by the tab click
 * count (1 for the friend tab, 2 for the guild tab) and by a once-per-day date stored for each
 * tab. It then asks GuideDialogPre for window info and records today's date only when the answer
 * is 1. Every refusal reports 0 to the caller's callback; the allowed path never invokes it.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.HomeInitHelper;

public final class HomeChatMsgDialog {

    public static final HomeChatMsgDialog INSTANCE = new HomeChatMsgDialog();
    private final static String TAG = "HomeChatMsgDialog_";


    private HomeChatMsgDialog() {
    }

    public static void showOfficialChatDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Retries every 2 s until the home init helper exists and has finished init, or the
        // activity is finishing. The posted runnable keeps a reference to the activity.
        HomeInitHelper helper = HomePageData.getHomeInitHelper();
        if (helper == null) {
            // Retries with no limit until the helper exists and has finished init; the posted
            // runnable keeps the activity reachable until it runs.
            ZyBaseAgent.HANDLER.postDelayed(() -> showOfficialChatDialog(activity), 2000);
            return;
        }
        if (!helper.getHasInit()) {
            ZyBaseAgent.HANDLER.postDelayed(() -> showOfficialChatDialog(activity), 2000);
            return;
        }


        SwitchHelper s = SwitchHelper.INSTANCE;
        // Without home init data the official-helper tip is skipped and only the reward check
        // runs.
        if (s.getHomeInit() == null) {
            LogUtil.print(TAG + "showOfficialChatDialog HomeInit为null back");
            showRewardTipChat(activity, result -> LogUtil.print(TAG + "showRewardTipChat back"));
            return;
        }
        // The reward check runs only after the tip's own callback fires, so the two dialogs never
        // overlap.
        DialogUtil.showOfficialHelperTipChat(activity, s.showOfficialHelper(), result -> {
            LogUtil.print(TAG + "showOfficialChatDialog back");

            // 领取弹框
            showRewardTipChat(activity, result1 -> {
                LogUtil.print(TAG + "showRewardTipChat back");
            });

        });
    }

    /**
     * 聊天列表领取弹框
     */
    public static void showRewardTipChat(Activity activity, CallbackInt callbackInt) {
        if (activity == null) {
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }

            return;
        }
        LogUtil.logLogic(TAG + "聊天列表Tab_showRewardTipChat");

        // 开关
        SwitchHelper switchHelper = SwitchHelper.INSTANCE;
        if (!switchHelper.getIsGetWindowInfo()) {
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }

            return;
        }

        int clickMessageTabCount = Constants.clickMessageTabCount;
        // Any tab count other than 1 or 2, for example 0 or 3, ends the check with 0.
        if (clickMessageTabCount != 1 && clickMessageTabCount != 2) {
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }

            return;
        }

        // 好友tab，一天只能弹一次
        if (clickMessageTabCount == 1) {
            String today = SpUtils2.INSTANCE.getString(SpKey.KEY_CHAT_TAB_FRIEND_TODAY, "");
            // The check compares day-formatted strings, so once the window is shown it stays
            // blocked until the formatted date changes; the empty default never matches.
            String todayDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(todayDate, today)) {
                LogUtil.logLogic(TAG + "聊天列表Tab_今天已经弹过了，不再弹");
                if (callbackInt != null) {
                    callbackInt.onBack(0);
                }

                return;
            }
        }

        // 公会tab，一天只能弹一次
        if (clickMessageTabCount == 2) {
            String today = SpUtils2.INSTANCE.getString(SpKey.KEY_CHAT_TAB_FAMILY_TODAY, "");
            String todayDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(todayDate, today)) {
                LogUtil.logLogic(TAG + "聊天列表Tab_今天第二次已经弹过了，不再弹");
                if (callbackInt != null) {
                    callbackInt.onBack(0);
                }

                return;
            }
        }

        GuideDialogPre guideDialogPre = HomePageData.getGuidePre();
        if (guideDialogPre == null) {
            LogUtil.print(TAG + "聊天列表Tab_GuideDialogPre为null back");
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }
            return;
        }

        // The first lambda only logs. The second receives the server's decision, and the tab type
        // passed is 1 for the friend tab and 2 otherwise.
        guideDialogPre.getWindowInfo(activity, clickMessageTabCount == 1 ? 1 : 2, result -> {
            LogUtil.logLogic(TAG + "聊天列表Tab_showRewardTipChat back");
        }, result -> {
            // 1：可以弹，其他：不可弹
            if (result != 1) {
                if (callbackInt != null) {
                    callbackInt.onBack(0);
                }
                return;
            }

            // 好友tab弹窗记录
            if (clickMessageTabCount == 1) {
                // The date is saved only after the server allows the window, so a refused request
                // leaves the tab eligible again later the same day.
                SpUtils2.INSTANCE.putString(SpKey.KEY_CHAT_TAB_FRIEND_TODAY, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            }

            // 公会tab弹窗记录
            if (clickMessageTabCount == 2) {
                SpUtils2.INSTANCE.putString(SpKey.KEY_CHAT_TAB_FAMILY_TODAY, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            }
        });
    }
}
