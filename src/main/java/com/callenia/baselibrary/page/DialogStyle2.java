/*
 * Builds a one-button prompt dialog entirely in code: a rounded white card with a bold centred
 * title, grey body text and a tappable text button. The isShowing flag belongs to the instance and
 * blocks a second show while this instance's dialog is up. Only the button click clears the flag,
 * because the dialog cannot be cancelled.
 */
package com.callenia.baselibrary.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.callback.CallbackInt;

/**
 * 提示框样式2：标题、内容和一个按钮
 */
public class DialogStyle2 {

    //是否显示
    private boolean isShowing = false;

    /**
     * 点击按钮后关闭弹框，再回调 1
     */
    public void show(Activity context, String title, String content, String buttonText, CallbackInt callback) {
        // A second call while the dialog is up returns silently, so its title, content and
        // callback are dropped.
        if (isShowing) {
            return;
        }
        if (context == null || context.isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels. At density 3 it is 60 px, and half of it (30 px) pads the card's bottom
        // and the vertical sides of the body and button.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        contentTv.setTextSize(14);
        contentTv.setTextColor(Color.DKGRAY);
        contentTv.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(contentTv);

        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#AA52F5"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(button);

        Dialog dialog = new Dialog(context, R.style.theme_dialog);
        // The card is fixed at 280dp wide (840 px at density 3) and grows in height with its text.
        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back presses and outside taps do nothing, so the button is the only way to close the
        // dialog and reset isShowing.
        dialog.setCancelable(false);
        button.setOnClickListener(v -> {
            isShowing = false;
            dialog.dismiss();
            if (callback != null) {
                callback.onBack(1);
            }
        });
        // The flag is set only after show() returns normally. If showing throws, the flag stays
        // false and a later call can try again.
        try {
            dialog.show();
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
