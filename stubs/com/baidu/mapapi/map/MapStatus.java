/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatus (outside code no registry serves):
 * the map's current zoom level and centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final float zoom;

    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
