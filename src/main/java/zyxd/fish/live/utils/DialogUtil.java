/*
 * Static helpers show and dismiss the app's short-lived dialogs and guide bubbles. These include a
 * no-income notice that is retried until an activity is available, TV and SVip guides that hide on
 * a timer or a tap, a chat-tab bubble placed over a list item, goddess subsidy tips limited to
 * once a day, an official helper tip shown once, and recharge entry points. State is kept in
 * static fields shared across calls: one-at-a-time flags, the stored chat dialog and its vertical
 * offset, the current menu tag and a retry counter. Several tips measure an anchor view in a
 * one-shot global layout listener, subtract the status bar height and use the result as the
 * bubble's top margin. Callers that pass a CallbackInt get 0 when no tip is shown and 1 once the
 * shown tip is dismissed.
 */
package zyxd.fish.live.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.CharmObj;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.manager.DialogManger;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.MineFragmentManager;
import zyxd.fish.live.manager.RechargeDialogManager;
import zyxd.fish.live.ui.activity.VipMemberCenterActivity;
import zyxd.fish.live.ui.view.RechargeCoinsDialog;
import zyxd.fish.live.ui.view.YuJDialog;

public class DialogUtil {
    private static AlertDialog mDialog;
    /**
     * Dialog dismissed and cleared by closeMineSetRemind.
     */
    private static AlertDialog mineSetRemindDialog;
    /**
     * Chat-tab bubble currently on screen, or null; closeChatRemind dismisses it and sets it back
     * to null.
     */
    private static AlertDialog chatRemindDialog;
    private static boolean showWaring;
    /**
     * Number of times startRemindNoIncome has posted the task for the current message;
     * remindNoIncome resets it to 0. The check above 30 lets 31 posts through, each 100 ms apart.
     */
    private static int tryRemindNoIncome;
    /**
     * Pending runnable, reused across retries. It captures the message it was built with, so a new
     * message needs a new runnable.
     */
    private static Runnable noIncomeTask;
    // 无收益提示
    public static void remindNoIncome(final String msg) {
        LogUtil.d("挂断成功--提示消息--" + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A new message starts with the full retry budget, whatever the last message used.
        tryRemindNoIncome = 0;
        if (noIncomeTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(noIncomeTask);
            // the pending task holds the previous message, so build a new one
            noIncomeTask = null;
        }
        startRemindNoIncome(msg);
    }

    /**
     * Each call posts the shared task 100 ms later. When no usable activity is found, the task
     * calls back into this method, so the counter is what ends the loop.
     */
    private static void startRemindNoIncome(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Trace: calls 1 to 31 see values 0 to 30 and post; call 32 sees 31 and stops silently
        // without showing the notice.
        if (tryRemindNoIncome > 30) {
            return;
        }
        tryRemindNoIncome++;
        // Retries reuse the existing task rather than building a new one for every attempt.
        if (noIncomeTask == null) {
            noIncomeTask = () -> {
                Activity activity = ZyBaseAgent.getActivity();
                if (activity == null || activity.isFinishing() || TextUtils.isEmpty(msg)) {
                    // Retry path: one more counted attempt, 100 ms later.
                    startRemindNoIncome(msg);
                    return;
                }
                YuJDialog dialog = new YuJDialog(activity, R.layout.dialog_forbid_view);
                dialog.setText(R.id.forbidMsgTv, msg);
                dialog.setOnClick(R.id.forbidBt, v -> {
                    try {
                        // Clearing the field lets a later retry chain build a fresh task with its
                        // own message.
                        noIncomeTask = null;
                        DialogManger.dismiss(dialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
                // Back and outside taps cannot close the notice, so only the button closes it, and
                // that button also clears the task.
                dialog.setCancelable(false);
                dialog.show();
            };
        }

        ZyBaseAgent.HANDLER.postDelayed(noIncomeTask, 100);
    }

    /**
     * True while a TV reminder is on screen; it blocks a second one.
     */
    private static boolean showIngTvRemind;

    // 展示 Tv 提示
    public static void showTvRemind(Activity activity, final int topMargin) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.d("点击事件开始2");
            return;
        }
        // Only one TV reminder at a time; the flag is cleared by the timeout, by a tap on the
        // container or by any other dismissal.
        if (showIngTvRemind) {
            LogUtil.d("点击事件开始3");
            return;
        }
        showIngTvRemind = true;
        LogUtil.d("点击事件开始xxx");
        int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
        // The dialog is built on ZyBaseAgent.getActivity(); the activity passed in is only used
        // for the running check above.
        AlertDialog dialog = new AlertDialog.Builder(ZyBaseAgent.getActivity(), R.style.theme_dialog3).setContentView(R.layout.banner_screen_remind).fullHeight2(statusBarHeight).fullHeight().create();
        Runnable showHideTask = () -> {
            showIngTvRemind = false;
            DialogManger.dismiss(dialog);
        };
        // Auto-hide after 5000 ms; a tap on the container cancels this post.
        ZyBaseAgent.HANDLER.postDelayed(showHideTask, 5000);
        ((LinearLayout.LayoutParams) ((LinearLayout) dialog.getView(R.id.tvRemindParent)).getLayoutParams()).topMargin = topMargin;
        ((LinearLayout) dialog.getView(R.id.tvRemindContainer)).setOnClickListener(v -> {
            showIngTvRemind = false;
            DialogManger.dismiss(dialog);
            ZyBaseAgent.HANDLER.removeCallbacks(showHideTask);
        });
        // Back and outside taps can dismiss the dialog, so the dismiss listener below is what
        // clears the flag and the timer in those cases.
        dialog.setCancelable(true);
        LogUtil.d("点击事件开始5");
        dialog.show();
        // Any other dismissal also removes the pending auto-hide so it does not act on a dialog
        // already gone, and clears the flag.
        dialog.setOnDismissListener(d -> {
            showIngTvRemind = false;
            ZyBaseAgent.HANDLER.removeCallbacks(showHideTask);
        });
    }

    /**
     * Target scroll offset shared by scroll() and its posted runnable.
     */
    private static int count;

    /**
     * Set to 1 on the first call of the measuring overload and never reset here, so the anchor is
     * measured once per process.
     */
    private static int chatItemCount;
    /**
     * Anchor's screen Y minus the status bar height. Example: an item at 420 px with a 60 px
     * status bar gives 360. A value of 0 means not measured yet, and showChatRemind(activity) then
     * does nothing.
     */
    private static int chatRemindY;
    /**
     * True while the chat bubble is shown; closeChatRemind resets it.
     */
    private static boolean chatRemindShowing;
    /**
     * Waits for the item's next layout pass so getLocationOnScreen returns real coordinates, then
     * stores the offset and shows the bubble.
     */
    public static void showChatRemind(final Activity activity, final RelativeLayout itemView) {
        if (chatItemCount > 0) {
            return;
        }
        // The bubble is skipped for good once the user has tapped its acknowledge icon, which
        // persists this flag.
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        chatItemCount = 1;
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener first so the measuring and showing run only once.
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int statusBarHeight = AppUtil.getStatusBarHeight(activity);
                chatRemindY = location[1] - statusBarHeight;
                showChatRemind(activity);
            }
        });
    }

