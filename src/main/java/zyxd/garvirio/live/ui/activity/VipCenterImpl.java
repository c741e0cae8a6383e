/*
 * Declares what a VIP center implementation supplies: descriptive texts chosen by the isNewVip
 * flag, an order id from a list position and a RechargeInfo, and the dialogs it shows on an
 * Activity.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;

import com.garvirio.baselibrary.bean.RechargeInfo;

import zyxd.garvirio.live.callback.VipCallback;

/**
 * Vip接口
 */
public interface VipCenterImpl {
    String getOpenVipDes(boolean isNewVip);

    String getVipNumDes(boolean isNewVip);

    String getNoVipDes(boolean isNewVip);

    int getOrderId(int position, RechargeInfo recharge);

    void showBackVipDialog(Activity mActivity, VipCallback vipPlayVideoCallBack);

    void showOpenHideDialog(Activity mActivity, VipCallback vipPlayVideoCallBack);
    void showOpenSuccessDialog(Activity mActivity);
    void showCancelHideDialog(Activity mActivity, String vipOrderId);
}
