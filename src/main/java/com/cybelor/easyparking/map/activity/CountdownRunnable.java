package com.cybelor.easyparking.map.activity;

import com.cybelor.easyparking.R;

class CountdownRunnable implements Runnable {
    
    final MapViewFragment fragment;
    
    CountdownRunnable(MapViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (fragment.skipNextTick) {
            fragment.skipNextTick = false;
            return;
        }
        fragment.countdownSeconds--;
        fragment.parkButton.setText(fragment
                .getString(R.string.park_success));
        fragment.handler.postDelayed(this, 1000);
        if (fragment.countdownSeconds <= 0) {
            fragment.handler.removeCallbacks(this);
            fragment.parkButton.setText(R.string.home_stops_here);
            fragment.countdownSeconds = 60;
            fragment.parkButton
                    .setBackgroundResource(R.drawable.home_button_box_shape_transparent);
        }
    }
}
