/*
 * Opens the map-and-image screen for one list row: the listener keeps the row's coordinates from
 * bind time and, on click, starts HorzScrollWithImageActivity with them as extras, using the
 * owning adapter's context.
 */
package com.cybelor.easyparking.park.adapter;

import android.content.Intent;
import android.view.View;

import com.cybelor.easyparking.HorzScrollWithImageActivity;

class MapLocationClickListener implements View.OnClickListener {
    final ToAccountRecordAdapter adapter;
    // location of the row this listener belongs to
    private final double latitude;
    private final double longitude;

    MapLocationClickListener(ToAccountRecordAdapter adapter, double latitude, double longitude) {
        this.adapter = adapter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, HorzScrollWithImageActivity.class);
        intent.putExtra("Latitude", latitude);
        intent.putExtra("Lontitude", longitude);
        // If the map screen is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(intent);
    }
}
