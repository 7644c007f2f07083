package com.zalvolin.android.tools.view;

import android.widget.Toast;

import com.zalvolin.android.app.BaseApplication;

/**
 * 提示工具类，使用Application的context
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

}
