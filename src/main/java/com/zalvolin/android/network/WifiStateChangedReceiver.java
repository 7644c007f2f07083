/*
 * Receives wifi enable-state broadcasts, prints the new state to standard output and forwards its
 * WifiManager constant to the NetListenerCenter singleton.
 */
package com.zalvolin.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * wifi状态监听器
 * 
 *
 */
public class WifiStateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal equals WifiManager.WIFI_STATE_CHANGED_ACTION; broadcasts with any other
        // action are ignored.
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra yields 0, which is the value of WIFI_STATE_DISABLING, so it is
            // logged and posted as disabling.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
            // Each case posts the same constant it matched, unchanged.
            case WifiManager.WIFI_STATE_DISABLED:
                System.out.println("wifi断开");
                NetListenerCenter.getInstance().postWifiPhysicalStateChangedMessage(WifiManager.WIFI_STATE_DISABLED);
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                System.out.println("wifi正在断开");
                NetListenerCenter.getInstance().postWifiPhysicalStateChangedMessage(WifiManager.WIFI_STATE_DISABLING);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                System.out.println("wifi正在连接");
                NetListenerCenter.getInstance().postWifiPhysicalStateChangedMessage(WifiManager.WIFI_STATE_ENABLING);
                break;

            case WifiManager.WIFI_STATE_ENABLED:
                System.out.println("wifi连接上");
                NetListenerCenter.getInstance().postWifiPhysicalStateChangedMessage(WifiManager.WIFI_STATE_ENABLED);
                break;
            // WIFI_STATE_UNKNOWN and any other value are neither logged nor posted.
            default:
                break;
            }

        }
    }

}
