/*
 * Fans out connectivity changes to three separate observer lists: one for Wi-Fi, one for mobile
 * data and one for overall network state. NetworkStateChangedReceiver calls the post methods, and
 * each post method hands its value to every observer in its list through the matching callback.
 * The singleton is created on the first getInstance call. As an exit listener it empties and drops
 * its lists and resets the instance, so the next getInstance starts with no observers.
 */
package com.zalvolin.android.network;

import com.zalvolin.android.exit.OnExitListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有对网络状态监听的回调管理类
 * 
 *
 */

public class NetListenerCenter implements OnExitListener {

    private static NetListenerCenter instance;

    private List<OnWifiStateChanged> wifiStateObservers;
    private List<OnGprsStateChanged> gprsStateObservers;
    private List<OnNetworkStateChanged> networkStateObservers;

    private NetListenerCenter() {
        // Synchronized wrappers let add and remove calls from different threads change a list
        // without corrupting it; the post methods still copy the list before walking it.
        this.wifiStateObservers = Collections.synchronizedList(new ArrayList<OnWifiStateChanged>());
        this.gprsStateObservers = Collections.synchronizedList(new ArrayList<OnGprsStateChanged>());
        this.networkStateObservers = Collections.synchronizedList(new ArrayList<OnNetworkStateChanged>());
    }

    public void addGprsStateObserver(OnGprsStateChanged observer) {
        this.gprsStateObservers.add(observer);
    }

    public void addWifiStateObserver(OnWifiStateChanged observer) {
        this.wifiStateObservers.add(observer);
    }

    public void addNetworkStateObserver(OnNetworkStateChanged observer) {
        this.networkStateObservers.add(observer);
    }

    public static NetListenerCenter getInstance() {

        if (instance == null) {
            instance = new NetListenerCenter();
        }
        return instance;
    }

    /**
     * 发送Wifi状态的消息
     * 
     * @param wifiPhysicalState
     */
    public void postWifiPhysicalStateChangedMessage(int wifiPhysicalState) {
        if (wifiStateObservers.size() != 0) {

            // Iterating over a copy lets an observer add or remove itself inside its callback
            // without a ConcurrentModificationException on the live list; such changes only take
            // effect for the next post.
            for (OnWifiStateChanged t : new ArrayList<OnWifiStateChanged>(wifiStateObservers)) {
                t.onWifiPhysicalStateChanged(wifiPhysicalState);
            }

        }
    }

    /**
     * 发送wiffi的连接状态发生改变的消息
     * 
     * @param wifiState
     */
    public void postWifiStateChangedMessage(NetworkStateChangedReceiver.State wifiState) {
        if (wifiStateObservers.size() != 0) {

            for (OnWifiStateChanged t : new ArrayList<OnWifiStateChanged>(wifiStateObservers)) {
                t.onWifiConnectedStateChanged(wifiState);
            }

        }
    }

    /**
     * 发送Gprs的状态信息
     * 
     * @param state
     */
    public void postGprsStateChangedMessage(NetworkStateChangedReceiver.State state) {
        if (gprsStateObservers.size() != 0) {
            for (OnGprsStateChanged t : new ArrayList<OnGprsStateChanged>(gprsStateObservers)) {
                t.onGpsConnectedStateChanged(state);
            }
        }
    }

    /**
     * 发送网络状态信息的消息
     * 
     * @param state
     */
    public void postNetworkStateChangedMessage(NetworkStateChangedReceiver.State state) {

        if (networkStateObservers.size() != 0) {
            for (OnNetworkStateChanged t : new ArrayList<OnNetworkStateChanged>(networkStateObservers)) {
                t.onNetworkConnectedStateChanged(state);
            }
        }

    }

    public void removeWifiStateChangedObserver(OnWifiStateChanged wtc) {
        // A null argument is ignored, and removing an observer that was never added leaves the
        // list unchanged.
        if (wtc != null) {
            this.wifiStateObservers.remove(wtc);

        }
    }

    public void removeGprsStateChangedObserver(OnGprsStateChanged gtc) {
        if (gtc != null) {
            this.gprsStateObservers.remove(gtc);

        }
    }

    public void removeNetworkStateChangedObserver(OnNetworkStateChanged ntc) {
        if (ntc != null) {
            this.networkStateObservers.remove(ntc);
        }
    }

    @Override
    public void onExit() {
        this.wifiStateObservers.clear();
        this.gprsStateObservers.clear();
        this.networkStateObservers.clear();
        // After the lists are nulled this object must not be used again, which is why the instance
        // field is cleared too: getInstance then builds a fresh center.
        this.wifiStateObservers = null;
        this.gprsStateObservers = null;
        this.networkStateObservers = null;
        instance = null;
    }

}
