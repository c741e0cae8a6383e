/*
 * Countdown of 30 seconds that ticks every second; its tick and finish callbacks do nothing.
 */
package zyxd.garvirio.live.event.service;

import android.os.CountDownTimer;

public final class RingTimeoutTimer extends CountDownTimer {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    RingTimeoutTimer() {
        super(30000, 1000);
    }

    @Override
    public void onFinish() {
    }
}
