package com.fentenix.openid.apppaysystem;

// 运营商
public enum ServiceProvider {
    NONE("N/A"), CHINA_MOBILE("中国移动"), CHINA_UNICOM("中国联通"), CHINA_TELECOM("中国电信");

    private final String name;

    ServiceProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
