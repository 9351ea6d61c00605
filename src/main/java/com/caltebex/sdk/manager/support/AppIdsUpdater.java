/*
 * Callback contract that reports the result of a device-identifier lookup to a single listener
 * method.
 */
package com.caltebex.sdk.manager.support;

public interface AppIdsUpdater {
    /**
     * 设备标识获取结果回调
     */
    void onIdsValid(boolean supplier, boolean isLimited, String oaid,String vaid,String aaid);
}
