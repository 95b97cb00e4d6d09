/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (outside code no registry serves):
 * a plain view, no tiles; it holds a BaiduMap that keeps the map state and, while resumed, paints a
 * plain background for the map type (light for the normal map, dark green for satellite).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!resumed) {
            return;
        }
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE
                ? Color.rgb(0x2E, 0x4A, 0x2E) : Color.rgb(0xF2, 0xEF, 0xE6));
    }
}
