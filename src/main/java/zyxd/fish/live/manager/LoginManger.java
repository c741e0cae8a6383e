/*
 * Maps an integer result code to the next page in the login and verification flow and opens it
 * from a given activity. The public entry points fall back to ZyBaseAgent.getActivity when the
 * given activity is null or finishing. They then hand off to startPage, or to startPageTwo for the
 * overload that carries showSkip and fromActivity. Some codes delegate to AppUtil helpers and
 * return; the rest resolve a target class, start it, and finish the current activity when asked,
 * unless the target is the same class. Both routers share isHomeActivity for the home-page guard.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.ui.activity.EditMyInfoPage;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;
import zyxd.fish.live.ui.activity.PhoneVerifyActivity;
import zyxd.fish.live.ui.activity.RealNameVerifyActivity;
import zyxd.fish.live.ui.activity.RealPersonVerifyActivity;
import zyxd.fish.live.ui.activity.VerifyCentrePage;
import zyxd.fish.live.ui.activity.VideoSureActivity;
import zyxd.fish.live.utils.AppUtil;

public abstract class LoginManger {

    private static EventCallback eventCallback;

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    /**
     * 跳登录与首页
     */
    public static void startHomeActivity(final Activity activity,
                                         int result,
                                         final boolean finishCurrent,
                                         int from) {
        // from is only logged and the routing ignores it, so this behaves like the three-argument
        // startActivity.
        LogUtil.logLogic("ZyDomestic_登录认证状态：activity flag:" + from);
        if (activity == null || activity.isFinishing()) {
            LogUtil.logLogic("ZyDomestic_登录认证状态：activity null");
            // A null or finishing activity is not used to start pages; the page is started from
            // the activity that ZyBaseAgent passes to this callback instead.
            ZyBaseAgent.getActivity((activity1) -> startPage(activity1, result, finishCurrent));
        } else {
            startPage(activity, result, finishCurrent);
        }
    }

    /**
     * Same routing as startHomeActivity without the from value; startPage interprets the result
     * code.
     */
    public static void startActivity(Activity activity, int result, boolean finishCurrent) {
        if (activity == null || activity.isFinishing()) {
            LogUtil.logLogic("ZyDomestic_登录认证状态：activity null");
            ZyBaseAgent.getActivity((activity1) -> startPage(activity1, result, finishCurrent));
        } else {
            startPage(activity, result, finishCurrent);
        }
    }

    /**
     * Codes 0, 6, 9, 13 and 15 go through AppUtil helpers and return at once, skipping the finish
     * logic below. Codes 1, 2, 3, 4, 7, 11 and 12 pick a class, and any other code leaves aClass
     * null.
     */
    private static void startPage(Activity activity, int result, boolean finishCurrent) {
        Class aClass;
        switch (result) {
            case 4:
            case 12:
                aClass = VerifyCentrePage.class;
                break;
            case 7:
                aClass = LoginByPhoneActivity.class;
                break;
            case 1://绑定手机号
                aClass = PhoneVerifyActivity.class;
                break;
            case 2://实名认证
                aClass = RealNameVerifyActivity.class;
                break;
            case 15:
                // Code 15 opens the real-person page through AppUtil without using activity or
                // finishCurrent.
                AppUtil.startRealPersonPage();
                return;
            case 11:
                aClass = EditMyInfoPage.class;
                break;
            case 6:
                AppUtil.startHomeActivity(activity, null, finishCurrent, 0);
                return;
            case 3:
                aClass = VideoSureActivity.class;
                break;
            case 9:
                AppUtil.startLoginActivity(activity, null, finishCurrent, 1);
                return;
            case 0:
                // Codes 0 and 13 both open registration and differ only in the last argument, 1
                // versus 2.
                AppUtil.startRegisterActivity(activity, finishCurrent, 1);
                return;
            case 13:
                AppUtil.startRegisterActivity(activity, finishCurrent, 2);
                return;
            default:
                aClass = null;
                break;
        }
        // Any exception while starting or finishing is caught and printed; if startActivity
        // throws, the current activity is left open.
        try {
            LogUtil.logLogic("ZyDomestic_登录认证状态：startActivity");
            activity.startActivity(new Intent(activity, aClass));
            // The new page is started first, and the current one is finished only after the home,
            // finishCurrent and same-page checks all let it through.
            if (isHomeActivity(activity, result))
                return;
            if (!finishCurrent) {
                return;
            }
            //目标页与当前页相同则不finish
            if (aClass != null) {
                String nameFormat = aClass.getSimpleName();
                String finishPage = activity.getClass().getSimpleName();
                LogUtil.logLogic("ZyDomestic_登录认证状态：startActivity finishPage:" +
                        finishPage + "_" + "startPage:" + nameFormat);
                // Comparing simple names keeps a page that relaunches itself: for example,
                // LoginByPhoneActivity handling code 7 starts a new LoginByPhoneActivity and is
                // not finished.
                if (nameFormat.equals(finishPage)) {
                    return;
                }
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for code 6 when PageManager's name for the activity is non-empty and
     * contains "HomePage"; a true result stops the caller from finishing that activity.
     */
    private static boolean isHomeActivity(Activity activity, int result) {
        //跳转首页
        if (result == 6) {
            String pageName = PageManager.getPageName(activity);
            if (!TextUtils.isEmpty(pageName) && pageName.contains("HomePage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳登录与首页
     */
    public static void startActivity(final Activity activity,
                                     int result,
                                     final boolean finishCurrent,
                                     final boolean showSkip, String fromActivity) {
        // Same null-or-finishing fallback as the other overloads, but routes to startPageTwo so
        // that showSkip and fromActivity reach the started page.
        if (activity == null || activity.isFinishing()) {
            ZyBaseAgent.getActivity((activity1) ->
                    startPageTwo(activity1, result, finishCurrent, showSkip, fromActivity));
        } else {
            startPageTwo(activity, result, finishCurrent, showSkip, fromActivity);
        }
    }

    /**
     * Mirrors startPage with three differences. The AppUtil helpers get other last arguments: 2
     * for home, 5 for login, and 3 and 4 for registration. Code 15 is resolved here from the
     * real-person verify state. Every started intent carries the showSkip and fromActivity extras.
     */
    private static void startPageTwo(Activity activity, int result,
                                     boolean finishCurrent, boolean showSkip, String fromActivity) {
        Class aClass;
        switch (result) {
            case 4:
            case 12:
                aClass = VerifyCentrePage.class;
                break;
            case 7:
                aClass = LoginByPhoneActivity.class;
                break;
            case 1://绑定手机号
                aClass = PhoneVerifyActivity.class;
                break;
            case 2://实名认证
                aClass = RealNameVerifyActivity.class;
                break;
            case 15:
                // State 3 opens VerifyCentrePage instead, and only when AppUtils.isPageFinish
                // returns false for the activity. It then returns before the finish logic, so
                // finishCurrent is ignored. Any other state falls through to
                // RealPersonVerifyActivity.
                int state = SwitchHelper.INSTANCE.getRealPersonVerify();
                LogUtil.print("真人认证_认证状态：verifyState22:" + state);
                if (state == 3) {
                    if (!AppUtils.isPageFinish(activity)) {
                        AppUtils.startActivity(activity, VerifyCentrePage.class, false);
                    }
                    return;
                }
                aClass = RealPersonVerifyActivity.class;
                break;
            case 11:
                aClass = EditMyInfoPage.class;
                break;
            case 6:
                AppUtil.startHomeActivity(activity, null, finishCurrent, 2);
                return;
            case 3:
                aClass = VideoSureActivity.class;
                break;
            case 9:
                AppUtil.startLoginActivity(activity, null, finishCurrent, 5);
                return;
            case 0:
                AppUtil.startRegisterActivity(activity, finishCurrent, 3);
                return;
            case 13:
                AppUtil.startRegisterActivity(activity, finishCurrent, 4);
                return;
            default:
                aClass = null;
                break;
        }
        try {
            Intent intent = new Intent(activity, aClass);
            // Both extras are added for every class target, including when fromActivity is null.
            intent.putExtra("showSkip", showSkip);
            intent.putExtra("fromActivity", fromActivity);
            activity.startActivity(intent);
            if (isHomeActivity(activity, result))
                return;
            if (!finishCurrent) {
                return;
            }
            //目标页与当前页相同则不finish
            if (aClass != null) {
                String nameFormat = aClass.getSimpleName();
                String finishPage = activity.getClass().getSimpleName();
                LogUtil.logLogic("ZyDomestic_登录认证状态：startActivity finishPage:" +
                        finishPage + "_" + "startPage:" + nameFormat);
                // Same guard as in startPage: a page that resolves to its own class is relaunched
                // but not finished.
                if (nameFormat.equals(finishPage)) {
                    return;
                }
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
