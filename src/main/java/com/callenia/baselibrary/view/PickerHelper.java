/*
 * Shows a dialog with a NumberPicker that lists the given prices as text, with the current one
 * preselected. On OK it posts two EventPriceSetting events for the friend on the default EventBus.
 * The dialog is built inside the callback passed to ZyBaseAgent.getActivity, using the activity
 * that callback receives.
 */
package com.callenia.baselibrary.view;

import android.app.AlertDialog;
import android.widget.NumberPicker;

import com.callenia.baselibrary.bean.PriceSettingResult;
import com.callenia.baselibrary.event.EventPriceSetting;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 聊天页价格选择：在给出的价格中选一个，确定后上报并通知设置成功
 */
public class PickerHelper {

    public void show(int type, List<Integer> prices, int current, long friendId) {
        // Null or empty prices show nothing; an empty list would also set the picker's max value
        // to -1.
        if (prices == null || prices.isEmpty()) {
            return;
        }
        ZyBaseAgent.getActivity(activity -> {
            String[] names = new String[prices.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(prices.get(i));
            }
            NumberPicker picker = new NumberPicker(activity);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            // indexOf returns -1 when current is not in the list, so the picker falls back to the
            // first price: prices [10, 20, 30] with current 25 selects 10.
            picker.setValue(Math.max(0, prices.indexOf(current)));
            new AlertDialog.Builder(activity)
                    .setView(picker)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        PriceSettingResult result = new PriceSettingResult(AppUtils.getUserId(), friendId, type, prices.get(picker.getValue()));
                        // The event with code 3 carries the chosen price, and the event with code
                        // 4 follows it with no result.
                        EventBus.getDefault().post(new EventPriceSetting(friendId, 3, result));
                        EventBus.getDefault().post(new EventPriceSetting(friendId, 4, null));
                    })
                    .show();
        });
    }
}
