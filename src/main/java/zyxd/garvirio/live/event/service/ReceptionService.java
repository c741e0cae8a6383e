/*
 * Android service that can be both started and bound. Each lifecycle callback only logs its name,
 * and onBind hands out the single ReceptionBinder created with the service. The constructor also
 * starts a RingTimeoutTimer, so the countdown begins when the system creates the service object,
 * before onCreate runs.
 */
package zyxd.garvirio.live.event.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.mm.opensdk.utils.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

import zyxd.fish.live.R;

public final class ReceptionService extends Service {
    private final CountDownTimer timeoutTimer;
    private final String tag = "ReceptionService";
    // Player is only created on first access
    private final Lazy<MediaPlayer> ringtonePlayerLazy = LazyKt.lazy(() -> MediaPlayer.create(this, R.raw.call));
    private final ReceptionBinder binder;

    /**
     * Declares no members, so a bound client receives a handle with nothing to call on it.
     */
    public final class ReceptionBinder extends Binder {
        public ReceptionBinder() {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(this.tag, "onCreate");
        LogUtil.d("服务：onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(this.tag, "onStartCommand");
        LogUtil.d("服务：onStartCommand");
        // Returning super's value keeps the framework's default restart behavior.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(this.tag, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(this.tag, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(this.tag, "onDestroy");
    }

    public ReceptionService() {
        // CountDownTimer.start() returns the timer itself, which lets the running timer be kept in
        // the final field.
        this.timeoutTimer = new RingTimeoutTimer().start();
        this.binder = new ReceptionBinder();
    }
}
