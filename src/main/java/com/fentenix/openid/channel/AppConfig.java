package com.fentenix.openid.channel;

import android.content.Context;

import com.fentenix.openid.apppaysystem.Global;

// 通道配置，Context 用 Global 初始化时给的
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return Global.getContext();
    }
}
