/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (outside code no registry
 * serves): one position with its accuracy radius and address parts ("" where unknown; 0, 0 when
 * there is no fix).
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {

    private final double latitude;

    private final double longitude;

    private final float radius;

    private final String addrStr;

    private final String country;

    private final String province;

    private final String city;

    private final String district;

    private final String street;

    private final String streetNumber;

    BDLocation(Location location, Address address) {
        // Coordinates are the platform Location's own and are not converted to the coordinate type
        // Baidu's SDK returns for its coorType option; a missing fix gives 0, 0 here, with no
        // location type to set it apart.
        latitude = (location != null) ? location.getLatitude() : 0;
        longitude = (location != null) ? location.getLongitude() : 0;
        radius = (location != null) ? location.getAccuracy() : 0;
        country = text(address == null ? null : address.getCountryName());
        province = text(address == null ? null : address.getAdminArea());
        city = text(address == null ? null : address.getLocality());
        district = text(address == null ? null : address.getSubLocality());
        street = text(address == null ? null : address.getThoroughfare());
        streetNumber = text(address == null ? null : address.getSubThoroughfare());
        String line = (address == null) ? null : address.getAddressLine(0);
        addrStr = (line != null) ? line
                : country + province + city + district + street + streetNumber;
    }

    private static String text(String value) {
        return (value == null) ? "" : value;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
