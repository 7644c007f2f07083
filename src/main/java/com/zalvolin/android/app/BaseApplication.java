package com.zalvolin.android.app;

import android.app.Application;

/**
 * 应用基类，保存运行中的Application实例
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
