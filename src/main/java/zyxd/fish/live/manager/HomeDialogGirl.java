/*
 * Runs the female home page's startup dialogs as one chain, where each step starts the next from
 * its callback. The order is new-user red packet, location permission, floating-window permission,
 * an H5 web dialog, real-person, real-name and phone verification, then an advertisement. Each
 * permission, verification and advertisement step sets the shared HomeDialogData.showingDialog to
 * true before handing off to a new HomeDialogManager, and back to false when its callback fires.
 * Steps that need data from HomePageData or HomeInit repost themselves on ZyBaseAgent.HANDLER
 * every 2 seconds until it is ready. The red packet and H5 steps are skipped when the stored
 * yyyy-MM-dd date equals today.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.CashRedPackageRepo;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.dialog.RedPackageDialog;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CashRedPackageHelper;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.HomeInitHelper;
import zyxd.fish.live.web.HtmlTaskDialogWeb;

/**
 * 首页-女
 */
public abstract class HomeDialogGirl {
    /**
     * Entry point of the chain. The checks run in a fixed order: init readiness, then the switch,
     * the daily check, and finally the red packet data. A not-ready state reposts this method
     * after 2000 ms, and a not-applicable state skips to the location step.
     */
    public static void showNewUserRedPacketDialog(Activity activity) {
        try {
            HomeInitHelper helper = HomePageData.getHomeInitHelper();
            if (helper == null) {
                // No helper yet, so retry in 2000 ms with the same activity. There is no retry
                // limit, so this keeps polling until HomePageData provides one.
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    LogUtil.print("新人红包_弹窗，延迟2秒再拉渠道开关");
                    showNewUserRedPacketDialog(activity);
                }, 2 * 1000);
                return;
            }
            if (!helper.getHasInit()) {
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    LogUtil.print("新人红包_弹窗，延迟2秒再拉渠道开关");
                    showNewUserRedPacketDialog(activity);
                }, 2 * 1000);
                return;
            }
            // Unlike the other checks, this returns without calling applyPermissionLocation, so
            // every later dialog in the chain is skipped for this run.
            if (SwitchHelper.INSTANCE.getHomeInit() == null) {
                LogUtil.print("新人红包_弹窗，初始化数据异常，不再往下执行");
                return;
            }
            if (!SwitchHelper.INSTANCE.getIsGetWindowInfo()) {
                LogUtil.print("HomeDialogGirl_新人红包_弹窗_非指定渠道不弹");
                applyPermissionLocation(activity);
                return;
            }
            // 判断当天是否弹过
            String lastShowDate = SpUtils2.INSTANCE.getString(SpKey.KEY_NEW_USER_RED_PACKET, "");
            String currentDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            // Both strings use yyyy-MM-dd, so they match only on the same local calendar day. The
            // empty default never equals a formatted date, so the first run passes.
            if (TextUtils.equals(currentDate, lastShowDate)) {
                LogUtil.print("HomeDialogGirl_新人红包_弹窗_今天已经弹过了，不再弹");
                applyPermissionLocation(activity);
                return;
            }
            CashRedPackageHelper redPackageHelper = HomePageData.getCashRedPackageHelper();
            if (redPackageHelper == null || !redPackageHelper.getHasInit()) {
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    LogUtil.print("新人红包_弹窗，延迟2秒再拉取数据展示");
                    showNewUserRedPacketDialog(activity);
                }, 2 * 1000);
                return;
            }
            CashRedPackageRepo info = redPackageHelper.getCashRedPackageInfo();
            if (info == null) {
                LogUtil.print("HomeDialogGirl_新人红包_弹窗_数据为空");
                applyPermissionLocation(activity);
                return;
            }
            // A false getA() ends the red packet step and moves straight to the location step.
            if (!info.getA()) {
                LogUtil.print("HomeDialogGirl_新人红包_弹窗_已领取_不展示");
                applyPermissionLocation(activity);
                return;
            }
            LogUtil.print("HomeDialogGirl_新人红包_弹窗_start_show");
            // Today's date is saved before show, so once this line runs the dialog is not offered
            // again today, whatever happens to it.
            SpUtils2.INSTANCE.putString(SpKey.KEY_NEW_USER_RED_PACKET, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            RedPackageDialog.Companion.newInstance(info, it -> {
                LogUtil.print("HomeDialogGirl_新人红包_弹窗_返回：" + it);
                // Only result 0 continues to the location step. Any other result starts nothing
                // further from this callback.
                if (it == 0) {
                    applyPermissionLocation(activity);
                }
            }).show(((FragmentActivity) activity).getSupportFragmentManager(), "RedPackageDialog");
        }catch (NullPointerException exception){
            // A NullPointerException from any check above still lets the chain continue at the
            // location step.
            LogUtil.print("HomeDialogGirl_新人红包_弹窗_异常："+exception.getMessage());
            applyPermissionLocation(activity);
        }
    }

    /**
     * 地理位置权限申请
     *
     * @param activity 首页
     */
    public static void applyPermissionLocation(Activity activity) {
        // The flag stays true from here until the callback below runs.
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_地理位置");
        final HomeDialogManager manager = new HomeDialogManager();
        manager.applyPermissionLocation(i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_地理位置 back");
            // Result 0 reports the location only when ConfigValue.autoCheckLocation() is true and
            // a presenter exists.
            if (i == 0) {
                if (ConfigValue.autoCheckLocation()) {
                    HomePagePresenter homePagePresenter = HomePageData.getPresenter();
                    if (homePagePresenter != null) {
                        homePagePresenter.reportLocation();
                    }
                }
            } else {
                // 第一次只记录标记，之后再进入时上报位置
                final SpUtils2 spUtils2 = SpUtils2.INSTANCE;
                // For a non-zero result the flag defaults to true, so the first such result only
                // stores false and reports nothing. Example: non-zero results on two visits give
                // no report on the first and one report on the second.
                if (spUtils2.getBoolean(SpKey.KEY_IS_FIRST_UP_LOCATION, true)) {
                    spUtils2.putBoolean(SpKey.KEY_IS_FIRST_UP_LOCATION, false);
                } else {
                    HomePagePresenter homePagePresenter = HomePageData.getPresenter();
                    if (homePagePresenter != null) {
                        homePagePresenter.reportLocation();
                    }
                }
            }
            // Runs for every result, so the floating-window step always follows.
            applyPermissionWindowFloat(activity);
        });
    }

    /**
     * 悬浮窗权限申请
     *
     * @param activity 首页
     */
    public static void applyPermissionWindowFloat(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_悬浮窗");
        final HomeDialogManager manager = new HomeDialogManager();
        manager.applyPermissionWindowFloat(activity, i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_悬浮窗 back");
            // The result i is ignored, and the H5 step always follows.
            showHtmlWebDialog();
        });
    }

    /**
     * 展示首页H5弹窗
     */
    private static void showHtmlWebDialog() {
        String lastShowDate = SpUtils2.INSTANCE.getString(SpKey.KEY_WEB_DIALOG_HOME, "");
        String currentDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        // Already shown today, so skip to real-person verification using the page held by
        // HomePageData.
        if (TextUtils.equals(currentDate, lastShowDate)) {
            verifyRealPerson(HomePageData.getPage());
            return;
        }
        final HomeInitHelper homeInitHelper = HomePageData.getHomeInitHelper();
        final switchConfigRes initInfo = HomeInit.getInitInfo();
        // If the init data is not ready, the else branch reruns this whole method after 2000 ms,
        // including the date check.
        if (homeInitHelper != null && homeInitHelper.getHasInit() && initInfo != null) {
            String loadUrl = initInfo.getA1();
            LogUtil.print("当前的女号h5弹窗链接：" + loadUrl);
            // A null or empty URL means there is nothing to load, so the chain moves on.
            if (TextUtils.isEmpty(loadUrl)) {
                verifyRealPerson(HomePageData.getPage());
                return;
            }
            final HomePage page = HomePageData.getPage();
            // A finished page cannot host the dialog, so poll again in 2000 ms.
            if (AppUtils.isPageFinish(page)) {
                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHtmlWebDialog();
                    }
                }, 2000);
                return;
            }
            HtmlTaskDialogWeb webHelper = page.getHtmlTaskHelper();
            webHelper.initWebView(loadUrl);
            // In this branch, closing the web dialog is what continues the chain. The page is
            // re-read from HomePageData at close time rather than taken from the captured one.
            webHelper.setCloseCallback(() -> verifyRealPerson(HomePageData.getPage()));
            // The URL is loaded first, and the dialog is shown 1000 ms later.
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webHelper.show("", loadUrl);
                }
            }, 1000);
        } else {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHtmlWebDialog();
                }
            }, 2000);
        }
    }

    /**
     * 真人认证
     *
     * @param activity 首页
     */
    public static void verifyRealPerson(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_真人认证");
        final HomeDialogManager manager = new HomeDialogManager();
        manager.verifyRealPerson(activity, i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_真人认证 back" + i);
            // Result 3 leads to real-name verification. Any other result skips both the real-name
            // and phone steps and goes to the advertisement.
            if (i == 3) {
                verifyRealName(activity);
            } else {
                advertisement(activity);
            }
        });
    }

    /**
     * 实名认证
     *
     * @param activity 首页
     */
    public static void verifyRealName(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_实名认证");
        final HomeDialogManager manager = new HomeDialogManager();
        manager.verifyRealName(activity, i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_实名认证 back" + i);
            // Result 4 leads to phone verification, and any other result goes to the
            // advertisement.
            if (i == 4) {
                verifyPhone(activity);
            } else {
                advertisement(activity);
            }
        });
    }

    /**
     * 手机认证
     *
     * @param activity 首页
     */
    public static void verifyPhone(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_手机认证");
        final HomeDialogManager manager = new HomeDialogManager();
        manager.verifyPhone(activity, i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_手机认证 back");
            // Phone verification always ends in the advertisement step, whatever its result.
            advertisement(activity);
        });
    }

    /**
     * 广告
     *
     * @param activity 首页
     */
    private static void advertisement(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogGirl_advertisement");
        final HomeDialogManager manager = new HomeDialogManager();
        // This is the last step: its callback only clears the showing flag and starts nothing
        // else.
        manager.advertisement(activity, i -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogGirl_advertisement back");
        });
    }
}
