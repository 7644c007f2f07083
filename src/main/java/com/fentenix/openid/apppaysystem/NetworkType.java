package com.fentenix.openid.apppaysystem;

public enum NetworkType {
    NONE("none"), WIFI("wifi"), MOBILE("mobile"), OTHERS("others");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
