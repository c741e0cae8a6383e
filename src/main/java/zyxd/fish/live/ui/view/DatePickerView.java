/*
 * Lets the user pick a birthday on a DatePicker limited to today, under a bar with cancel and
 * confirm. The starting date is parsed from the given TextView as year-month-day. Cancel reports
 * that original date, or null, with status 1. Confirm reports the picked year, month and day with
 * status 4. combinationTime turns such an array back into text.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择：确定回调状态 4 和所选年月日，取消回调状态 1 和原来的日期（没有则为 null）
 */
public class DatePickerView extends LinearLayout {

    public interface DateCallback {
        void OnCallback(int[] info, int status);
    }

    private final DatePicker picker;
    /**
     * Parsed once from the text view; null when there is no text view or its text is not three
     * dash-separated numbers.
     */
    private final int[] oldInfo;
    private DateCallback dateCallback;

    public DatePickerView(Context context, TextView textView) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.parseColor("#66000000"));
        oldInfo = parseTime(textView == null ? null : textView.getText().toString());

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 40, 30);
        confirm.setGravity(Gravity.END);
        bar.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        picker = new DatePicker(context);
        picker.setBackgroundColor(Color.WHITE);
        // Dates after now cannot be selected.
        picker.setMaxDate(System.currentTimeMillis());
        if (oldInfo != null) {
            // DatePicker months start at 0, so "1995-06-08" parsed as {1995, 6, 8} becomes
            // updateDate(1995, 5, 8).
            picker.updateDate(oldInfo[0], oldInfo[1] - 1, oldInfo[2]);
        }
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Cancel passes back the same oldInfo array, which may be null.
        cancel.setOnClickListener(v -> back(oldInfo, 1));
        // Month + 1 turns the picker's 0-based month back into the 1-based form that parseTime and
        // combinationTime use.
        confirm.setOnClickListener(v -> back(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()}, 4));
    }

    public void setDateCallback(DateCallback dateCallback) {
        this.dateCallback = dateCallback;
    }

    /**
     * 年-月-日
     */
    public String combinationTime(int[] info) {
        // A null array or one with fewer than three values gives an empty string.
        if (info == null || info.length < 3) {
            return "";
        }
        // {1995, 6, 8} gives "1995-06-08".
        return String.format(Locale.CHINA, "%d-%02d-%02d", info[0], info[1], info[2]);
    }

    private void back(int[] info, int status) {
        // With no callback set, taps on either button are dropped.
        if (dateCallback != null) {
            dateCallback.OnCallback(info, status);
        }
    }

    private static int[] parseTime(String time) {
        if (time == null || !time.contains("-")) {
            return null;
        }
        // "1995-6-8" gives {1995, 6, 8}. "1995-06" has only two parts and gives null, and parts
        // after the third are ignored.
        String[] parts = time.split("-");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
