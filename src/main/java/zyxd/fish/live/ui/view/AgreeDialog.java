/*
 * Shows the login agreement dialog through DialogBase, built from a DialogBean that names the
 * layout, its content, confirm and cancel views and their texts. Only the confirm result reaches
 * the callback. dismissDialog closes whatever dialog the bean holds.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DialogBean;
import com.callenia.baselibrary.page.DialogBase;

import zyxd.fish.live.callback.Callback;

/**
 * 登录页协议弹窗：同意后回调，取消只关闭弹窗
 */
public class AgreeDialog {
    private final Activity activity;
    private final DialogBean bean = new DialogBean();
    private Callback callback;

    public AgreeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The bean is filled again on each show, so calling it twice reuses the same bean.
     */
    public void showDialog() {
        bean.setLayoutId(R.layout.login_agreement_dialog_layout);
        bean.setContentId(R.id.loginAgreementContent);
        bean.setContentDesc("请先阅读并同意《用户服务协议》和《隐私政策》");
        bean.setConfirmId(R.id.loginAgreementConfirm);
        bean.setConfirmDesc("同意");
        bean.setCancelId(R.id.loginAgreementCancel);
        bean.setCancelDesc("不同意");
        bean.setCancelable(false);
        DialogBase.show(activity, bean, result -> {
            // 2 是确定
            if (result == 2 && callback != null) {
                callback.onCallback();
            }
        });
    }

    public void dismissDialog() {
        // Does nothing while the bean holds no dialog.
        if (bean.getDialog() != null) {
            DialogBase.dismiss(bean.getDialog());
        }
    }
}
