/*
 * Each method runs one step of the home page's start-up dialog chain and reports an int code
 * through back, and the caller picks the next step from that code. A step with nothing to show or
 * a finishing page usually reports 0, but applyPermissionLocation reports 1 in that case. Some
 * steps report right after they start a page or set a flag. Others report only when a dialog, web
 * view, presenter or permission result calls back, so the chain waits for them.
 */
package zyxd.fish.live.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.MyTabRes;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.dialog.AvatarTipDialog;
import zyxd.fish.live.dialog.UploadCustomPhotoVideoDialog;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;
import zyxd.fish.live.page.YoungModelSetKeyPage;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.HtmlTaskDialogWeb;

/**
 * 首页弹框的每一步：做完（或不需要做）时回调，调用方接着走下一步。
 */
public class HomeDialogManager {
    private static final String TAG = "HomeDialogManager_";

    /**
     * 青少年模式：首页只提示一次，进入设置页。
     */
    public void teenagerModel(Activity activity, CallbackInt callback) {
        // A finishing activity reports 0 without setting the young-mode flag, so only the first
        // call on a live page opens the settings page.
        if (AppUtils.isPageFinish(activity) || CacheData3.INSTANCE.getYoungHomeShow()) {
            back(callback, 0);
            return;
        }
        CacheData3.INSTANCE.setYoungHomeShow(true);
        activity.startActivity(new Intent(activity, YoungModelSetKeyPage.class));
        // Reports 1 right after starting the page, without waiting for it to close.
        back(callback, 1);
    }

    /**
     * 版本更新：type 0 不弹，2 强制更新，其余可选更新；没有下载地址不弹。
     */
    public void checkUpdate(Activity activity, CallbackInt callback) {
        RequestManager.checkAppVersion(new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);
                if (!(result instanceof VersionInfo) || AppUtils.isPageFinish(activity)) {
                    back(callback, 0);
                    return;
                }
                VersionInfo info = (VersionInfo) result;
                if (info.getA() == 0 || TextUtils.isEmpty(info.getC())) {
                    back(callback, 0);
                    return;
                }
                // Only type 2 maps to forceUpdate 1, and type 1 or any other nonzero type builds
                // an optional update with forceUpdate 0.
                AppUpdate appUpdate = new AppUpdate.Builder()
                        .newVersionUrl(info.getC())
                        .isSilentMode(false)
                        .newVersionCode(info.getD())
                        .updateInfo(info.getB())
                        .updateResourceId(R.layout.dialog_update)
                        .forceUpdate(info.getA() == 2 ? 1 : 0)
                        .build();
                new UpdateManager().startUpdate(activity, appUpdate);
                // The callback gets the raw type right after the dialog starts, for example 2 for
                // a forced update and 1 for an optional one.
                back(callback, info.getA());
            }

