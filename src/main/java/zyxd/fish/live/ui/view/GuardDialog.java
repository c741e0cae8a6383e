/*
 * Builds three AlertDialogs for opening a guard: a coin-charge confirmation, a recharge prompt
 * when coins are short, and a list for picking a price option. Each dialog reports through its own
 * callback interface, with result 1 on the confirming buttons and 0 on cancel. AlertDialog closes
 * itself when any of these buttons is pressed. The dialog field holds only the most recently shown
 * dialog, and dismiss acts on that one.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.GuardInfo;
import com.callenia.baselibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护弹窗：选择守护天数、金币扣费确认、余额不足时充值。result 1 为确认，其它为取消。
 */
public class GuardDialog {

    public interface PayCallback {
        void onResult(int result);
    }

    /** amount 充值金额，payType 11 微信 15 支付宝 */
    public interface RechargeCallback {
        void onResult(String amount, int payType, int result);
    }

    /** position 当前守护项，selectPosition 选中项 */
    public interface MoneyCallback {
        void onResult(int position, int selectPosition, int result);
    }

    private AlertDialog dialog;

    /**
     * 扣费弹框
     */
    public void showGuardPayDialog(Activity context, Long totalMoney, int money, PayCallback callback) {
        // When the page is finishing, nothing is shown and the callback is never called.
        if (AppUtils.isPageFinish(context)) {
            return;
        }
        // callback must be non-null, because the button handlers call it without a check.
        dialog = new AlertDialog.Builder(context)
                .setTitle("开通守护")
                .setMessage("将扣除" + money + "金币（当前余额" + totalMoney + "金币）")
                .setPositiveButton("确认", (d, which) -> callback.onResult(1))
                .setNegativeButton("取消", (d, which) -> callback.onResult(0))
                .show();
    }

    /**
     * 充值弹框
     */
    public void showGuardRechargeDialog(Activity context, Long totalMoney, int money, String amount, RechargeCallback callback) {
        if (AppUtils.isPageFinish(context)) {
            return;
        }
        // The two payment buttons both report result 1 and differ only in payType; cancel reports
        // payType 0.
        dialog = new AlertDialog.Builder(context)
                .setTitle("余额不足")
                .setMessage("开通需" + money + "金币（当前余额" + totalMoney + "金币），充值" + amount + "元开通守护")
                .setPositiveButton("微信支付", (d, which) -> callback.onResult(amount, 11, 1))
                .setNeutralButton("支付宝支付", (d, which) -> callback.onResult(amount, 15, 1))
                .setNegativeButton("取消", (d, which) -> callback.onResult(amount, 0, 0))
                .show();
    }

    /**
     * 守护天数选择弹框：价格项为 "订单id:x:天数:金币:充值金额"
     */
    public void showGuardMoneyDialog(Activity context, GuardInfo guardInfo, int clickType, MoneyCallback callback) {
        if (AppUtils.isPageFinish(context) || guardInfo == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        if (guardInfo.getGuardPayItem() != null) {
            for (String item : guardInfo.getGuardPayItem()) {
                // Items with four or more fields show days and coins, so "9:1:30:500:50" becomes
                // "30天  500金币". Shorter or empty items are shown unchanged.
                String[] strings = TextUtils.isEmpty(item) ? null : AppUtils.split(item, ":");
                if (strings != null && strings.length > 3) {
                    items.add(strings[2] + "天  " + strings[3] + "金币");
                } else {
                    items.add(item);
                }
            }
        }
        // An array, so the lambda can write to it. It starts at 0 to match the initially checked
        // row, so confirming without tapping picks the first option. Both buttons pass 0 as
        // position.
        final int[] select = {0};
        dialog = new AlertDialog.Builder(context)
                .setTitle(clickType == 0 ? "守护TA" : "邀请守护")
                .setSingleChoiceItems(items.toArray(new String[0]), 0, (d, which) -> select[0] = which)
                .setPositiveButton("确认", (d, which) -> callback.onResult(0, select[0], 1))
                .setNegativeButton("取消", (d, which) -> callback.onResult(0, select[0], 0))
                .show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so later dismiss calls do nothing until the next show.
        dialog = null;
    }
}
