/*
 * Shows one layout-driven dialog at a time from a DialogBean. show() checks the thread, a static
 * open flag and the activity, then builds an AlertDialog from the bean's layout, theme and
 * cancelable setting. It fills the title, content and button texts, wires the close, cancel,
 * confirm and dismiss handlers, and then shows the dialog. Every member is static, so the
 * isShowing flag and the weak reference to the showing activity are shared by all callers. Callers
 * get one int through CallbackInt: 0 for close, 1 for cancel, 2 for confirm and 3 for any
 * dismissal.
 */
package com.callenia.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.bean.DialogBean;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * 弹窗基类
 */
public abstract class DialogBase {

    /**
     * One static flag is shared by every dialog shown through this class, so only one can be open
     * at a time. It turns true only after show() succeeds and false on any dismissal, or once the
     * activity that showed the dialog is gone.
     */
    private static String tag = "DialogBase_";

    //是否显示
    private static boolean isShowing = false;

    //显示弹窗的页面
    private static WeakReference<Activity> showingActivity;


    /**
     * 显示弹窗
     * @param context 上下文
     * @param dialogBean  数据值
     * @param call 回调
     */
    public static void show(Activity context, DialogBean dialogBean, CallbackInt call) {
        LogUtil.d(tag,"XXX 1");
        // A call made off the UI thread is posted to ZyBaseAgent.HANDLER to run again with the
        // same arguments, and this call returns without showing anything.
        if (!AppUtils.isUiThread()) {
            ZyBaseAgent.HANDLER.post(() -> show(context, dialogBean, call));
            return;
        }
        // Clears a stale flag. If the activity that last showed a dialog has been collected, is
        // finishing or is destroyed, a flag still left true must not block the new dialog.
        Activity owner = showingActivity == null ? null : showingActivity.get();
        if (isShowing && (owner == null || owner.isFinishing() || owner.isDestroyed())) {
            isShowing = false;
        }
        if (isShowing) {
            LogUtil.d(tag,"XXX 2");
            return;
        }
        // Only the requested activity is checked here. dialogBean must be non-null, since its
        // layout id is read next.
        if (context == null || context.isFinishing()) {
            LogUtil.d(tag,"XXX 3");
            return;
        }
        int layoutId = dialogBean.getLayoutId();
        // A zero layout id shows a toast and returns without building a dialog or invoking call.
        if (layoutId == 0) {
            ToastUtil.showToast("请传入layout Id");
            return;
        }

        LogUtil.d(tag,"XXX 4");

        AlertDialog dialog =
                new AlertDialog.Builder(context, dialogBean.getTheme())
                        .setContentView(layoutId)
                        .setCancelable(dialogBean.getCancelable())
                        .create();

        dialogBean.setDialog(dialog);
        // The owner is recorded before the dialog is shown, so the stale check at the top of the
        // next show() can test this activity.
        showingActivity = new WeakReference<>(context);

        //设置数据显示
        loadViewDesc(dialog,dialogBean);

        // Texts are filled first, then listeners. Both look views up by the ids in the bean and
        // skip any id that is zero or absent from the layout.
        setViewListener(dialog, dialogBean, call);

        //判断是否在UI线程里
        if(AppUtils.isUiThread()){
            startShow(dialog);
            LogUtil.d(tag,"XXX 5");
        }else{
            //在UI线程里执行
            ZyBaseAgent.HANDLER.post(() -> {
                startShow(dialog);
            });
        }

    }

