/*
 * Keeps the latest sign-in and task data and drives two flows through HomePageData's presenter.
 * request fetches the data and stores it. showSignDialog reports a sign-in, then calls request
 * again so the stored data is fresh before anyone is notified. Results go to the caller's callback
 * and, for sign-ins, also to the nested DailySignManager listener. recycleTaskManager clears both
 * the data and that listener.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.SignInfo;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.event.EventUpdateDailySign;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RequestDataBack;
import com.callenia.baselibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.callback.CallbackInt;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.ui.activity.HomePagePresenter;

/**
 * 每日签到：签到和任务数据（TaskResponds），拉取、签到，签到结果回调给我的页面。
 * 回调的 1 表示成功，0 表示失败或没有首页。
 */
public class DailySignHelper {
    private static final String TAG = "DailySignHelper_";
    private TaskResponds data;
    private final DailySignManager dailySignManager = new DailySignManager();

    public TaskResponds getData() {
        return data;
    }

    public void setDataList(TaskResponds data) {
        this.data = data;
    }

    public DailySignManager getDailySignManager() {
        return dailySignManager;
    }

    /**
     * 拉取签到和任务数据，成功后存下并回调 1。
     */
    public void request(CallbackInt callback) {
        HomePagePresenter presenter = HomePageData.getPresenter();
        // Without a home presenter nothing is requested and the callback gets 0.
        if (presenter == null) {
            back(callback, 0);
            return;
        }
        presenter.requestDailySign(new RequestDataBack() {
            @Override
            public void onSuccess(Object obj, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                // Any other success payload, including null, gives 0 and keeps the previous data.
                if (obj instanceof TaskResponds) {
                    data = (TaskResponds) obj;
                    back(callback, 1);
                } else {
                    back(callback, 0);
                }
            }

            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                LogUtil.d(TAG, "request fail:" + msg);
                back(callback, 0);
            }
        });
    }

    /**
     * 签到：今天已签到时只回调；否则上报签到，成功后重新拉取数据，再通知我的页面。
     */
    public void showSignDialog(Activity activity, String from, CallbackInt callback) {
        LogUtil.d(TAG, "showSignDialog from:" + from);
        // A finishing activity gets 0 without any request.
        if (AppUtils.isPageFinish(activity)) {
            back(callback, 0);
            return;
        }
        // With no data yet, signInfo is null and the sign-in goes on to be reported.
        SignInfo signInfo = data == null ? null : data.getB();
        // If the user has already signed in, the callback gets 1 with no request, no listener call
        // and no event.
        if (signInfo != null && signInfo.getD()) {
            back(callback, 1);
            return;
        }
        HomePagePresenter presenter = HomePageData.getPresenter();
        if (presenter == null) {
            back(callback, 0);
            return;
        }
        presenter.reportDailySign(new RequestDataBack() {
            @Override
            public void onSuccess(Object obj, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                // The code passed on comes from the refetch, so a recorded sign-in whose refetch
                // fails still reports 0.
                request(code1 -> {
                    // The listener is told first, then the event is posted when the code is 1,
                    // then the caller gets the same code.
                    dailySignManager.onSign(code1);
                    // 每日奖励页收到后按新数据重画签到
                    if (code1 == 1) EventBus.getDefault().post(new EventUpdateDailySign());
                    back(callback, code1);
                });
            }

            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                // The server message is shown as a toast; the listener is not notified.
                ToastUtil.showToast(msg);
                back(callback, 0);
            }
        });
    }

    /**
     * 退出登录时清掉数据和回调。
     */
    public void recycleTaskManager() {
        data = null;
        // After this, sign-in results reach no listener until a new one is set.
        dailySignManager.setDailyCallback(null);
    }

    /**
     * Null callbacks are skipped, so callers may pass null.
     */
    private static void back(CallbackInt callback, int code) {
        if (callback != null) {
            callback.onCallback(code);
        }
    }

    /**
     * 签到结果的监听（我的页面用来刷新签到信息）。
     */
    public static class DailySignManager {
        private CallbackInt dailyCallback;

        public void setDailyCallback(CallbackInt callback) {
            dailyCallback = callback;
        }

        /**
         * Package-private, so only code in this package, such as the helper above, can fire it.
         */
        void onSign(int code) {
            if (dailyCallback != null) {
                dailyCallback.onCallback(code);
            }
        }
    }
}
