/*
 * Registers and unregisters the two connectivity broadcast receivers on the application context,
 * holding each receiver so it can later be unregistered. Each register call creates a fresh
 * receiver. The unregister methods do nothing when no receiver is held, and onExit unregisters
 * both.
 */
package com.zalvolin.android.network;

import android.content.IntentFilter;

import com.zalvolin.android.app.BaseApplication;
import com.zalvolin.android.exit.OnExitListener;

/**
 * 对网络状态更改的Receiver进行注册和销毁
 * 
 *
 */
public class NetStateReceiverUtils implements OnExitListener {

    private NetworkStateChangedReceiver networkChangedReceiver;

    private WifiStateChangedReceiver wifiStateChangedReceiver;

    private static NetStateReceiverUtils instance = null;

    public static NetStateReceiverUtils getInstance() {
        if (instance == null) {
            instance = new NetStateReceiverUtils();
        }
        return instance;
    }

    private NetStateReceiverUtils() {

    }

    public void registerNetworkStateChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        // This action makes NetworkStateChangedReceiver run on connectivity changes, and that
        // receiver only acts on this action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangedReceiver = new NetworkStateChangedReceiver();
        BaseApplication.getInstance().registerReceiver(networkChangedReceiver, filter);
    }

    public void unregisterNetworkStateChangedReceiver() {
        // The null check and the reset afterwards mean that calling unregister twice, or before
        // register, makes no call to unregisterReceiver.
        if (networkChangedReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(networkChangedReceiver);
            networkChangedReceiver = null;
        }
    }

    public void registerWifiStateChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        // System action broadcast when Wi-Fi is switched on or off.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        wifiStateChangedReceiver = new WifiStateChangedReceiver();
        BaseApplication.getInstance().registerReceiver(wifiStateChangedReceiver, filter);
    }

    public void unregisterWifiStateChangedReceiver() {
        if (wifiStateChangedReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(wifiStateChangedReceiver);
            wifiStateChangedReceiver = null;
        }
    }

    @Override
    public void onExit() {
        unregisterNetworkStateChangedReceiver();
        unregisterWifiStateChangedReceiver();
    }

}
