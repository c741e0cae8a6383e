/*
 * Builds RemindDialog prompts for the member pages and picks button and label texts from
 * CacheData's VIP and SVIP flags. Each dialog returns at once when the page is finishing and
 * dismisses itself on any button. It then acts only on the button type it checks: 2 for the right
 * button, 1 for the left.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.HideRequest;
import com.callenia.baselibrary.bean.RechargeInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ToastUtil;

import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.RemindDialog;

/**
 * 会员相关弹窗
 */
public class VipCenterManager {

    /**
     * 取消隐身弹窗：显示服务器给的文字，右按钮关闭隐身，左按钮只关闭弹窗
     */
    public void showCancelHideDialog(Activity activity, String content) {
        // Empty server text means no dialog is shown.
        if (AppUtils.isPageFinish(activity) || TextUtils.isEmpty(content)) {
            return;
        }
        RemindDialog dialog = new RemindDialog(activity);
        dialog.setContent("", content, "取消", "取消隐身", true);
        dialog.setMsgCallback(msgType -> {
            dialog.dismiss();
            if (msgType != 2) {
                return;
            }
            // Sends hiding = false for the current user; success is not handled here, and only a
            // non-empty failure message is shown as a toast.
            RequestManager.updateStealth(new HideRequest(CacheData.INSTANCE.getMUserId(), false), new RequestBack() {
                @Override
                public void onFail(String msg, int code1, int code2) {
                    super.onFail(msg, code1, code2);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        });
        dialog.show();
    }

    /**
     * 开通按钮文字；isVip 为 true 是 VIP 标签，false 是 SVIP 标签
     */
    public String getOpenVipDes(boolean isVip) {
        // Renewal text when already a member of the label's level, e.g. isVip true with
        // CacheData.isVip() true gives 立即续费VIP.
        if (isVip) {
            return CacheData.INSTANCE.isVip() ? "立即续费VIP" : "立即开通VIP";
        }
        return CacheData.INSTANCE.isSVip() ? "立即续费SVIP" : "立即开通SVIP";
    }

    public String getVipNumDes(boolean isVip) {
        return isVip ? "开通VIP尊享以下特权" : "开通SVIP尊享以下特权";
    }

    public String getNoVipDes(boolean isVip) {
        return isVip ? "您还未开通VIP" : "您还未开通SVIP";
    }

    /**
     * 选中商品的 ID，没有则返回 -1
     */
    public int getOrderId(int position, RechargeInfo recharge) {
        // Note the argument order: RechargeDialogManager takes the recharge info first, then the
        // position.
        return RechargeDialogManager.getOrderId(recharge, position);
    }

    /**
     * 会员充值成功后提示一次
     */
    public void showOpenSuccessDialog(Activity activity) {
        // Shown once per successful purchase: the flag is cleared before the dialog shows, so a
        // second call does nothing.
        if (AppUtils.isPageFinish(activity) || !CacheData.INSTANCE.getRechargeVipSuccess()) {
            return;
        }
        CacheData.INSTANCE.setRechargeVipSuccess(false);
        RemindDialog dialog = new RemindDialog(activity);
        dialog.setContent("", "会员开通成功", "", "知道了", true);
        dialog.setMsgCallback(msgType -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 离开会员中心的挽留弹窗：左按钮离开（回调 back），右按钮留下
     */
    public void showBackVipDialog(Activity activity, String title, String content, int tagPosition, Callback back) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RemindDialog dialog = new RemindDialog(activity);
        // tagPosition 1 labels the stay button 开通SVIP, and any other value 开通VIP.
        dialog.setContent(title, content, "残忍离开", tagPosition == 1 ? "开通SVIP" : "开通VIP", true);
        dialog.setMsgCallback(msgType -> {
            dialog.dismiss();
            // Only the left button runs back; the right one just closes the dialog and leaves the
            // user on the page.
            if (msgType == 1 && back != null) {
                back.onCallback();
            }
        });
        dialog.show();
    }
}
