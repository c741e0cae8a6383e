/*
 * Chains the non-female home dialogs through callbacks: location reminder, location permission,
 * HTML task web dialog, comeback gift, daily hello, then advertisement. Each step starts the next
 * only from its own completion callback. The permission, gift, hello and advertisement steps set
 * HomeDialogData.showingDialog true while shown and false in their callbacks, and HomeDialog.show
 * checks that flag. The web dialog step polls every 2 s until home init and the page are ready,
 * and it is skipped when the stored date equals today.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.HomeInitHelper;
import zyxd.fish.live.web.HtmlTaskDialogWeb;

/**
 * 首页弹框流程的管理类
 */
public abstract class HomeDialogBoy {

    /**
     * 显示地理位置定位权限的弹框
     */
    public static void showLocationRemindDialog(Activity activity) {
        // Result 1 leads to the permission request, and any other result goes straight to the web
        // dialog. A finishing activity ends the chain entirely.
        HuaWeiAuthManager.show(activity, result -> {
            LogUtil.logLogic("HomeDialogBoy_位置权限返回提示：" + result);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (result == 1) {
                applyPermissionLocation(activity);
            }else{
                showHtmlWebDialog();
            }
        });
    }

    /**
     * Html弹框
     */
    private static void showHtmlWebDialog() {
        String today = SpUtils2.INSTANCE.getString(SpKey.KEY_WEB_DIALOG_HOME, "");
        String todayDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        // A date stored under this key that matches today skips the web dialog and moves on to the
        // comeback gift.
        if (TextUtils.equals(todayDate, today)) {
            showReComebackGift(HomePageData.getPage());
            return;
        }

        HomeInitHelper helper = HomePageData.getHomeInitHelper();
        switchConfigRes views = HomeInit.getInitInfo();
        // Retries every 2 s with no limit until the helper has finished init and the init info is
        // present.
        if (helper == null || !helper.getHasInit() || views == null) {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }

        String loadUrl = views.getA1();
        // An empty A1 value means there is no page to load, so the chain moves on to the gift.
        if (TextUtils.isEmpty(loadUrl)) {
            showReComebackGift(HomePageData.getPage());
            return;
        }
        HomePage page = HomePageData.getPage();
        if (AppUtils.isPageFinish(page)) {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHtmlWebDialog();
                }
            }, 2000);
            return;
        }
        HtmlTaskDialogWeb dialog = page.getHtmlTaskHelper();
        dialog.initWebView(loadUrl);
        // Closing the web dialog continues the chain, and the page is looked up again at close
        // time.
        dialog.setCloseCallback(() -> showReComebackGift(HomePageData.getPage()));
        // The dialog opens 1 s after initWebView is called with the same URL.
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show("", loadUrl);
            }
        }, 1000);
    }

    /**
     * 定位权限申请
     */
    public static void applyPermissionLocation(Activity activity) {
        // Set before the request so that HomeDialog.show cannot start another chain while it is
        // pending.
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogBoy_applyPermissionLocation");
        new HomeDialogManager().applyPermissionLocation(result -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogBoy_applyPermissionLocation back");

            // 自动定位
            if (result == 0 && ConfigValue.autoCheckLocation()) {
                HomePagePresenter presenter = HomePageData.getPresenter();
                if (presenter != null) {
                    presenter.reportLocation();
                }
            }
            showHtmlWebDialog();
        });
    }

    /**
     * 显示重返领取礼物的弹框
     */
    public static void showReComebackGift(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogBoy_showReComebackGift");
        new HomeDialogManager().reComebackGift(activity, result -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogBoy_showReComebackGift back");
            // The daily hello starts only after the gift dialog's callback, and the advertisement
            // step is the last in the chain.
            showDailyHello(activity);
        });
    }

    /**
     * 每日打招呼弹框
     */
    public static void showDailyHello(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogBoy_showDailyHello");
        new HomeDialogManager().showDailyHello(activity, result -> {
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogBoy_showDailyHello back");
            advertisement(activity);
        });
    }

    /**
     * 广告弹框
     */
    private static void advertisement(Activity activity) {
        HomeDialogData.showingDialog = true;
        LogUtil.logLogic("HomeDialogBoy_advertisement");
        new HomeDialogManager().advertisement(activity, result -> {
            // Clearing the flag here ends the chain, so HomeDialog.show can run again.
            HomeDialogData.showingDialog = false;
            LogUtil.logLogic("HomeDialogBoy_advertisement back");

        });
    }
}
