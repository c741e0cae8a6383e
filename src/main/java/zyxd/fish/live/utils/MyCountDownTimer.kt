package zyxd.fish.live.utils

import android.os.CountDownTimer

/**
 * Base of the live room's countdowns: a CountDownTimer whose ticks and end the subclass handles.
 */
abstract class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
