package com.fentenix.openid.apppaysystem;

public interface NetworkStateListener {

    void onNetworkStateChanged(NetworkState preState, NetworkState newState);
}
