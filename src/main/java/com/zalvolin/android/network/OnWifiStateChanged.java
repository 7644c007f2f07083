/*
 * Two callbacks: one takes a NetworkStateChangedReceiver.State, the other a raw integer state.
 */
package com.zalvolin.android.network;

/**
 * 用来监听Wifi状态的改变，包括物理连接状态和连接的状态改变
 * 
 *
 */
public interface OnWifiStateChanged {

    public void onWifiConnectedStateChanged(NetworkStateChangedReceiver.State wifiState);

    public void onWifiPhysicalStateChanged(int wifiPhysicalState);

}
