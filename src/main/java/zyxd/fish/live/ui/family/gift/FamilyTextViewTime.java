/*
 * A text view that counts down one step each time the callback returned by getCallbackLong is
 * invoked, showing the remaining time. When the count reaches zero, it hides itself. The gift item
 * passed to setSendGift holds all of the state: the first tick fixes its start time, and every
 * tick decrements its getI() value. The view has no timer of its own, so ticks come only from
 * calls to that callback. At zero, taskFinishCallback receives the item's getA() value.
 */
package zyxd.fish.live.ui.family.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 时间更新
 */
public class FamilyTextViewTime extends AppCompatTextView {
    private FamilyGiftItem sendGift;

    public void setSendGift(FamilyGiftItem sendGift) {
        this.sendGift = sendGift;
    }

    // 任务完成回调
    public CallbackLong taskFinishCallback;

    public void setTaskFinishCallback(CallbackLong taskFinishCallback) {
        this.taskFinishCallback = taskFinishCallback;
    }

    public CallbackLong getCallbackLong() {
        return callbackLong;
    }

    private final CallbackLong callbackLong = new CallbackLong() {
        @Override
        public void onBack(long time) {
            LogUtil.print("任务完成回调信息: " + time);
            doTaskTime();
        }
    };


    public FamilyTextViewTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void doTaskTime() {
        // 当对象不存在、无倒计时剩余时间、处理完毕，则不再处理相关内容
        if (sendGift == null) return;
        if (sendGift.getI() <= 0)
            return;
        // On the first tick the end time is set to now plus getI() times 1000 ms. For example,
        // getI() of 30 at time T gives T + 30000, and later ticks reuse that value.
        if (sendGift.getStartTime() == 0)
            sendGift.setStartTime(System.currentTimeMillis() + sendGift.getI() * 1000);
        long needHandleTime = sendGift.getStartTime() - System.currentTimeMillis();
        long timeDown = sendGift.getI() - 1;
        sendGift.setI(timeDown);
        if (timeDown <= 0) {
            setVisibility(View.GONE);
            invalidate();
            LogUtil.print("任务完成回调信息 1");
            if (taskFinishCallback != null) {
                LogUtil.print("任务完成回调信息 2");
                taskFinishCallback.onBack(sendGift.getA());
            }
        } else {
            // The text comes from the stored end time minus now, truncated to whole seconds, not
            // from the decremented counter. For example, 29500 ms left shows 29.
            int time = (int) needHandleTime / 1000;
            this.setText(AppUtils.formatTime(time));
            invalidate();
        }
    }
}
