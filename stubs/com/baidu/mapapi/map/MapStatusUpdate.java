/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (outside code no registry
 * serves): one change of the map status (a new centre, an absolute zoom or a zoom step).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3f;

    static final float MAX_ZOOM = 19f;

    private final LatLng target;

    private final Float zoom;

    private final float zoomStep;

    MapStatusUpdate(LatLng target, Float zoom, float zoomStep) {
        this.target = target;
        this.zoom = zoom;
        this.zoomStep = zoomStep;
    }

    MapStatus applyTo(MapStatus status) {
        float newZoom = (zoom != null) ? zoom : status.zoom + zoomStep;
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new MapStatus(newZoom, (target != null) ? target : status.target);
    }
}
