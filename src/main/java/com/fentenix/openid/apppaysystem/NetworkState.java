package com.fentenix.openid.apppaysystem;

public final class NetworkState {

    private final NetworkType type;

    NetworkState(NetworkType type) {
        this.type = type;
    }

    public NetworkType getType() {
        return type;
    }
}
