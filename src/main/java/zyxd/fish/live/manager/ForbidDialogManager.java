/*
 * Shows a bottom dialog that cannot be cancelled for a server warning or ban message, and logs the
 * user out from it. show() drops empty messages and a repeat of the message already on screen.
 * startShow() then polls every 100 ms for a usable Activity and moves the work to the handler when
 * called off the main looper. Code 7 selects the ban dialog, which logs out immediately and offers
 * a customer-service link; every other code gets the warning dialog, which logs out when
 * confirmed. Static fields track the displayed message, the login-timeout message and the pending
 * retry, and both dialogs clear the user id and token for codes 2 and 7.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.utils.AppUtil;

public abstract class ForbidDialogManager {

    /**
     * Message of the dialog now on screen. It is set only after dialog.show() returns and reset to
     * "" by the buttons, by dismissal or by a failed show; show() uses it to ignore duplicates.
     */
    private static String msgContent;
    /**
     * Tracks only the login-timeout text, apart from msgContent. It is recorded before the dialog
     * is built and cleared on click, on dismissal, or when showing is abandoned or fails.
     */
    private static String showContent;
    private static int tryCount = 0;
    /**
     * Pending retry kept so that a later show() can cancel it and only the newest message keeps
     * polling.
     */
    private static Runnable task;

    public static void show(String msg, int code) {
        // Resetting here gives each new message its own full set of attempts.
        tryCount = 0;
        LogUtil.logLogic("ForbidDialogManager_警告提示信息：" + code + "_" + msg);
        LogUtil.logLogic("ForbidDialogManager_code:" + code + "_" + msg);
        if (TextUtils.isEmpty(msg)) {
            LogUtil.logLogic("ForbidDialogManager_isEmpty");
            return;
        }
        // msgContent is set only once a dialog is visible, so a repeat that arrives while attempts
        // are still pending passes this check; cancelling the task below keeps a single retry
        // queued.
        if (TextUtils.equals(msgContent, msg)) {
            LogUtil.logLogic("ForbidDialogManager_equals");
            return;
        }
        if (task != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(task);
        }
        startShow(msg, code);
    }

    private static void startShow(String msg, int code) {
        // Example: the calls made with tryCount 0 through 30 each try for an Activity, and the
        // next call sees 31 and stops, which is about 3 seconds of 100 ms retries.
        if (tryCount > 30) {
            //每100毫秒重试一次，超过30次仍无法获得activity，则放弃
            LogUtil.logLogic("ForbidDialogManager_tryCount > 30");
            return;
        }
        tryCount++;
        //activity为空时，显示不出来，直到下一个activity显示出来才会显示
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogUtil.logLogic("ForbidDialogManager_activity null");
            //当前的Activity为NULL 或者Activity正在Finish时 需要稍后重试
            task = new Runnable() {
                @Override
                public void run() {
                    startShow(msg, code);
                }
            };
            ZyBaseAgent.HANDLER.postDelayed(task,100);
            return;
        }
        Activity activity1 = activity;
        // Off the main looper the dialog is posted to ZyBaseAgent.HANDLER instead of being built
        // on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog(activity1, msg, code);
        } else {
            ZyBaseAgent.HANDLER.post(() -> showDialog(activity1, msg, code));
        }
    }

    private static void showDialog(Activity activity, String msg, int code) {
        // Only code 7 gets the ban dialog; every other code, including 2, gets the warning dialog.
        if (code == 7) {
            LogUtil.logLogic("ForbidDialogManager_forbid");
            //封禁弹框
            showForbidDialog(activity, msg, code);
        } else {
            LogUtil.logLogic("ForbidDialogManager_warning");
            //警告弹框
            showWarningDialog(activity, msg, code);
        }
    }

    private static void showWarningDialog(Activity activity, String msg, int code) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.logLogic("ForbidDialogManager_click warning finish");
            return;
        }
        // The login-timeout text has extra rules: with code 2 it is skipped unless CacheData3
        // reports a logged-in home state, and a second copy is blocked through showContent.
        if (TextUtils.equals(msg, "登陆超时，请重新登陆")) {
            if (code == 2) {
                //登陆超时 code==2
                //只有是登录的情况 才弹窗提示重新登录提示
                boolean logonHome = CacheData3.INSTANCE.isLogonHome();
                if (!logonHome) {
                    LogUtil.logLogic("ForbidDialogManager_不是登录状态，不显示登陆超时，请重新登陆提示");
                    return;
                }
            }
            if (TextUtils.equals(showContent, msg)) {
                //弹框已经显示了，不再重复显示
                LogUtil.logLogic("ForbidDialogManager_登陆超时，请重新登陆已经显示");
                return;
            } else {
                //否则记录显示数据
                showContent = msg;
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog)
                .setContentView(R.layout.dialog_forbid_view_two)
                .setCancelable(false).fullWidth().fromBottom(true).create();
        TextView tvMessage =  dialog.findViewById(R.id.forbidMsgTvTwo);
        tvMessage.setText(msg);
        View btSure = dialog.findViewById(R.id.forbidBtTwo);
        //code为2或7时 清掉userid 以及token
        cleanTokenAndUserId(code);

        // Dismissing here also fires the dismiss listener below, so on this path both
        // LoginOutManager.clearData and loginOut run.
        btSure.setOnClickListener(v -> {
            if (TextUtils.equals(AppUtils.getStringByTv(tvMessage), "登陆超时，请重新登陆")) {
                showContent = "";
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.logLogic("ForbidDialogManager_click warning dialog");
            msgContent = "";
            cleanTokenAndUserId(code);
            LoginOutManager.loginOut(activity, 0, "警告弹窗");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Any dismissal, including one from the confirm button, resets the duplicate checks so the
        // same message can be shown again later.
        dialog.setOnDismissListener(v -> {
            if (TextUtils.equals(AppUtils.getStringByTv(tvMessage), "登陆超时，请重新登陆")) {
                showContent = "";
            }
            msgContent = "";
            LoginOutManager.clearData(activity);
            LogUtil.logLogic("ForbidDialogManager_warning dialog dismiss");
        });
        try {
            // The Activity may have finished since the check at the top; clearing showContent here
            // stops it from blocking later timeout prompts.
            if (activity.isFinishing() || activity.isDestroyed()) {
                if (TextUtils.equals(msg, "登陆超时，请重新登陆")) {
                    showContent = "";
                }
                return;
            }
            dialog.show();
            msgContent = msg;
            LogUtil.logLogic("ForbidDialogManager_warning dialog showing");
        } catch (Exception e) {
            e.printStackTrace();
            msgContent = "";
            if (TextUtils.equals(msg, "登陆超时，请重新登陆")) {
                showContent = "";
            }
            LogUtil.logLogic("ForbidDialogManager_warning dialog Exception");
        }
    }

    private static void showForbidDialog(Activity activity, String msg, int code) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.logLogic("ForbidDialogManager_forbid dialog finish");
            return;
        }
        // Logs out before the dialog is built, so the ban takes effect whether or not the dialog
        // manages to show.
        LoginOutManager.loginOutTwo("封禁弹窗带客服链接");
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog)
                .setContentView(R.layout.dialog_forbid_view_three)
                .setCancelable(false).fullWidth().fromBottom(true).create();
        TextView tvMessage = dialog.findViewById(R.id.forbidMsgTvThree);
        tvMessage.setText(msg);
        View tvOpen =  dialog.findViewById(R.id.forbidThreeCustomer);
        View btSure =  dialog.findViewById(R.id.forbidBtThree);

        // Leaves the dialog open and keeps msgContent, so the same ban message does not open a
        // second dialog.
        tvOpen.setOnClickListener(v -> {
            LogUtil.logLogic("ForbidDialogManager_forbid dialog click confirm");
            AppUtil.startCustomerWeb();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //code为2或7时 清掉userid 以及token
        cleanTokenAndUserId(code);
        // Confirming clears msgContent first, then dismisses, clears the credentials again and
        // runs the full logout.
        btSure.setOnClickListener(v -> {
            msgContent = "";
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cleanTokenAndUserId(code);
            LogUtil.logLogic("ForbidDialogManager_forbid dialog click cancel");
            LoginOutManager.loginOut(activity, 0, "封禁弹窗");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Unlike the warning dialog, dismissal here only resets msgContent and does not call
        // clearData.
        dialog.setOnDismissListener(v -> {
            msgContent = "";
            LogUtil.logLogic("ForbidDialogManager_forbid dialog dismiss");
        });
        try {
            dialog.show();
            msgContent = msg;
            LogUtil.logLogic("ForbidDialogManager_forbid dialog showing");
        } catch (Exception e) {
            e.printStackTrace();
            msgContent = "";
            LogUtil.logLogic("ForbidDialogManager_forbid dialog Exception");
        }
    }

    /**
     * code为2或7时 清掉userid 以及token
     */
    private static void cleanTokenAndUserId(int type) {
        // Any other code leaves the user id and token untouched; these two codes reset them to 0
        // and an empty string.
        if (type == 2 || type == 7) {
            LogUtil.d("清空用户id，去掉立即登录--code=" + type);
            CacheData.INSTANCE.setMUserId(0L);
            CacheData.INSTANCE.setMToken("");
        }
    }
}
