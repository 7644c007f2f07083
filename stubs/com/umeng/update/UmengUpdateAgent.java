package com.umeng.update;

import android.content.Context;

/** Stand-in for Umeng's UmengUpdateAgent: the update check finds no update. */
public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void update(Context context) {
    }
}
