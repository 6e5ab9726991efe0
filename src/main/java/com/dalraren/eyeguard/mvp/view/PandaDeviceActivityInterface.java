package com.dalraren.eyeguard.mvp.view;

/**
 * What PandaDeviceActivityPre asks of the thermal camera screen.
 */
public interface PandaDeviceActivityInterface {

    /**
     * A tap on the floating button: pauses or resumes the records' refresh.
     */
    void setIsPauseRefresh();

    /**
     * The device's number of alarm outputs; may be called from any thread.
     */
    void updateAlarmIOUI(int deviceAlarmNum);
}
