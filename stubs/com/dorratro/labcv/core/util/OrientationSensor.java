// Stand-in for the face-effect SDK's orientation helper (com.dorratro.labcv.core.util), which no
// registry serves: follows the accelerometer and tells which way up the device is held.
package com.dorratro.labcv.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants;

public class OrientationSensor {

    private static SensorManager sSensorManager;
    private static volatile EffectsSDKEffectConstants.Rotation sOrientation =
            EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0;

    private static final SensorEventListener sListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > Math.abs(y)) {
                sOrientation = x > 0 ? EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_90
                        : EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_270;
            } else {
                sOrientation = y > 0 ? EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0
                        : EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_180;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static synchronized void start(Context context) {
        if (sSensorManager != null) return;
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) return;
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return;
        manager.registerListener(sListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sSensorManager = manager;
    }

    public static synchronized void stop() {
        if (sSensorManager == null) return;
        sSensorManager.unregisterListener(sListener);
        sSensorManager = null;
    }

    public static EffectsSDKEffectConstants.Rotation getOrientation() {
        return sOrientation;
    }
}
