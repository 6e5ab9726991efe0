package com.lxj.xpopupext.listener;

/**
 * Stand-in for XPopupExt's ISelectTimeCallback (the published library is not served by the
 * registries here): told whenever a wheel of a {@link com.lxj.xpopupext.view.WheelTime} changes.
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
