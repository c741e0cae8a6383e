/*
 * Shows a one-time consent dialog about being recommended to female users, uploads the choice and
 * remembers per user id that it was answered. show runs a chain of checks before the dialog. A
 * refusal either uploads state 0 at once or goes through showConfirm for a second confirmation.
 * sendAuthor and report both post the state to the server. On success, cacheInfo rewrites a
 * comma-separated list of uid_state entries in CacheData, which hasShow and authorState read back.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.RemindDialog;
import zyxd.fish.live.ui.view.YuJDialog;
import com.callenia.baselibrary.utils.ToastUtil;

public abstract class HuaWeiAuthManager {
    /**
     * 首页华为系统地理位置授权弹框
     */
    public static void show(Activity activity, CallbackInt callback) {
        // Only this early exit returns without calling the callback; the later exits all report 1.
        if (InitConfig.showOpenLocationRemind() && new FishInitManager().isCheckServer2()) { //不显示地理位置授权弹框
            LogUtil.logLogic("首页地理位置授权弹框不显示");
            return;
        }
        if (CacheData.INSTANCE.getMSex() == 0) { //女生不显示此
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }

        //全局控制是否显示欢迎弹框
        if (!InitConfig.showWellComeDialog()) {
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }

        // The current user id already has a stored answer in either state, so the dialog is not
        // shown again.
        if (hasShow()) {
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }

        RemindDialog dialog = new RemindDialog(activity);
        dialog.setContent("欢迎来到糖聊交友", "系统会把你推荐给女用户\n你将获得更多曝光，交友成功率可提高300%", "不同意", "同意", false);
        dialog.show();
        dialog.setMsgCallback(msgType -> {
            LogUtil.logLogic("h华为授权：" + msgType);
            // msgType 2 reports 1 and uploads state 1; any other value is treated as a refusal.
            // The callback fires before the request, so it reports its result even if the upload
            // later fails.
            if (msgType == 2) {
                if (callback != null) {
                    callback.onBack(1);
                }
                sendAuthor(1, dialog);
            } else {
                //是否显示位置信息弹框
                if (InitConfig.showLocationRemind()) {
                    if (callback != null) {
                        callback.onBack(0);
                    }
                    sendAuthor(0, dialog);
                } else {
                    // The refusal goes to a second confirmation, and the welcome dialog stays open
                    // until sendAuthor succeeds.
                    showConfirm(activity, dialog, callback);
                }
            }
        });
    }

    // 拒绝推荐时的二次确认弹框
    public static void showConfirm(Activity activity, YuJDialog parentDialog, CallbackInt callback) {

        RemindDialog dialog = new RemindDialog(activity);
        dialog.setContent("温馨提示", "确定不要系统把你推荐给女用户吗？\n你将不会出现在女用户的推荐列表中，不利于你交友哦", "确定", "取消", false);
        dialog.fromBottom();
        dialog.show();
        dialog.setMsgCallback(msgType -> {
            // msgType 2 only closes this dialog, leaving the welcome dialog open for another
            // choice.
            if (msgType == 2) {
                try {
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dialog.dismiss();
                if (callback != null) {
                    callback.onBack(0);
                }
                // The welcome dialog is passed rather than this one, so that it closes once the
                // refusal is saved.
                sendAuthor(0, parentDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only on success is the dialog dismissed and the state cached. After a failure the dialog
     * stays open and a toast shows the server message.
     */
    private static void sendAuthor(int state, YuJDialog dialog) {
        RequestManager.sendHuaWeiAuthor(state, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int dataCount) {
                super.onFail(msg, code, dataCount);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int dataCount) {
                super.onSuccess(data, msg, code, dataCount);
                try {
                    dialog.dismiss();
                    cacheInfo(state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the same request without a dialog. On success it caches the state and shows a toast
     * telling which state now holds.
     */
    public static void report(int state) {
        RequestManager.sendHuaWeiAuthor(state, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int dataCount) {
                super.onFail(msg, code, dataCount);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int dataCount) {
                super.onSuccess(data, msg, code, dataCount);
                cacheInfo(state);
                if (state == 1) {
                    ToastUtil.showToast("系统已将你推荐给女用户");
                } else {
                    ToastUtil.showToast("系统将不再把你推荐给女用户");
                }
            }
        });
    }


    /**
     * Keeps one entry per user id in the stored list. Entries for the current id are dropped,
     * empty pieces are skipped, and the new entry is appended. Example: stored "5_1,7_0", uid 7,
     * state 1 gives "5_1,7_1".
     */
    private static void cacheInfo(int state) {
        long uid = CacheData.INSTANCE.getMUserId();
        String old = CacheData.INSTANCE.getShowHuaWeiAuthorInfo();
        String cacheInfo = "";
        if (!TextUtils.isEmpty(old)) {
            String[] array = old.split(",");
            for (String info : array) {
                if (!TextUtils.isEmpty(info)) {
                    if (!info.equals(uid + "_1") && !info.equals(uid + "_0")) {
                        if (TextUtils.isEmpty(cacheInfo)) {
                            cacheInfo = info;
                        } else {
                            cacheInfo = cacheInfo + "," + info;
                        }
                    }
                }
            }
            cacheInfo = cacheInfo + "," + uid + "_" + state;
        } else {
            cacheInfo = uid + "_" + state;
        }

        LogUtil.logLogic("华为授权状态,缓存：" + cacheInfo);
        CacheData.INSTANCE.setShowHuaWeiAuthorInfo(cacheInfo);
    }


    private static boolean hasShow() {
        String info = CacheData.INSTANCE.getShowHuaWeiAuthorInfo();
        if (!TextUtils.isEmpty(info)) {
            // Wrapping both sides in commas stops partial matches. With stored "17_1" and uid 7,
            // ",17_1," does not contain ",7_1,".
            return ("," + info + ",").contains("," + CacheData.INSTANCE.getMUserId() + "_1,") || ("," + info + ",").contains("," + CacheData.INSTANCE.getMUserId() + "_0,");
        }
        return false;
    }


    /**
     * Returns 1 only when a uid_1 entry exists and no uid_0 entry does. Missing info or no entry
     * for this user gives 0.
     */
    public static int authorState() {
        long uid = CacheData.INSTANCE.getMUserId();
        String info = CacheData.INSTANCE.getShowHuaWeiAuthorInfo();
        String state0 = "," + uid + "_0,";
        String state1 = "," + uid + "_1,";
        LogUtil.logLogic("华为授权状态：" + info);
        if (!TextUtils.isEmpty(info)) {
            if (("," + info + ",").contains(state0)) {
                return 0;
            } else {
                if (("," + info + ",").contains(state1)) {
                    return 1;
                }
                return 0;
            }
        }
        return 0;
    }
}
