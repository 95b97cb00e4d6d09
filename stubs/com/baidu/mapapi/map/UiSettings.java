/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (outside code no registry
 * serves): the map's on-screen controls.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
