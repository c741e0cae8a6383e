/*
 * Shows a single-choice age dialog for a tab, preselecting the choice stored in HomeFraParentData
 * for that tab, and reports the pick through the callback. The change flags are static and keep
 * their value until clear() or the next pick on that tab. This class reads the stored choice but
 * does not write it back.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.callenia.baselibrary.callback.CallbackThreeParams;
import com.callenia.baselibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.data.HomeFraParentData;

/**
 * 缘分筛选（年龄）：推荐页（tab 1）和新人页（tab 3）各记一个选择，0 不限，1、2 为两个年龄段。
 * 回调 (年龄段 id 列表, 选择, tab)；isChangeTab1/3 表示这次选择和上次不同。
 */
public class SiftDialogManager {
    /**
     * The array index is the value reported: index 2 is "30岁以上".
     */
    private static final String[] OPTIONS = {"不限", "18-30岁", "30岁以上"};
    private static boolean isChangeTab1;
    private static boolean isChangeTab3;

    public static boolean isIsChangeTab1() {
        return isChangeTab1;
    }

    public static boolean isIsChangeTab3() {
        return isChangeTab3;
    }

    /**
     * 退出登录时清掉。
     */
    public static void clear() {
        isChangeTab1 = false;
        isChangeTab3 = false;
    }

    public static void show(Activity activity, int tabId, CallbackThreeParams callback) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        // Any tabId other than 3 reads the recommend-tab choice, yet only 1 and 3 set a flag
        // below.
        final int lastState = tabId == 3
                ? HomeFraParentData.getScreenAgeCheckStateNewcomer()
                : HomeFraParentData.getScreenAgeCheckStateRecommend();
        new AlertDialog.Builder(activity)
                .setTitle("缘分筛选")
                .setSingleChoiceItems(OPTIONS, lastState, (dialog, which) -> {
                    dialog.dismiss();
                    boolean changed = which != lastState;
                    if (tabId == 1) {
                        isChangeTab1 = changed;
                    }
                    if (tabId == 3) {
                        isChangeTab3 = changed;
                    }
                    // Example: which 2 sends [2]; which 0 sends an empty list, meaning no age
                    // limit.
                    List<Integer> ageIds = new ArrayList<>();
                    if (which > 0) {
                        ageIds.add(which);
                    }
                    // The callback may be null; the flags are still updated before this check.
                    if (callback != null) {
                        callback.onBack(ageIds, which, tabId);
                    }
                })
                .show();
    }
}
