package com.zalvolin.ui.tools;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 顶部标题栏工具类
 */
public class TopUtil {

    /**
     * 设置标题，找不到控件时忽略
     */
    public static void updateTitle(Activity activity, int textViewId, String title) {
        View view = activity.findViewById(textViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

}
