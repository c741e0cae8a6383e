/*
 * A text view that shows a per-second countdown for a Gift and hides itself when the countdown
 * ends. Each tick arrives through the CallbackLong returned by getCallbackLong, and doTaskTime
 * then updates the remaining count and end time stored on the Gift. The countdown state therefore
 * lives in the gift object, not in the view. When the count reaches zero, taskFinishCallback
 * receives the gift's getA() value.
 */
package zyxd.fish.imnewlib.util;

import android.app.SearchManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

public class TextViewTime extends AppCompatTextView {
    private Gift sendGift;

    public void setSendGift(Gift sendGift) {
        this.sendGift = sendGift;
    }

    public void setTaskFinishCallback(CallbackLong callback) {
        this.taskFinishCallback = callback;
    }

    public CallbackLong getCallbackLong() {
        return callbackLong;
    }

    private SearchManager.OnCancelListener cancelListener;

    /**
     * Whatever drives the timer must call this once per tick; the long it passes in is ignored.
     */
    private final CallbackLong callbackLong = new CallbackLong() {
        @Override
        public void onBack(long i) {
            doTaskTime();
        }
    };

    public CallbackLong taskFinishCallback;

    public TextViewTime(Context context) {
        super(context);
    }

    public TextViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * For example, with N=3 and startTime 0, the first tick sets the end to now+3000, shows
     * formatTime(3) and leaves N=2. The second tick shows 2 and leaves N=1. The third tick drops N
     * to 0, hides the view and fires taskFinishCallback.
     */
    private void doTaskTime() {
        if (sendGift == null) {
            return;
        }
        if (sendGift.getN() <= 0) {
            return;
        }
        long start = sendGift.getStartTime();
        // A zero startTime marks a countdown that has not started. It becomes an absolute end
        // time, so later ticks measure real elapsed time.
        if (sendGift.getStartTime() == 0) {
            start = System.currentTimeMillis() + sendGift.getN() * 1000L;
            sendGift.setStartTime(start);
        }
        long v = sendGift.getStartTime() - System.currentTimeMillis();
        // The displayed seconds come from the end time, while N alone decides when the countdown
        // stops.
        sendGift.setN(sendGift.getN() - 1L);
        if (sendGift.getN() <= 0) {
            setVisibility(View.GONE);
            invalidate();
            LogUtil.print("任务完成回调信息 1");
            if (taskFinishCallback != null) {
                LogUtil.print("任务完成回调信息 2");
                taskFinishCallback.onBack(sendGift.getA());
            }
        } else {
            // The cast applies before the division, so v is narrowed to int and then divided. For
            // example, v=2999 ms shows 2 seconds.
            setText(AppUtils.formatTime((int) v / 1000));
            invalidate();
        }
    }
}
