/*
 * Delivers the phone's orientation to the panorama view. registerSensor subscribes the single
 * shared instance to the rotation-vector sensor. Each reading is converted into a 4 x 4 rotation
 * matrix and passed to the PanoramicPlay listener. unregisterSensor ends the readings.
 */
package com.dalraren.eyeguard.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's rotation sensor for the panorama's gyro and VR views: while registered, each
 * reading is turned into a rotation matrix and handed to the listener.
 */
public class SunellSensorManager implements SensorEventListener {

    private static SunellSensorManager mSunellSensorManager;
    private SensorManager mSensorManager;
    private PanoramicPlay mPanoramicPlay;
    /**
     * 16 entries make getRotationMatrixFromVector write a 4 x 4 matrix. The same array is reused
     * on each reading, so a listener that keeps it must copy it.
     */
    private final float[] mRoateMatrix = new float[16];

    public interface PanoramicPlay {
        void handleRoateMatrix(float[] roateMatrix);
    }

    public static synchronized SunellSensorManager getSunellSensorManager() {
        if (mSunellSensorManager == null) {
            mSunellSensorManager = new SunellSensorManager();
        }
        return mSunellSensorManager;
    }

    public void registerSensor(Context context) {
        // Unregistering first means a second call replaces the old registration instead of adding
        // another.
        unregisterSensor();
        // The application context keeps this long-lived singleton from holding on to an activity.
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // On a phone without this sensor nothing is registered and the listener never hears
        // anything.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setPanoramicPlayListener(PanoramicPlay panoramicPlay) {
        mPanoramicPlay = panoramicPlay;
    }

    public void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive while no listener is set are dropped without being converted.
        if (mPanoramicPlay != null) {
            SensorManager.getRotationMatrixFromVector(mRoateMatrix, event.values);
            mPanoramicPlay.handleRoateMatrix(mRoateMatrix);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