            @Override
            public void onFail(String msg, int code1, int code2) {
                super.onFail(msg, code1, code2);
                // A failed version request reports 0, the same as a skipped update.
                back(callback, 0);
            }
        });
    }

    /**
     * 定位权限：已开启或申请通过回调 0，其余回调 1。
     */
    public void applyPermissionLocation(CallbackInt callback) {
        // Uses the current activity from ZyBaseAgent instead of a passed-in one, and it must be a
        // FragmentActivity for the permission request.
        Activity activity = com.callenia.baselibrary.utils.ZyBaseAgent.getActivity();
        if (!(activity instanceof FragmentActivity) || AppUtils.isPageFinish(activity)) {
            // Without a usable activity this reports 1, the same code as a refused permission.
            back(callback, 1);
            return;
        }
        if (PermissionAgent.locationIsOpen(activity)) {
            back(callback, 0);
            return;
        }
        // Both location permissions are asked for together, and the step waits for the agent's
        // result.
        PermissionAgent.request((FragmentActivity) activity, result -> back(callback, result == 1 ? 0 : 1),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 悬浮窗权限：没有时打开系统设置页。
     */
    public void applyPermissionWindowFloat(Activity activity, CallbackInt callback) {
        // The SDK check comes first because Settings.canDrawOverlays exists only from API 23, and
        // before Android M the overlay permission is granted at install.
        if (AppUtils.isPageFinish(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(activity)) {
            back(callback, 0);
            return;
        }
        // A device without this settings screen throws; the exception is printed and the step
        // still reports 1.
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1 is reported as soon as settings opens, not after the user comes back, so the grant is
        // not known at this point.
        back(callback, 1);
    }

    /**
     * 回归礼包：任务数据里有回归礼包（j）和它的网页（k）时，用首页的网页弹框展示，关闭后回调。
     */
    public void reComebackGift(Activity activity, CallbackInt callback) {
        DailySignHelper sign = HomePageData.getDailySign();
        TaskResponds data = sign == null ? null : sign.getData();
        HomePage page = HomePageData.getPage();
        // Uses the home page held by HomePageData, not the activity passed in, and any missing
        // piece reports 0.
        if (data == null || !data.getJ() || TextUtils.isEmpty(data.getK()) || AppUtils.isPageFinish(page)) {
            back(callback, 0);
            return;
        }
        HtmlTaskDialogWeb webHelper = page.getHtmlTaskHelper();
        webHelper.initWebView(data.getK());
        // The close callback is set before show, so the chain resumes with 1 only when the web
        // dialog closes.
        webHelper.setCloseCallback(() -> back(callback, 1));
        webHelper.show("", data.getK());
    }

    /**
     * 每日打招呼：一天一次，记下今天的日期。
     */
    public void showDailyHello(Activity activity, CallbackInt callback) {
        // The date is compared as a yyyy-MM-dd string, so the step runs again on the first call
        // after the local date changes.
        String today = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (AppUtils.isPageFinish(activity) || TextUtils.equals(today, CacheData3.INSTANCE.getDailyBoyHello())) {
            back(callback, 0);
            return;
        }
        // This step only records the date and raises showDailyHello; it displays nothing itself
        // before reporting 1.
        CacheData3.INSTANCE.setDailyBoyHello(today);
        CacheData3.INSTANCE.setShowDailyHello(true);
        back(callback, 1);
    }

    /**
     * 首页的运营弹窗（窗口消息，首页类型 3）。
     */
    public void advertisement(Activity activity, CallbackInt callback) {
        showWindow(activity, 3, callback);
    }

    /**
     * 真人认证：已认证回调 3（接着实名认证），否则提示去认证，回调 0。
     */
    public void verifyRealPerson(Activity activity, CallbackInt callback) {
        if (CacheData.INSTANCE.getVideoVerifyState() == 1) {
            back(callback, 3);
            return;
        }
        if (!AppUtils.isPageFinish(activity)) {
            // On a finishing page the toast is skipped, but 0 is still reported.
            AppUtil.showToast(activity, "完成真人认证，获得更多推荐");
        }
        back(callback, 0);
    }

    /**
     * 实名认证：已认证回调 4（接着手机认证），否则回调 0。
     */
    public void verifyRealName(Activity activity, CallbackInt callback) {
        back(callback, CacheData.INSTANCE.getRealNameVerifyState() == 1 ? 4 : 0);
    }

    /**
     * 手机认证：已绑定手机时直接回调。
     */
    public void verifyPhone(Activity activity, CallbackInt callback) {
        // A non-empty account counts as a bound phone and reports 1, and an empty or null one
        // reports 0.
        back(callback, TextUtils.isEmpty(CacheData.INSTANCE.getAccount()) ? 0 : 1);
    }

    /**
     * 动态页的签到。
     */
    public void showDailySign(Activity activity, CallbackInt callback) {
        DailySignHelper sign = HomePageData.getDailySign();
        if (sign == null) {
            back(callback, 0);
            return;
        }
        // The sign dialog's own code is passed through unchanged.
        sign.showSignDialog(activity, "动态页", code -> back(callback, code));
    }

    /**
     * 我的页面：视频展示入口可用时，弹出图片/视频上传（回调 1 图片，2 视频，0 取消）。
     */
    public void videoShow(Activity activity, MyTabRes data, CallbackInt callback) {
        // This entry is gated by getVisible, while uploadAvatar checks getEnabled.
        if (data == null || !data.getVisible() || !(activity instanceof FragmentActivity)
                || AppUtils.isPageFinish(activity)) {
            back(callback, 0);
            return;
        }
        UploadCustomPhotoVideoDialog.Companion.newInstance(callback)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "videoShow");
    }

    /**
     * 我的页面：上传头像入口可用时，弹出上传头像引导。
     */
    public void uploadAvatar(Activity activity, MyTabRes data, CallbackInt callback) {
        if (data == null || !data.getEnabled() || !(activity instanceof FragmentActivity)
                || AppUtils.isPageFinish(activity)) {
            back(callback, 0);
            return;
        }
        AvatarTipDialog.Companion.newInstance(callback)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "uploadAvatar");
    }

    private void showWindow(Activity activity, int tipType, CallbackInt callback) {
        GuideDialogPre pre = HomePageData.getGuidePre();
        if (pre == null) {
            back(callback, 0);
            return;
        }
        // The callback goes to the guide presenter, which reports the step's result itself.
        pre.getWindowInfo(activity, tipType, callback, null);
    }

    private static void back(CallbackInt callback, int code) {
        LogUtil.d(TAG, "back " + code);
        // A null callback is allowed, and then the code is only logged.
        if (callback != null) {
            callback.onBack(code);
        }
    }
}
