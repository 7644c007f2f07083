/*
 * One callback method; implementers get the new state as NetworkStateChangedReceiver.State.
 */
package com.zalvolin.android.network;

/**
 * 用来监听网络整体状态的改变，gprs和wifi综合后的状态改变时将会收到回调
 * 
 *
 */
public interface OnNetworkStateChanged {

    public void onNetworkConnectedStateChanged(NetworkStateChangedReceiver.State state);

}
