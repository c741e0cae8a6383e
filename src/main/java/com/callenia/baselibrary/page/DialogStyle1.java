/*
 * Shows a full-width, bottom-anchored confirm dialog built from R.layout.dialog_style_1_layout. It
 * fills in the message, an optional second message and the button labels, and reports the pressed
 * button through CallbackInt: 0 for cancel, 1 for confirm. The open flag belongs to each instance,
 * unlike the static one in DialogBase, so separate instances do not block each other. A show call
 * is ignored while this instance's flag is true, and the flag returns to false only in the two
 * button handlers.
 */
package com.callenia.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 提示框样式1
 */
public class DialogStyle1 {


    //是否显示
    private boolean isShowing = false;

    /**
     * 显示
     * @param context
     * @param content
     * @param callback
     */
    public void show(Activity context, String content, CallbackInt callback) {
        if (isShowing) {
            return;
        }
        if (context == null || context.isFinishing()) {
            return;
        }
        Dialog dialog =
                new AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_style_1_layout)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        // The flag is set only after show() returns. If show() throws, the exception is printed
        // and the flag stays false.
        try {
            dialog.show();
            isShowing = true;
            // Passing empty strings hides dialogContent2 and keeps the layout's own button labels.
            loadContent(dialog,content,"","","");
            //取消
            cancel(dialog,callback);
            //确定
            confirm(dialog,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Activity context, String content,String content2,String cancelStr,String confirmStr, CallbackInt callback) {
        if (isShowing) {
            return;
        }
        if (context == null || context.isFinishing()) {
            return;
        }
        Dialog dialog =
                new AlertDialog.Builder(context)
                        .setContentView(R.layout.dialog_style_1_layout)
                        .setCancelable(false)
                        .fullWidth()
                        .fromBottom(true)
                        .create();
        // Here listeners are wired before the texts are loaded. The order has no effect, since
        // both steps only touch views by id.
        try {
            dialog.show();
            isShowing = true;
            //取消
            cancel(dialog,callback);
            //确定
            confirm(dialog,callback);
            //加载其它内容
            loadContent(dialog,content,content2,cancelStr,confirmStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback runs before the dialog is dismissed. The view must exist in the layout, since
     * it is used without a null check.
     */
    public void cancel(Dialog dialog,CallbackInt callback){
        TextView cancel = dialog.findViewById(R.id.dialogCancel);
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack(0);
            }
            try {
                isShowing = false;
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Follows the same order as cancel but passes 1. The flag is cleared inside the try, before
     * dismiss(), so a failing dismiss() still leaves it reset.
     */
    public void confirm(Dialog dialog,CallbackInt callback){
        TextView confirm = dialog.findViewById(R.id.dialogSure);
        confirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack(1);
            }
            try {
                isShowing = false;
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Empty content keeps the layout's message, and content2 decides its view's visibility. Labels
     * change only when given. For example, ("A", null, "", "OK") shows A, hides the second line,
     * keeps the cancel label and sets confirm to OK.
     */
    public void loadContent(Dialog dialog,String content,String content2,String cancelStr,String confirmStr){
        LogUtil.logLogic("加载提示弹窗："+cancelStr+"_"+confirmStr);
        if(!TextUtils.isEmpty(content)){
            TextView dialogContent = dialog.findViewById(R.id.dialogContent);
            dialogContent.setText(content);
        }

        TextView dialogContent2 = dialog.findViewById(R.id.dialogContent2);
        if(!TextUtils.isEmpty(content2)){
            dialogContent2.setVisibility(View.VISIBLE);
            dialogContent2.setText(content2);
        }else{
            dialogContent2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(cancelStr)){
            TextView dialogCancelContent = dialog.findViewById(R.id.dialogCancel);
            dialogCancelContent.setText(cancelStr);
        }

        if(!TextUtils.isEmpty(confirmStr)){
            TextView dialogSureContent = dialog.findViewById(R.id.dialogSure);
            dialogSureContent.setText(confirmStr);
        }
    }



}
