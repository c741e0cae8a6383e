/*
 * Runs the dynamic-tab dialog chain: reward tip, then update check, then daily sign. The
 * window-info request of type 5 is made only when the window-info switch is on, CacheData's sex
 * value is 0, no reward has been recorded, the click count is exactly 2 and a GuideDialogPre
 * exists. Every early exit goes straight to checkUpdate, as does the request's first callback.
 * showDailySign is reached only from checkUpdate's callback.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;

/**
 * 动态Tab 弹窗：男性第二次点击动态Tab 时请求窗口信息，之后检查更新、签到
 */
public abstract class HomeDynamicDialogBoy {

    public static void showRewardTip(Activity activity) {
        LogUtil.logLogic("HomeDynamicDialogBoy_动态Tab_showRewardTip");
        // If either the switch is off or the sex value is anything other than 0, the reward
        // request is skipped entirely.
        if (!SwitchHelper.INSTANCE.getIsGetWindowInfo() || CacheData.INSTANCE.getMSex() != 0) {
            checkUpdate(activity);
            return;
        }

        // This flag is written only by the code == 1 callback below, so once stored, the request
        // is never made again.
        Boolean showRewardDialog = SpUtils2.INSTANCE.getBoolean(SpKey.KEY_DYNAMIC_TAB_REWARD, false);
        if (showRewardDialog) {
            LogUtil.print("HomeDynamicDialogBoy_动态Tab_安装弹过了，不弹了");
            checkUpdate(activity);
            return;
        }

        int clickCount = Constants.clickDynamicTabCount;
        LogUtil.print("HomeDynamicDialogBoy_动态Tab_点击动态TAB次数：" + clickCount);
        // The count must be exactly 2; a first or third click skips the request.
        if (clickCount != 2) {
            LogUtil.print("HomeDynamicDialogBoy_动态Tab_不是第二次点击，不弹了");
            checkUpdate(activity);
            return;
        }

        GuideDialogPre pre = HomePageData.getGuidePre();
        if (pre == null) {
            LogUtil.print("HomeDynamicDialogBoy_动态Tab_GuideDialogPre为null back");
            checkUpdate(activity);
            return;
        }

        // The first callback continues the chain. The second receives a code and only persists the
        // shown flag.
        pre.getWindowInfo(activity, 5, integer -> {
            LogUtil.logLogic("HomeDynamicDialogBoy_动态Tab_showRewardTip back");
            checkUpdate(activity);
        }, code -> {
            if (code == 1L) {
                SpUtils2.INSTANCE.putBoolean(SpKey.KEY_DYNAMIC_TAB_REWARD, true);
            }
        });
    }

    public static void checkUpdate(Activity activity) {
        LogUtil.logLogic("HomeDynamicDialogBoy_checkUpdate");
        // The daily-sign step runs only inside this callback, which keeps it after the update
        // check.
        new HomeDialogManager().checkUpdate(activity, integer -> {
            showDailySign(activity);
        });
    }

    public static void showDailySign(Activity activity) {
        LogUtil.logLogic("HomeDynamicDialogBoy_showDailySign");
        new HomeDialogManager().showDailySign(activity, integer -> {
            LogUtil.logLogic("HomeDynamicDialogBoy_showDailySign back");
        });
    }


}
