/*
 * Turns each connectivity-change broadcast into three states, for mobile data, Wi-Fi and the
 * network as a whole. Each state is forwarded to NetListenerCenter only when it differs from the
 * value seen on the previous broadcast. onReceive reads both network infos from
 * ConnectivityManager, classifies them and derives the overall state from the two. It passes each
 * state to its post helper, which compares, logs, posts and then records the new value.
 */
package com.zalvolin.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态转变的监听器
 * 
 *
 */
public class NetworkStateChangedReceiver extends BroadcastReceiver {

    /**
     * gprs状态
     */
    private State gpsState;

    /**
     * wifi状态
     */
    private State wifiState;

    /**
     * 网络状态
     */
    private State networkState;

    /**
     * Starting from firstActivy, which the classification never produces, means the first
     * broadcast posts all three states even if nothing has really changed.
     */
    private State lastGpsState = State.firstActivy;
    private State lastWifiState = State.firstActivy;
    private State lastNetworkState = State.firstActivy;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("状态改变！！！");
        // Other actions are ignored, so the last-state fields stay as they were.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gpsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Connected is checked before available, so a network that is both reports connected;
            // a null info counts as unconnected.
            if (gpsInfo != null && gpsInfo.isConnected()) {
                gpsState = State.connected;
            } else if (gpsInfo != null && gpsInfo.isAvailable()) {
                gpsState = State.available;
            } else {
                gpsState = State.unconnected;
            }

            postGpsBroadCast(gpsState);

            if (wifiInfo != null && wifiInfo.isConnected()) {
                wifiState = State.connected;
            } else if (wifiInfo != null && wifiInfo.isAvailable()) {
                wifiState = State.available;
            } else {
                wifiState = State.unconnected;
            }

            postWifiBroadCast(wifiState);

            // The overall state takes the better of the two links: connected if either is
            // connected, else available if either is available. For example, Wi-Fi available and
            // mobile connected gives connected.
            if (wifiState == State.connected || gpsState == State.connected) {
                networkState = State.connected;
            } else if (wifiState == State.available || gpsState == State.available) {
                networkState = State.available;
            } else {
                networkState = State.unconnected;
            }

            postNetworkBroadCast(networkState);

        }

    }

    private void postGpsBroadCast(State gpsState) {
        // Only a change is posted, so repeated broadcasts with the same state, such as connected
        // then connected, reach no observer.
        if (gpsState != lastGpsState) {
            if (gpsState == State.available) {
                System.out.println("gps可用");
                NetListenerCenter.getInstance().postGprsStateChangedMessage(State.available);
            } else if (gpsState == State.connected) {
                System.out.println("gps连接");
                NetListenerCenter.getInstance().postGprsStateChangedMessage(State.connected);
            } else if (gpsState == State.unconnected) {
                System.out.println("gps不可用");
                NetListenerCenter.getInstance().postGprsStateChangedMessage(State.unconnected);
            }
        }
        // The value is recorded outside the if, so the next broadcast is compared with this one.
        this.lastGpsState = gpsState;
    }

    private void postWifiBroadCast(State wifiState) {
        if (wifiState != lastWifiState) {
            if (wifiState == State.available) {
                System.out.println("wifi可用");
                NetListenerCenter.getInstance().postWifiStateChangedMessage(State.available);
            } else if (wifiState == State.connected) {
                System.out.println("wifi连接");
                NetListenerCenter.getInstance().postWifiStateChangedMessage(State.connected);
            } else if (wifiState == State.unconnected) {
                System.out.println("wifi不可用");
                NetListenerCenter.getInstance().postWifiStateChangedMessage(State.unconnected);
            }
        }
        this.lastWifiState = wifiState;
    }

    private void postNetworkBroadCast(State networkState) {
        if (networkState != lastNetworkState) {
            if (networkState == State.available) {
                System.out.println("网络可用");
                NetListenerCenter.getInstance().postNetworkStateChangedMessage(State.available);
            } else if (networkState == State.connected) {
                System.out.println("网络连接");
                NetListenerCenter.getInstance().postNetworkStateChangedMessage(State.connected);
            } else if (networkState == State.unconnected) {
                System.out.println("网络不可用");
                NetListenerCenter.getInstance().postNetworkStateChangedMessage(State.unconnected);
            }
        }
        this.lastNetworkState = networkState;
    }

    /**
     * 网络网络的状态
     * 
     *
     */
    public enum State {

        /**
         * firstActivy serves only as the initial last-state marker and has no branch in the post
         * helpers.
         */
        available, connected, unconnected, firstActivy
    }

}
