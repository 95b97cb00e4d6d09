/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (outside code no registry
 * serves): positions come from the platform's LocationManager (the last known location of the GPS
 * provider when the option opens it, else of the network provider) and the address from the
 * platform's Geocoder, looked up off the main thread; listeners get each result on the main thread,
 * once per start or every scan span.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final LocationManager locationManager;

    private final Geocoder geocoder;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();

    private LocationClientOption option = new LocationClientOption();

    private volatile boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Only the cached last-known fix is read, and no fresh one is requested, unlike
            // Baidu's LocationClient, which runs its own positioning; with no cached fix,
            // listeners get a location at 0, 0.
            final Location location = lastKnownLocation();
            final boolean withAddress = "all".equals(option.addrType);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Address address = withAddress ? lookUpAddress(location) : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(new BDLocation(location, address));
                        }
                    });
                }
            }, "LocationClient").start();
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(scan);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
    }

    private void deliver(BDLocation location) {
        if (started) {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    }

    private Location lastKnownLocation() {
        Location found = null;
        try {
            if (option.openGps) {
                found = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (found == null) {
                found = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            found = null;
        }
        return found;
    }

    private Address lookUpAddress(Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            return (addresses == null || addresses.isEmpty()) ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