    /**
     * 关闭弹窗
     * @param dialog
     */
    public static void dismiss(Dialog dialog){
        // The flag is cleared before dismiss(), so it is reset even when dismiss() throws; the
        // exception is printed and swallowed. The dismiss listener set in setDismissListener also
        // clears the flag and reports 3.
        try{
            isShowing = false;
            dialog.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 设置弹窗上的监听事件
     */
    public static void setViewListener(Dialog dialog, DialogBean dialogBean, CallbackInt callbackInt){
        // A click on close or cancel passes 0 or 1. Because that click also dismisses the dialog,
        // the dismiss listener then passes 3, so the callback gets two calls for one click.
        setDismissListener(dialog,callbackInt);

        //关闭按钮监听
        setListenerClose(dialog,dialogBean.getCloseId(),callbackInt);

        //取消按钮
        setListenerCancel(dialog,dialogBean.getCancelId(),callbackInt);

        //确定按钮
        setListenerConfirm(dialog,dialogBean,dialogBean.getConfirmId(),callbackInt);
    }

    /**
     * 设置弹窗内元素显示
     * @param dialog
     * @param dialogBean
     */
    public static void loadViewDesc(Dialog dialog, DialogBean dialogBean){
        //标题
        loadDescTitle(dialog,dialogBean);

        //取消按钮
        loadDescCancel(dialog,dialogBean);

        //确定按钮
        loadDescConfirm(dialog,dialogBean);

        //内容
        loadDescContent(dialog,dialogBean);
    }

    /**
     * isShowing becomes true only when show() returns normally. An exception is printed and leaves
     * the flag false, so the next show() call is not blocked.
     */
    private static void startShow(Dialog dialog){

        try{
            LogUtil.d(tag,"XXX 6");
            dialog.show();
            LogUtil.d(tag,"XXX 7");
            isShowing = true;
        }catch (Exception ex){
            ex.printStackTrace();
            isShowing = false;
        }
    }

    /**
     * A zero id, or an id missing from the layout, leaves the view without a listener and raises
     * no error. On click the flag is cleared, the dialog is dismissed, 0 is passed to callbackInt,
     * and the click is then reported to SensorsDataAutoTrackHelper.
     */
    public static void setListenerClose(Dialog dialog, int closeId, CallbackInt callbackInt) {
        //判断id是否有效
        if(closeId == 0){
            return;
        }

        View closeView = dialog.findViewById(closeId);
        if(closeView == null){
            return;
        }

        closeView.setOnClickListener(v -> {
            isShowing = false;
            dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(0);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Works like the close handler, with the same skip rules, but passes 1.
     */
    public static void setListenerCancel(Dialog dialog, int cancelId,CallbackInt callbackInt){
        //判断id是否有效
        if(cancelId == 0){
            return;
        }

        View cancelView = dialog.findViewById(cancelId);
        if(cancelView == null){
            return;
        }

        cancelView.setOnClickListener(v -> {
            isShowing = false;
            dismiss(dialog);
            if (callbackInt != null) {
                callbackInt.onBack(1);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Unlike close and cancel, confirm dismisses only when isClickConfirmDismiss() is true.
     * Otherwise the dialog stays open with the flag still true, and each further tap passes 2
     * again.
     */
    public static void setListenerConfirm(Dialog dialog,DialogBean dialogBean, int confirmId, CallbackInt callbackInt){
        //判断id是否有效
        if(confirmId == 0){
            return;
        }

        View confirmView = dialog.findViewById(confirmId);
        if(confirmView == null){
            return;
        }

        confirmView.setOnClickListener(v -> {
            if(dialogBean.isClickConfirmDismiss()){
                dismiss(dialog);
            }
            if (callbackInt != null) {
                callbackInt.onBack(2);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Runs for every dismissal, whether it comes from dismiss(), the close or cancel buttons, or a
     * back-key or outside-touch cancel when the dialog is cancelable. That makes this the
     * catch-all place where the flag is reset, and the callback gets 3.
     */
    public static void setDismissListener(Dialog dialog, CallbackInt callbackInt){
        dialog.setOnDismissListener(dialogInterface -> {
            isShowing = false;
            if (callbackInt != null) {
                callbackInt.onBack(3);
            }
        });
    }

    /**
     * Text is applied only when the id is non-zero, the view exists, the bean text is non-empty
     * and the view is a TextView. Otherwise the layout's own text stays.
     */
    public static void loadDescCancel(Dialog dialog,DialogBean dialogBean){
        int cancelId = dialogBean.getCancelId();
        if(cancelId == 0){
            return;
        }

        View cancelView = dialog.findViewById(cancelId);
        if(cancelView == null){
            return;
        }

        String desc = dialogBean.getCancelDesc();
        if(TextUtils.isEmpty(desc)){
            return;
        }

        //如果控件是文字，则进行设置
        if(cancelView instanceof TextView){
            ((TextView) cancelView).setText(desc);
        }
    }

    /**
     * Uses the same four checks as loadDescCancel, with a log line at each early return.
     */
    public static void loadDescConfirm(Dialog dialog,DialogBean dialogBean){
        int confirmId = dialogBean.getConfirmId();
        LogUtil.d(tag,"XXX 8vv:"+confirmId);
        if(confirmId == 0){
            LogUtil.d(tag,"XXX 8:"+confirmId);
            return;
        }

        View confirmView = dialog.findViewById(confirmId);
        if(confirmView == null){
            LogUtil.d(tag,"XXX 9");
            return;
        }

        String desc = dialogBean.getConfirmDesc();
        if(TextUtils.isEmpty(desc)){
            LogUtil.d(tag,"XXX 10");
            return;
        }
        //如果控件是文字，则进行设置
        if(confirmView instanceof TextView){
            LogUtil.d(tag,"XXX 11");
            ((TextView) confirmView).setText(desc);
        }
    }

    /**
     * Sets the title by the same four checks, so a null or empty title text keeps whatever the
     * layout defines.
     */
    public static void loadDescTitle(Dialog dialog,DialogBean dialogBean){
        int titleId = dialogBean.getTitleId();
        if(titleId == 0){
            return;
        }

        View titleView = dialog.findViewById(titleId);
        if(titleView == null){
            return;
        }

        String desc = dialogBean.getTitleDesc();
        if(TextUtils.isEmpty(desc)){
            return;
        }

        //如果控件是文字，则进行设置
        if(titleView instanceof TextView){
            ((TextView) titleView).setText(desc);
        }
    }

    /**
     * Sets the body text by the same rules. For example, a contentId of 0 skips the view lookup
     * entirely.
     */
    public static void loadDescContent(Dialog dialog,DialogBean dialogBean){
        int contentId = dialogBean.getContentId();
        if(contentId == 0){
            return;
        }

        View contentView = dialog.findViewById(contentId);
        if(contentView == null){
            return;
        }

        String desc = dialogBean.getContentDesc();
        if(TextUtils.isEmpty(desc)){
            return;
        }

        //如果控件是文字，则进行设置
        if(contentView instanceof TextView){
            ((TextView) contentView).setText(desc);
        }
    }



}
