package com.zalvolin.ui.tools;

import android.app.Activity;
import android.widget.TextView;

/**
 * 顶部标题栏工具类
 */
public class TopUtil {

    /**
     * 设置标题
     */
    public static void updateTitle(Activity activity, int textViewId, String title) {
        ((TextView) activity.findViewById(textViewId)).setText(title);
    }

}
