package com.fentenix.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "fentenix";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
