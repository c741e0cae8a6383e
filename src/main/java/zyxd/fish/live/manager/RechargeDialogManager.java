/*
 * Decides which recharge dialog to show, and offers lookups over recharge goods lists and type
 * codes. showRechargeDialog asks the server for first-pay gift state. Payment state 2 with new-pay
 * info opens the new-pay dialog directly; every other outcome becomes pageTag 1 (first-pay offer)
 * or 0 (regular recharge) for updateRechargeDialog. ConfigValue.isRollBackRecharge() decides both
 * which first-pay flag is read and which first-pay UI opens. The remaining static methods are
 * standalone lookups that use no shared state.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.FirstPayGiftCheckRes;
import com.callenia.baselibrary.bean.GoodsInfo;
import com.callenia.baselibrary.bean.RechargeInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.ui.view.RechargeDialogFirst;
import zyxd.fish.live.ui.view.RechargeDialogNew;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;

public abstract class RechargeDialogManager {

    /**
     * A null activity is logged and no request is made. A non-null one is captured by the
     * callbacks and used once the response arrives.
     */
    public static void showRechargeDialog(Activity activity, String from) {
        if (activity == null) {
            LogUtil.logLogic("弹出快捷充值弹框--不显示--activity 为 null");
            return;
        }
        RequestManager.firstPayGiftCheck(new RequestBack() {
            @Override
            public void onFail(String error, int errorCode, int what) {
                super.onFail(error, errorCode, what);
                LogUtil.logLogic("首充大礼包状态获取失败--" + errorCode + error);
                // A failed check still opens the regular recharge dialog through pageTag 0.
                updateRechargeDialog(activity, 0, from);
            }

            @Override
            public void onSuccess(Object success, String msg, int code, int what) {
                super.onSuccess(success, msg, code, what);
                LogUtil.logLogic("首充大礼包状态获取成功--" + msg);
                if (success == null)
                    updateRechargeDialog(activity, 0, from);
                else {
                    FirstPayGiftCheckRes firstPayGiftCheckRes = (FirstPayGiftCheckRes) success;
                    // Trace: with rollback mode on, payState 1 and rollBackFirstPay true give
                    // pageTag 1; the same case with rollBackFirstPay false gives 0. The null check
                    // on getPayState comes before comparing it with 2.
                    if (firstPayGiftCheckRes.getPayState() != null) {
                        if (firstPayGiftCheckRes.getPayState() == 2) {
                            if (firstPayGiftCheckRes.getNewPayInfo() != null) {
                                DialogHelper dialogHelper = new DialogHelper();
                                dialogHelper.showPayNew(activity, firstPayGiftCheckRes.getNewPayInfo(), from);
                            } else {
                                // This flag test is repeated in all three branches. Rollback mode
                                // reads getRollBackFirstPay, otherwise getFirstPay is read, and a
                                // true flag shows pageTag 1 and returns before the fallback call.
                                if (ConfigValue.isRollBackRecharge()) {// 走回退首充接口，根据首充礼包标志进行判断
                                    if (firstPayGiftCheckRes.getRollBackFirstPay()) {
                                        updateRechargeDialog(activity, 1, from);
                                        return;
                                    }
                                } else {// 老接口判断逻辑
                                    if (firstPayGiftCheckRes.getFirstPay()) {
                                        updateRechargeDialog(activity, 1, from);
                                        return;
                                    }
                                }
                                // Reached only when the chosen first-pay flag is false.
                                updateRechargeDialog(activity, 0, from);
                            }
                        } else {
                            if (ConfigValue.isRollBackRecharge()) {// 走回退首充接口，根据首充礼包标志进行判断
                                if (firstPayGiftCheckRes.getRollBackFirstPay()) {
                                    updateRechargeDialog(activity, 1, from);
                                    return;
                                }
                            } else {// 老接口判断逻辑
                                if (firstPayGiftCheckRes.getFirstPay()) {
                                    updateRechargeDialog(activity, 1, from);
                                    return;
                                }
                            }
                            updateRechargeDialog(activity, 0, from);
                        }
                    } else {
                        if (ConfigValue.isRollBackRecharge()) {// 走回退首充接口，根据首充礼包标志进行判断
                            if (firstPayGiftCheckRes.getRollBackFirstPay()) {
                                updateRechargeDialog(activity, 1, from);
                                return;
                            }
                        } else {// 老接口判断逻辑
                            if (firstPayGiftCheckRes.getFirstPay()) {
                                updateRechargeDialog(activity, 1, from);
                                return;
                            }
                        }
                        updateRechargeDialog(activity, 0, from);
                    }
                }
            }
        });
    }

    /**
     * pageTag 1 opens a first-pay UI; any other value opens RechargeDialogNew.
     */
    private static void updateRechargeDialog(Activity activity, int pageTag, String from) {
        LogUtil.print("首充入口 other,pageTag:" + pageTag);
        if (pageTag == 1) {// 首充入口 显示首充状态
            LogUtil.logLogic("首充入口 首充大礼包状态--有首充--" + pageTag + "_" + ConfigValue.isRollBackRecharge());
            // In rollback mode the first-pay UI is RechargeDialogFirst. Otherwise it is the native
            // presenter when enabled and available, or else the web helper on the home page.
            if (ConfigValue.isRollBackRecharge()) {// 走回退首充接口，显示首充弹框
                RechargeDialogFirst rechargeDialogFirst = new RechargeDialogFirst();
                rechargeDialogFirst.showRechargeFirstDialog(activity, from);
            } else {// 走老的配置首充接口，显示首充弹框
                if (ConfigValue.isNativeRechargeFist()) {
                    HomePagePresenter homePagePresenter = HomePageData.getPresenter();
                    // If native first-pay is enabled but no presenter exists, control falls
                    // through to the web helper below.
                    if (homePagePresenter != null) {
                        homePagePresenter.showRechargeFirst(1, from);
                        return;
                    }
                }
                HomePage activity0 = HomePageData.getPage();
                LogUtil.print("首充入口 other,0");
                // When the home page is finished, nothing is shown for pageTag 1 on this path.
                if (!AppUtils.isPageFinish(activity0)) {
                    LogUtil.print("首充入口 other,1");
                    activity0.getRechargeWebHelper().show(1, from);
                }
            }
        } else {// 无首充 显示充值弹框
            LogUtil.logLogic("首充入口 首充大礼包状态--无首充--" + pageTag);
            RechargeDialogNew rechargeDialogNew = new RechargeDialogNew();
            rechargeDialogNew.showRechargeDialog(activity, from);
        }
    }

    /**
     * Returns the goods id from getA at pos, or -1 when the info or list is null, the list is
     * empty, or pos is at least the size. pos must not be negative, since List.get would throw.
     */
    public static int getOrderId(RechargeInfo rechargeInfo, int pos) {
        if (rechargeInfo != null) {
            List<GoodsInfo> lists = rechargeInfo.getA();
            if (lists != null && lists.size() > 0 && pos < lists.size()) {
                return lists.get(pos).getA();
            }
        }
        return -1;
    }

    // 默认选中项的位置，没有则返回 -1
    public static int getPos(List list) {
        LogUtil.d("遍历获取默认选中值--开始list= " + list);
        // Example: when items 1 and 2 both have i equal to 1, the result is 1; when none do, it is
        // -1. Elements that are not GoodsInfo throw ClassCastException.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Elements are cast to GoodsInfo. The first one with i (default selected) == 1 wins,
                // and null entries are skipped.
                GoodsInfo goodsInfo = (GoodsInfo) list.get(i);
                if (goodsInfo != null)
                    if (goodsInfo.getI() == 1) {
                        LogUtil.d("遍历获取默认选中值--得到值pos= " + i);
                        return i;
                    }
            }
        }
        return -1;
    }

    /**
     * Several codes share a unit: 1 and 3 give coins, and 2, 4, 7 and 10 give diamonds. Codes
     * outside 1 to 11 fall back to the coin unit. For example, "6" gives the day-VIP suffix.
     */
    public static String getRechargeUnit(String typeCode) {
        String text = "";
        switch (AppUtil.toInt(typeCode)) {
            case 1:
                text = "金币";
                break;
            case 2:
                text = "钻石";
                break;
            case 3:
                text = "金币";
                break;
            case 4:
                text = "钻石";
                break;
            case 5:
                text = "视频金币";
                break;
            case 6:
                text = "天VIP";
                break;
            case 7:
                text = "钻石";
                break;
            case 8:
                text = "次抽奖";
                break;
            case 9:
                text = "天SVIP";
                break;
            case 10:
                text = "钻石";
                break;
            case 11:
                text = "分提现津贴";
                break;
            default:
                text = "金币";
                break;
        }
        return text;
    }

    /**
     * Uses the same code mapping as getRechargeUnit, but puts amount inside the text. ("6", "30")
     * gives "VIPx30天", ("8", "5") gives "抽奖x5次", and code 5 adds a line break before the coin
     * part. amount is concatenated as is, so null becomes the text "null".
     */
    public static String getRechargeUnit2(String typeCode, String amount) {
        String text = "";
        switch (AppUtil.toInt(typeCode)) {
            case 1:
                text = "金币x" + amount;
                break;
            case 2:
                text = "钻石x" + amount;
                break;
            case 3:
                text = "金币x" + amount;
                break;
            case 4:
                text = "钻石x" + amount;
                break;
            case 5:
                text = "视频体验\n金币x" + amount;
                break;
            case 6:
                text = "VIPx" + amount + "天";
                break;
            case 7:
                text = "钻石x" + amount;
                break;
            case 8:
                text = "抽奖x" + amount + "次";
                break;
            case 9:
                text = "SVIPx" + amount + "天";
                break;
            case 10:
                text = "钻石x" + amount;
                break;
            case 11:
                text = "提现津贴x" + amount + "分";
                break;
            default:
                text = "金币x" + amount;
                break;
        }
        return text;
    }
}
