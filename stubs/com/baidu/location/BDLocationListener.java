/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocationListener (outside code no
 * registry serves): receives each position LocationClient finds.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
