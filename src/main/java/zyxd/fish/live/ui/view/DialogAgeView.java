/*
 * A dialog holding a DatePicker limited to today and a confirm button. Confirm formats the picked
 * date and passes it to the callback; the dialog stays open until the caller dismisses it.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import zyxd.fish.live.callback.CallBackAny;

/**
 * 选择生日弹窗：确定时回调 (1, "年-月-日", null)，弹窗由调用方关闭
 */
public class DialogAgeView extends Dialog {
    private CallBackAny callback;

    public DialogAgeView(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        DatePicker picker = new DatePicker(activity);
        // Dates after now cannot be picked.
        picker.setMaxDate(System.currentTimeMillis());
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 30, 0, 30);
        root.addView(picker);
        root.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        confirm.setOnClickListener(v -> {
            // With no callback set, tapping confirm does nothing.
            if (callback != null) {
                // getMonth starts at 0, so picking 8 June 1995 gives 5 + 1 and the text
                // "1995-06-08".
                String date = String.format(Locale.CHINA, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                callback.onBack(1, date, null);
            }
        });
    }

    public void setCallback(CallBackAny callback) {
        this.callback = callback;
    }
}
