/*
 * Shows the agreement dialog at login in two forms and makes the document titles inside it
 * clickable. The first show builds an AlertDialog directly, stores the user's choice in
 * CacheData3, reports the popup, agree and disagree events, and opens agreement pages from two
 * text views. The second show waits until AppInit has init info. startShow then hands a DialogBean
 * to DialogBase and, if a dialog comes back, fills its content view with styled text. Whether that
 * text mentions the network security pledge, and links it, depends on AppInit.getNetProtocol being
 * non-empty, tested in both places.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DialogBean;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.page.DialogBase;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.MFGT;

/**
 * Holds no fields, so every call builds a new dialog and keeps nothing between calls.
 */
public class LoginAgreementDialog {

    /**
     * Returns without showing anything if the activity is null, finishing or destroyed. The
     * callback is only invoked on agree.
     */
    public void show(Activity activity, CallbackBoolean callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.logLogic("LoginAgreementDialog_show agreement dialog fail ,activity null");
            return;
        }

        LogUtil.logLogic("LoginAgreementDialog_start show agreement");
        int layoutId = R.layout.login_agreement_start_dialog_layout;
        // The UI11 layout is looked up by name at runtime. It must contain the same view ids,
        // because the findViewById results below are used without null checks.
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            layoutId = AppUtils.getLayoutId("eleven_login_agreement_start_dialog_layout");
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.theme_dialog)
                .setContentView(layoutId)
                .setCancelable(false)
                .fullWidth().create();
        dialog.findViewById(R.id.loginAgreeContinue).setOnClickListener(view -> {
            // The agreement flag is stored before the callback runs, so the callback already sees
            // it as true.
            CacheData3.INSTANCE.setCheckAgreement(true);
            if (callback != null) {
                callback.onBack(true);
            }
            // Dismiss and the report share one try block. If either throws, the click is still
            // tracked at the end of the listener.
            try {
                dialog.dismiss();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_tyyhxytk_ty_Register.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Declining only stores false and dismisses the dialog. The callback is not called, so the
        // caller gets no answer on this path.
        dialog.findViewById(R.id.loginDisagree).setOnClickListener(view -> {
            try {
                CacheData3.INSTANCE.setCheckAgreement(false);
                dialog.dismiss();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_tyyhxytk_bty_Register.getEventID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // If show throws, the error is logged and the method goes on wiring the title links on the
        // dialog that was never shown.
        try {
            dialog.show();
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.pop_tyyhxytk_Register.getEventID());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("LoginAgreementDialog_start show error");
        }

        // These two views are looked up after show, and their listeners open pages 2 and 1. The
        // inline links built for the other dialog use the same page numbers.
        TextView userAgreeView = (TextView) dialog.findViewById(R.id.loginUserAgree);
        TextView privacyView = (TextView) dialog.findViewById(R.id.loginPrivate);
        userAgreeView.setOnClickListener(view -> {
            LogUtil.logLogic("《用户服务协议》--点击");
            MFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        privacyView.setOnClickListener(view -> {
            LogUtil.logLogic("《隐私政策》--点击");
            MFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        LogUtil.logLogic("LoginAgreementDialog_show agreement end");
    }

    /**
     * Variant with caller-supplied button labels. A null activity skips the finishing check and
     * still goes ahead, both here and on every retry.
     */
    public void show(Activity about, String confirmDes, String cancelDesc, CallbackBoolean callback) {
        // Retries every 100 ms until init info is available or the activity is finishing, so a
        // caller may wait more than one frame for the dialog.
        if (about != null && (about.isFinishing() || about.isDestroyed())) {
            LogUtil.print("LoginAgreementDialog_","activity finishing, stop show");
            return;
        }
        if (AppInit.getInitInfo() == null) {
            LogUtil.print("LoginAgreementDialog_","开屏页 onCreate3");
            // Init info not loaded yet, try again shortly
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls the public show again rather than startShow, so the finishing check
                    // runs again before each retry.
                    show(about, confirmDes, cancelDesc, callback);
                }
            }, 100);
        } else {
            LogUtil.print("LoginAgreementDialog_","开屏页 onCreate4");
            startShow(about, confirmDes, cancelDesc, callback);
        }
    }

    /**
     * Only runs once AppInit.getInitInfo is non-null. Builds the dialog description, shows it,
     * then post-processes the shown content view.
     */
    private void startShow(Activity about, String confirmDes, String cancelDesc, CallbackBoolean callback) {
        DialogBean bean = new DialogBean();
        int layoutId = R.layout.login_agreement_dialog_layout;
        // Every UI type except UI11 keeps the default layout.
        switch (InitConfig.UI_TYPE) {
            case UI11:
                layoutId = AppUtils.getLayoutId("eleven_login_agreement_dialog_layout");
                break;
        }
        LogUtil.print("LoginAgreementDialog_","开屏页 layoutId:" + layoutId);
        LogUtil.print("LoginAgreementDialog_","开屏页 layoutId:" + R.id.loginAgreementItemView);
        LogUtil.print("LoginAgreementDialog_","开屏页 layoutId:" + R.id.loginAgreementScrollView);
        // The bean carries the layout and both button ids, so these ids must exist in whichever
        // layout was chosen above.
        bean.setLayoutId(layoutId);
        bean.setConfirmDesc(confirmDes);
        bean.setConfirmId(R.id.loginAgreementConfirm);
        bean.setCancelDesc(cancelDesc);
        bean.setCancelId(R.id.loginAgreementCancel);
        bean.setClickConfirmDismiss(true);
        bean.setCancelable(false);
        LogUtil.print("LoginAgreementDialog_","第一次启动加载协议弹框:" + layoutId);
        // The callback receives true for result 2 and false for result 1. Any other result code is
        // ignored and the callback is not called.
        DialogBase.show(about, bean, result -> {
            if (result == 2 && callback != null) {
                callback.onBack(true);
            }
            if (result == 1 && callback != null) {
                callback.onBack(false);
            }
        });
        LogUtil.print("LoginAgreementDialog_","第一次启动加载协议弹框--弹出");

        // Picks between two texts. The second one also names the network security pledge at both
        // of its mentions. The same emptiness test in loadNetProtocol keeps the spans in step with
        // the text that was picked.
        String content = TextUtils.isEmpty(AppInit.getNetProtocol())
                ? "感谢您使用糖聊交友，欢迎您点击查看《用户服务协议》和《隐私政策》。如您同意，请点击“同意并进入”接受我们的服务，感谢您的信任！\n1.为更好地帮助您找到心仪的朋友，会根据您的资料来向您做推荐；\n2.为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启或关闭此项授权；\n3.在实名认证过程中，您需要提供身份证号码、真实姓名以及人脸信息进行相关的认证工作。如果您不提供以上信息，您将可能无法获得相关服务，但将不会影响您使用我们产品或服务的基本功能；\n4.为了更好地提供服务和保障账号安全，在您使用APP的过程中，我们需要申请IMEI、IMSI、设备MAC地址、软件列表、设备序列号、AndroidID、日志信息、读取WIFI的BSSID，您可以随时开启或关闭此项授权；\n5.您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；\n6.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;点击同意并进入即表示您已阅读并同意全部条款。我们非常重视您的隐私和个人信息保护。详情您可以点击《用户服务协议》和《隐私政策》进行了解。"
                : "感谢您使用糖聊交友，欢迎您点击查看《用户服务协议》和《隐私政策》、《网络安全承诺书》。如您同意，请点击“同意并进入”接受我们的服务，感谢您的信任！\n1.为更好地帮助您找到心仪的朋友，会根据您的资料来向您做推荐；\n2.为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启或关闭此项授权；\n3.在实名认证过程中，您需要提供身份证号码、真实姓名以及人脸信息进行相关的认证工作。如果您不提供以上信息，您将可能无法获得相关服务，但将不会影响您使用我们产品或服务的基本功能；\n4.为了更好地提供服务和保障账号安全，在您使用APP的过程中，我们需要申请IMEI、IMSI、设备MAC地址、软件列表、设备序列号、AndroidID、日志信息、读取WIFI的BSSID，您可以随时开启或关闭此项授权；\n5.您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；\n6.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;点击同意并进入即表示您已阅读并同意全部条款。我们非常重视您的隐私和个人信息保护。详情您可以点击《用户服务协议》和《隐私政策》、《网络安全承诺书》进行了解。";
        // The dialog is read from the bean only after DialogBase.show. When it is null, or has no
        // content view, the dialog keeps the layout's own text and gets no links.
        Dialog dialog = bean.getDialog();
        LogUtil.d("LoginAgreementDialog_","XX 1");
        if (dialog != null) {
            LogUtil.d("LoginAgreementDialog_","XX 2");
            TextView view = (TextView) dialog.findViewById(R.id.loginAgreementContent);
            LogUtil.d("LoginAgreementDialog_","XX 3");
            if (view != null) {
                LogUtil.d("LoginAgreementDialog_","XX 4");
                view.setText(content);
                LogUtil.d("LoginAgreementDialog_","XX 5");
                setContentClickListener(about, view);
                LogUtil.d("LoginAgreementDialog_","XX 6");
            }
        }
    }

    /**
     * Spans are indexed into the exact string read back from the view, so their offsets match what
     * is displayed. LinkMovementMethod is what makes a TextView dispatch ClickableSpan clicks;
     * without it the titles would be coloured but dead.
     */
    private void setContentClickListener(Activity activity, TextView view) {
        String text = view.getText().toString();
        SpannableString spannable = new SpannableString(text);
        loadUserAgreement(activity, text, spannable);
        loadPrivatePolicy(activity, text, spannable);
        loadUserInfo(text, spannable);
        loadNetProtocol(activity, text, spannable);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The text names the user agreement twice, near the start and in the closing sentence. indexOf
     * and lastIndexOf find those two positions, and each span covers 8 characters, the length of
     * the bracketed title. If the title appears only once, both spans fall on the same range.
     */
    private void loadUserAgreement(Activity activity, String text, SpannableString spannable) {
        int indexOf = text.indexOf("《用户服务协议》");
        int lastIndexOf = text.lastIndexOf("《用户服务协议》");

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtil.logLogic("点击了协议：《用户协议》");
                MFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link colour comes from main_color and the underline is turned off. The other
                // title spans below use the same styling.
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, indexOf, indexOf + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtil.logLogic("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, lastIndexOf, lastIndexOf + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same pattern for the privacy policy. Its bracketed title is 6 characters long, so each span
     * runs from the match to match plus 6, and each opens page 1.
     */
    private void loadPrivatePolicy(Activity activity, String text, SpannableString spannable) {
        int indexOf = text.indexOf("《隐私政策》");
        int lastIndexOf = text.lastIndexOf("《隐私政策》");

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtil.logLogic("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, indexOf, indexOf + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LogUtil.logLogic("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, lastIndexOf, lastIndexOf + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bolds the identity-data phrase. The span length is 16 because that phrase is 16 characters
     * long. Only the first occurrence is bolded.
     */
    private void loadUserInfo(String text, SpannableString spannable) {
        int indexOf = text.indexOf("身份证号码、真实姓名以及人脸信息");
        spannable.setSpan(new StyleSpan(Typeface.BOLD), indexOf, indexOf + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns early under the same empty-protocol test used when the text was picked, so this
     * title is linked only when it is in the text.
     */
    private void loadNetProtocol(Activity activity, String text, SpannableString spannable) {
        if (TextUtils.isEmpty(AppInit.getNetProtocol())) {
            return;
        }

        int indexOf = text.indexOf("《网络安全承诺书》");
        int lastIndexOf = text.lastIndexOf("《网络安全承诺书》");

        // Spans are added only for a match past position 0, so this method never receives a -1
        // index. Each span covers the 9-character bracketed title and opens page 13.
        if (indexOf > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    LogUtil.logLogic("点击了协议：《隐私政策》");
                    MFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(activity.getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, indexOf, indexOf + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // lastIndexOf finds the closing mention. If the title appears only once, this span repeats
        // the range covered above.
        if (lastIndexOf > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    LogUtil.logLogic("点击了协议：《隐私政策》");
                    MFGT.INSTANCE.gotoWebAgentActivity(activity, 13);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(activity.getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, lastIndexOf, lastIndexOf + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
