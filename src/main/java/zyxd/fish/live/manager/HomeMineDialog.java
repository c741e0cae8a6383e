/*
 * Decides whether the mine tab asks for window info of type 4 before the video dialog. The request
 * is made only when the switch is on, the stored reward date differs from today's yyyy-MM-dd date,
 * the mine-tab click count is exactly 1 and a GuideDialogPre exists. Every early exit and the
 * request's first callback lead to videoShowDialog. The second callback stores today's date when
 * its code is 1, which limits the request to once per calendar day. uploadAvatarDialog is not
 * called by this chain.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.MyTabRes;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;
import zyxd.fish.live.utils.AppUtil;

/**
 * 我的Tab 弹窗：今天未弹过且第一次点击我的Tab 时请求窗口信息，之后展示视频弹窗
 */
public abstract class HomeMineDialog {

    public static void showRewardTip(Activity activity, MyTabRes data) {
        if (!SwitchHelper.INSTANCE.getIsGetWindowInfo()) {
            videoShowDialog(activity, data);
            return;
        }

        String date = SpUtils2.INSTANCE.getString(SpKey.KEY_MY_TAB_REWARD_TODAY, "");
        // Both sides use the same yyyy-MM-dd pattern, so a date stored on an earlier day fails
        // this equality and the check proceeds.
        if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), date)) {
            LogUtil.print("HomeMineDialogGirl_我的_TAB今天已经弹过了，不再弹");
            videoShowDialog(activity, data);
            return;
        }

        int clickCount = Constants.clickMineTabCount;
        LogUtil.print("HomeMineDialogGirl_我的_点击我的TAB次数：" + clickCount);
        // Only the first click qualifies; any other count goes straight to the video dialog.
        if (clickCount != 1) {
            videoShowDialog(activity, data);
            return;
        }

        GuideDialogPre pre = HomePageData.getGuidePre();
        if (pre == null) {
            LogUtil.print("HomeMineDialogGirl_我的_GuideDialogPre为null back");
            videoShowDialog(activity, data);
            return;
        }

        // Type 4 selects the mine-tab window. The first callback continues to the video dialog,
        // and the second only records the date.
        pre.getWindowInfo(activity, 4, integer -> {
            LogUtil.print("HomeMineDialogGirl_我的_showRewardTip back");
            videoShowDialog(activity, data);
        }, code -> {
            //code=1 时记录今天已弹过
            if (code == 1L) {
                LogUtil.print("HomeMineDialogGirl_我的_存储今天弹过日期");
                // The date is taken when the callback runs, not when the request was made.
                SpUtils2.INSTANCE.putString(SpKey.KEY_MY_TAB_REWARD_TODAY, AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            }
        });
    }

    public static void videoShowDialog(Activity activity, MyTabRes data) {
        LogUtil.logLogic("HomeMineDialogGirl_videoShowDialog");
        // The callback only logs, so the chain ends here.
        new HomeDialogManager().videoShow(activity, data, integer -> {
            LogUtil.logLogic("HomeMineDialogGirl_videoShowDialog back");
        });
    }

    public static void uploadAvatarDialog(Activity activity, MyTabRes data) {
        LogUtil.logLogic("HomeMineDialogGirl_uploadAvatarDialog");
        new HomeDialogManager().uploadAvatar(activity, data, integer -> {
            LogUtil.logLogic("HomeMineDialogGirl_uploadAvatarDialog back");
        });
    }
}
