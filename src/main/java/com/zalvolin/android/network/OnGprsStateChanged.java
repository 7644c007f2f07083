/*
 * Single callback that receives the new NetworkStateChangedReceiver.State after a change.
 */
package com.zalvolin.android.network;

/**
 * 用来监听Gprs状态的改变
 * 
 *
 */
public interface OnGprsStateChanged {

    public void onGpsConnectedStateChanged(NetworkStateChangedReceiver.State state);

}
