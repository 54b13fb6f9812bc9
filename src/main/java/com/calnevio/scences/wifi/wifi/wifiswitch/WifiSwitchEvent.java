/*
 * Integer outcome the controller posts to end a scan: 0, 1 or 2.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

public class WifiSwitchEvent {
    int state;

    public WifiSwitchEvent(int state) {
        this.state = state;
    }
}