    /**
     * Shows the bubble at the stored offset. It needs a measured offset, no bubble already
     * showing, and the chat tab as the current menu tag.
     */
    public static void showChatRemind(final Activity activity) {
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        // An anchor that really sits at offset 0 is treated the same as an unmeasured one.
        if (chatRemindY == 0 || chatRemindShowing) {
            return;
        }
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }

        // Passing the current tag leaves menuTag unchanged. It closes any leftover bubble, resets
        // chatRemindShowing, and closes the mine-set dialog unless the tag is "mine".
        closeChatRemind(menuTag);
        if (!"chat".equals(menuTag)) {
            return;
        }
        chatRemindDialog = new AlertDialog.Builder(activity, R.style.theme_dialog2).
                setContentView(R.layout.dialog_chat_remind_view).fullWidth().fullHeight().create();
        LinearLayout remindChatParent = (LinearLayout) chatRemindDialog.getView(R.id.remindChatParent);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) remindChatParent.getLayoutParams();
        // Pushes the bubble down so it lines up with the measured chat item.
        params.topMargin = chatRemindY;
        remindChatParent.setLayoutParams(params);
        ImageView v = remindChatParent.findViewById(R.id.chat_ikonw);
        v.setOnClickListener(v1 -> {
            // Persisting this makes both overloads return early from now on.
            CacheData.INSTANCE.setRemindChatDialog(true);
            closeChatRemind(menuTag);
        });
        chatRemindDialog.show();
        chatRemindShowing = true;
    }

    /**
     * Stretches the layout to screen width and blocks the user's touches. After a 1 s delay it
     * scrolls 10 px every 100 ms until the view stops moving.
     */
    public static void scroll(final HorizontalScrollView scrollView, final RelativeLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = AppUtils.getWidthPx(ZyBaseAgent.getActivity());
        layout.setLayoutParams(params);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming every touch keeps the user from scrolling while the automatic scroll
                // runs.
                return true;
            }

        });
        count = scrollView.getScrollX();
        int screenWidth = AppUtils.getWidthPx(AppUtil.getContext());
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("滚动");
                // count is static and starts from the view's scroll position at each call, so a
                // second call carries on from where that view currently is.
                count = count + 10;
                int x = scrollView.getScrollX();
                // HorizontalScrollView clamps scrollTo, so the position stops at the end. Trace
                // with a 300 px maximum: count 310 scrolls to 300; count 320 is greater than 310,
                // so the loop ends.
                if (count > x + 10) {
                    LogUtil.d("滚动结束：" + count + " " + x);
                } else {
                    scrollView.scrollTo(count, 0);
                    ZyBaseAgent.HANDLER.postDelayed(this, 100);
                }
            }
        }, 1000);
    }
    /**
     * Current tab tag, recorded by closeChatRemind and read by showChatRemind; "chat" until first
     * changed.
     */
    private static String menuTag = "chat";

    // 关闭聊天气泡提示
    public static void closeChatRemind(final String menuTag) {
        // Recording the tag is what later lets showChatRemind decide whether the chat tab is
        // active.
        DialogUtil.menuTag = menuTag;
        if (!"mine".equals(menuTag)) {
            closeMineSetRemind();
        }
        try {
            // The flag is reset before dismissing, so a failed dismiss still allows the bubble to
            // be shown again.
            chatRemindShowing = false;
            if (chatRemindDialog != null) {
                DialogManger.dismiss(chatRemindDialog);
                chatRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the SVip guide is on screen; it blocks a second one.
     */
    private static boolean showIngOpenSVipRemind;
    // 显示 打开 SVip 引导
    public static void showOpenSVipRemind(final Activity activity, final int topMargin) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        // Only one guide is shown at a time; the flag is cleared by the two tap handlers below
        // or by any other dismissal.
        if (showIngOpenSVipRemind) {
            LogUtil.d("开通引导--不显示" + topMargin);
            return;
        }
        showIngOpenSVipRemind = true;
        int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
        LogUtil.d("开通引导--开始显示" + topMargin);
        AlertDialog dialog = new AlertDialog.Builder(ZyBaseAgent.getActivity(), R.style.theme_dialog3)
                .setContentView(R.layout.open_disturb_remind)
                .fullHeight2(statusBarHeight)
                .fullWidth()
                .create();
        ((LinearLayout.LayoutParams) ((FrameLayout) dialog.getView(R.id.openDisturbRemindParent)).getLayoutParams()).topMargin = topMargin;
        dialog.getView(R.id.openDisturbRemindContainer).setOnClickListener(v -> {
            showIngOpenSVipRemind = false;
            DialogManger.dismiss(dialog);
        });
        dialog.getView(R.id.openDisturbRemindButton).setOnClickListener(v -> {
            LogUtil.d("开通引导--点击开通 SVip 按钮");
            showIngOpenSVipRemind = false;
            DialogManger.dismiss(dialog);
            // Clears the stored recharge-VIP success flag before the VIP center is opened.
            CacheData.INSTANCE.setRechargeVipSuccess(false);
            AppUtils.startActivity(activity, VipMemberCenterActivity.class, false);
            AppUtil.trackEvent(activity, "click_OpenSVIP_InDonotDisturbModeBubble");
        });
        dialog.setCancelable(true);
        dialog.show();
        // The guide is cancelable, so this listener covers back and outside dismissals that the
        // tap handlers do not see.
        dialog.setOnDismissListener(d -> showIngOpenSVipRemind = false);
    }
    // 显示免费视频60S 提示
    public static void showVideoTips(Activity activity, int giveCoin, int an) {
        LogUtil.d("显示免费视频60S提示--赠送金币_" + giveCoin + "_视频价格--" + an);
        // No tip when there is no activity or when getMSex() returns 0.
        if (activity == null || CacheData.INSTANCE.getMSex() == 0) {
            return;
        }
        // Hidden first so the layout is visible only when the condition holds. Example: giveCoin
        // 60 with price 50 shows it; 40 leaves it hidden. INVISIBLE keeps its space in the layout.
        activity.findViewById(R.id.videoTipsLayout).setVisibility(View.INVISIBLE);
        if (giveCoin >= an) {//女嘉宾一分钟的价格
            LogUtil.d("赠送视频金币大于女嘉宾1分钟价格");
            LogUtil.print("显示免费视频60S提示--赠送金币 >=");
            activity.findViewById(R.id.videoTipsLayout).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the callback form of getActivity, so the recharge dialog opens once an activity is
     * supplied, with from as its source.
     */
    public static void showRechargeDialog(String from){
        LogUtil.logLogic("前往首充优惠啊1");
        LogUtil.print("首充入口 recharge,1");
        LogUtil.logLogic("前往首充优惠啊2");
        ZyBaseAgent.getActivity(activity-> {
            LogUtil.logLogic("前往首充优惠啊3");
            RechargeDialogManager.showRechargeDialog(activity,from);
        });
    }

    /**
     * Safe to call repeatedly: it does nothing once the field is null.
     */
    public static void closeMineSetRemind() {
        try {
            if (mineSetRemindDialog != null) {
                DialogManger.dismiss(mineSetRemindDialog);
                mineSetRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from goes to the intermediate RechargeCoinsDialog, and eventPage goes to the recharge dialog
     * it may lead to.
     */
    public static void showRechargeDialogByAcceptPhone(Activity activity,String from,String eventPage){
        LogUtil.logLogic("前往首充优惠啊0");
        if (InitConfig.remindRechargeDialog()){
            RechargeCoinsDialog rechargeCoinsDialog = new RechargeCoinsDialog(activity,from);
            rechargeCoinsDialog.setCallback(type -> {
                try {
                    // Only callback type 1 goes on to the recharge dialog; every type closes this
                    // dialog.
                    if (type == 1){
                        DialogUtil.showRechargeDialog(eventPage);
                    }
                    rechargeCoinsDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            rechargeCoinsDialog.show();
        }else {
            DialogUtil.showRechargeDialog(eventPage);
        }
    }
    public static void showCharmTipChat(final Activity activity,
            final View itemView, CallbackInt ci) {
        // Each early exit reports 0, so a caller waiting on the callback is never left hanging.
        if (!AppUtil.isActivityRunning(activity)) {
            getBack(ci, 0);
            return;
        }
        CharmObj charmObj = HomeInit.getGoddessSubsidy();
        if (charmObj == null || !charmObj.getA()) {
            getBack(ci, 0);
            return;
        }
        LogUtil.d("女神补贴中心引导", "showCharmTipChat:" + charmObj.getA());
        String today = SpUtils2.INSTANCE.getString(SpKey.KEY_CHAT_TAB_GODDESS_TODAY, "");
        // Allows one tip per calendar day: the stored yyyy-MM-dd string is compared with today's.
        if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(),
                "yyyy-MM-dd"), today)) {
            LogUtil.d("女神补贴中心引导", "showCharmTipChat_今日已展示");
            getBack(ci, 0);
            return;
        }
        try {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            itemView.getViewTreeObserver().
                                    removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            itemView.getLocationOnScreen(location);
                            int statusBarHeight = AppUtil
                                    .getStatusBarHeight(AppUtil.getContext());
                            int top = location[1] - statusBarHeight;
                            LogUtil.d("女神补贴中心引导", "showCharmTipChat_位置：" + top);
                            SpUtils2 INSTANCE = SpUtils2.INSTANCE;
                            // The date is written only when the tip is actually built. If the
                            // layout pass never comes, today is not marked and the next call can
                            // try again.
                            INSTANCE.putString(SpKey.KEY_CHAT_TAB_GODDESS_TODAY, AppUtil.getDate
                                            (System.currentTimeMillis(),
                                            "yyyy-MM-dd"));
                            // An empty text from the subsidy object falls back to the default
                            // string resource.
                            String tip = TextUtils.isEmpty(charmObj.getB()) ?
                                    AppUtils.getString(R.string.charm_goddess_tip) :
                                    charmObj.getB();
                            AlertDialog dialog = new AlertDialog.Builder(activity,
                                    R.style.theme_dialog2)
                                    .setContentView(
                                            R.layout.charm_goddess_tip_chat)
                                    .setText(R.id.charmGoddessTipChatTv, tip)
                                    .fullWidth()
                                    .fullHeight2(statusBarHeight)
                                    .create();
                            ((LinearLayout.LayoutParams) ((LinearLayout) dialog
                                    .getView(R.id.charmTipChatLl)).getLayoutParams()).topMargin = top;
                            dialog.getView(R.id.charmTipChatParent).setOnClickListener(v -> {
                                DialogManger.dismiss(dialog);
                            });
                            dialog.findViewById(R.id.charmTipKnow).setOnClickListener(
                                    (v) -> {
                                        DialogManger.dismiss(dialog);
                                        MFGT.INSTANCE
                                                .gotoGoddessSubsidyCenter(activity);
                                    });
                            dialog.show();
                            // Auto-dismiss after 5 s. Every dismissal, by timer or tap, fires the
                            // listener that reports 1.
                            ZyBaseAgent.HANDLER.postDelayed(
                                    () -> DialogManger.dismiss(dialog), 5000);
                            dialog.setOnDismissListener(
                                    dialog1 -> getBack(ci, 1));
                        }
                    });
        } catch (Exception e) {
            // Only failures while registering the listener land here; errors inside onGlobalLayout
            // run later and are not caught.
            e.printStackTrace();
            getBack(ci, 0);
        }
    }

    /**
     * The same daily tip for the "my" tab. It runs only under UI5 when getMSex() returns 0, and it
     * takes no callback.
     */
    public static void showCharmTipMy(final Activity activity, final View itemView) {
        if (InitConfig.UI_TYPE != AppUiType.UI5) {
            return;
        }
        if (CacheData.INSTANCE.getMSex() != 0) {
            return;
        }
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        CharmObj charmObj = HomeInit.getGoddessSubsidy();
        if (charmObj == null || !charmObj.getA()) {
            return;
        }
        LogUtil.d("女神补贴中心引导", "showCharmTipMy:" + charmObj.getA());
        String today = SpUtils2.INSTANCE.getString(SpKey.KEY_MY_TAB_GODDESS_TODAY, "");
        if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), today)) {
            LogUtil.d("女神补贴中心引导", "showCharmTipMy_今日已展示");
            return;
        }
        try {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            itemView.getLocationOnScreen(location);
                            int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
                            int top = location[1] - statusBarHeight;
                            SpUtils2.INSTANCE.putString(SpKey.KEY_MY_TAB_GODDESS_TODAY, AppUtil.getDate
                                    (System.currentTimeMillis(), "yyyy-MM-dd"));
                            String tip = TextUtils.isEmpty(charmObj.getB()) ?
                                    AppUtils.getString(R.string.charm_goddess_tip) :
                                    charmObj.getB();
                            AlertDialog dialog = new AlertDialog.Builder(activity,
                                    R.style.theme_dialog2)
                                    .setContentView(
                                            R.layout.charm_goddess_tip_my)
                                    .setText(R.id.charmGoddessTipChatTv, tip)
                                    .fullWidth()
                                    .fullHeight2(statusBarHeight)
                                    .create();
                            ((LinearLayout.LayoutParams) ((LinearLayout) dialog
                                    .getView(R.id.charmTipMyLl)).getLayoutParams()).topMargin = top;
                            dialog.getView(R.id.charmTipMyParent).setOnClickListener(v -> {
                                DialogManger.dismiss(dialog);
                            });
                            dialog.findViewById(R.id.charmTipKnow).setOnClickListener(
                                    (v) -> {
                                        DialogManger.dismiss(dialog);
                                        // The subsidy center opens only after verification
                                        // succeeds; a failed check just leaves the tip closed.
                                        new MineFragmentManager().checkVerify(isSuccess -> {
                                            if (isSuccess) {
                                                MFGT.INSTANCE.gotoGoddessSubsidyCenter(activity);
                                            }
                                        });
                                    });
                            dialog.show();
                            // Auto-dismiss after 5 s; taps may already have closed it.
                            ZyBaseAgent.HANDLER.postDelayed(() -> DialogManger.dismiss(dialog), 5000);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the official helper tip once per install, and only for authenticated users.
     */
    public static void showOfficialHelperTipChat(final Activity activity, boolean isAuth,
            CallbackInt ci) {
        if (!isAuth) {
            getBack(ci, 0);
            return;
        }
        if (!AppUtil.isActivityRunning(activity)) {
            getBack(ci, 0);
            return;
        }
        if (SpUtils2.INSTANCE.getBoolean(SpKey.KEY_IS_SHOW_OFFICIAL_DIALOG, false)) {
            getBack(ci, 0);
            return;
        }
        try {
            // The flag is stored before the dialog is built, so a failure while showing still
            // counts as shown and the tip is never retried.
            SpUtils2.INSTANCE.putBoolean(SpKey.KEY_IS_SHOW_OFFICIAL_DIALOG, true);
            int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setContentView(R.layout.chat_list_official_view_tip)
                    .fullWidth()
                    .fullHeight2(statusBarHeight)
                    .setText(R.id.officialTipContent, "欢迎来到糖聊交友")
                    .setText(R.id.officialTipTime,
                            AppUtil.getDate(System.currentTimeMillis(), "MM/dd")
                    )
                    .create();
            // Tapping the item both closes the tip and opens the official chat; closing fires the
            // listener that reports 1.
            dialog.getView(R.id.officialTipItem).setOnClickListener(v -> {
                DialogManger.dismiss(dialog);
                MFGT.INSTANCE.gotoOfficialChatActivity(activity);
            });
            dialog.show();
            dialog.setOnDismissListener(
                    dialog1 -> getBack(ci, 1));
        } catch (Exception e) {
            e.printStackTrace();
            getBack(ci, 0);
        }
    }

    /**
     * A null callback is allowed and is simply ignored.
     */
    private static void getBack(CallbackInt ci, int i) {
        if (ci != null) {
            ci.onBack(i);
        }
    }
}
