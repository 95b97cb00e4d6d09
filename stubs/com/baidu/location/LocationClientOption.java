/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (outside code no
 * registry serves): how LocationClient looks for positions.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;

    String coorType = "gcj02";

    int scanSpan;

    String addrType = "";

    /** Also asks the GPS provider, not the network provider alone. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Kept as given: the platform's positions are passed on unconverted. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between two positions; below 1000 one position is given per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** "all" asks for the address too. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
