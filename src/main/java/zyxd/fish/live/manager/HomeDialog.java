/*
 * Routes home-screen dialogs to their tabs. show() works on the current activity and stops if the
 * page is finishing, if another dialog chain is showing, or if a push-permission request is
 * pending. Otherwise it can show the teenager-mode dialog first, then runs the update check and
 * branches on the cached sex. Sex 0 gets the new-user red packet dialog; other values enter the
 * HomeDialogBoy location-and-gift chain. The remaining static methods are per-tab entry points
 * that each start their own dialog sequence.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.MyTabRes;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 分发首页的各种弹框到对应的Tab去
 */
public abstract class HomeDialog {

    public static void show() {
        Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        // HomeDialogBoy sets this flag while each of its dialogs is up, which keeps a second chain
        // from starting on top of it.
        if (HomeDialogData.showingDialog) {
            LogUtil.logLogic("HomeDialog_正在展示");
            return;
        }

        CacheData3 A3 = CacheData3.INSTANCE;

        // 正在申请推送权限
        if (A3.getApplyPushPermissionState() == 0) {
            LogUtil.logLogic("HomeDialog_正在申请推送权限");
            A3.setApplyPushPermissionState(2);
            return;
        }

        HomeDialogManager dialogM = new HomeDialogManager();
        // Both branches run the same post-update logic; the teenager branch only inserts its
        // dialog before the update check.
        if (ConfigValue.showTeenagerFirst()) {
            LogUtil.print("HomeDialog_展示青少年");
            dialogM.teenagerModel(activity, result -> {
                LogUtil.d("HomeDialog_青少年弹框弹出后走下面的弹框逻辑");

                dialogM.checkUpdate(activity, result1 -> {
                    if (CacheData.INSTANCE.getMSex() == 0) {

                        // 女生弹窗
                        showOneTabWoman(activity);
                    } else {

                        // 男生弹窗
                        if (InitConfig.showOpenLocationRemind()) {
                            if (new FishInitManager().isCheckServer2()) {
                                LogUtil.logLogic("HomeDialog_首页地理位置弹框不显示");
                                HomeDialogBoy.showReComebackGift(activity);
                            } else {
                                LogUtil.logLogic("HomeDialog_首页地理位置弹框显示");
                                HomeDialogBoy.showLocationRemindDialog(activity);
                            }

                            return;
                        }

                        LogUtil.logLogic("HomeDialog_applyPermissionLocation");
                        HomeDialogBoy.applyPermissionLocation(activity);
                    }
                });

            });
        } else {
            dialogM.checkUpdate(activity, result1 -> {
                if (CacheData.INSTANCE.getMSex() == 0) {

                    // 女生弹窗
                    showOneTabWoman(activity);
                } else {

                    // 男生弹窗
                    if (InitConfig.showOpenLocationRemind()) {
                        if (new FishInitManager().isCheckServer2()) {
                            LogUtil.logLogic("首页地理位置弹框不显示");
                            HomeDialogBoy.showReComebackGift(activity);
                        } else {
                            LogUtil.logLogic("首页地理位置弹框显示");
                            HomeDialogBoy.showLocationRemindDialog(activity);
                        }

                        return;
                    }

                    HomeDialogBoy.applyPermissionLocation(activity);
                }
            });
        }
    }

    /**
     * 第一个Tab的弹窗(女生)
     */
    private static void showOneTabWoman(Activity activity) {
        HomeDialogGirl.showNewUserRedPacketDialog(activity);
    }

    public static void showDynamic(Activity activity) {
        HomeDynamicDialogBoy.showRewardTip(activity);
    }

    /**
     * 第三个Tab的弹窗
     */
    public static void showLive(Activity activity) {
        // The teenager dialog is shown only after the update check's callback fires.
        new HomeDialogManager().checkUpdate(activity, result -> {
            LogUtil.logLogic("HomeDialog_准备展示--缘分");

            new HomeDialogManager().teenagerModel(activity, result1 -> LogUtil.logLogic("teenagerModel back"));
        });
    }

    /**
     * 第四个Tab的弹窗
     */
    public static void showMine(Activity activity) {
        RequestManager.myTab(new RequestBack() {
            @Override
            public void onSuccess(Object data, String tag, int page, int pageSize) {
                super.onSuccess(data, tag, page, pageSize);
                // Anything other than a MyTabRes shows nothing. Sex 0 gets the reward tip and
                // every other value gets the avatar-upload dialog.
                if (data instanceof MyTabRes) {
                    MyTabRes myTabRes = (MyTabRes) data;
                    int sex = CacheData.INSTANCE.getMSex();
                    LogUtil.logLogic("HomeDialog_准备展示--我的--性别= " + sex);
                    if (sex == 0) {
                        HomeMineDialog.showRewardTip(activity, myTabRes);
                    } else {
                        HomeMineDialog.uploadAvatarDialog(activity, myTabRes);
                    }
                }
            }
        });
    }

    /**
     * 第二个Tab的弹窗(女生)
     */
    public static void showMessage(Activity activity) {
        int sex = CacheData.INSTANCE.getMSex();
        // Only sex 0 gets message-tab dialogs; other values return without showing anything.
        if (sex == 0) {
            HomeChatMsgDialog.showOfficialChatDialog(activity);
        }
    }

}
